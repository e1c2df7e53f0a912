#!/bin/bash
# Dev helper: compiles, with javac alone, every Java file under src/main/java that the first commit
# doesn't have, plus stubs/, against the AAR classes, the generated R classes and the
# dependencies. Prints javac's diagnostics (all of them, with no limit) and writes nothing into
# target/. Optional arguments: path prefixes (e.g. src/main/java/ce/log) to show only the
# diagnostics of those files.
#   build/check-new.sh [prefix ...]
cd "$(dirname "$0")/.."
FIRST=8792116165776d890393fde82ef31cd9d952f68e
[ -s target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
cp=$(tr ':' '\n' < target/cp.txt | grep -v '\.aar$' | paste -sd:)
out=$(mktemp -d)
list=$out/files.txt
git ls-tree -r --name-only $FIRST src/main/java | sort > $out/first.txt
{ find src/main/java -name '*.java' | sort | comm -23 - $out/first.txt
  find stubs -name '*.java' 2>/dev/null
  find target/generated-sources/aapt -name '*.java'; } > $list
javac -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -d $out/classes \
  -cp "target/classes:$cp" @$list > $out/log.txt 2>&1
if [ $# -gt 0 ]; then
  pat=$(printf '%s\n' "$@" | sed 's/[.[\*^$]/\\&/g' | paste -sd'|')
  awk -v pat="^($pat)" '/^[^ ].*\.java:[0-9]+: (error|warning)/{show = ($0 ~ pat)} show' $out/log.txt
else
  cat $out/log.txt
fi
grep -cE '\.java:[0-9]+: error' $out/log.txt | sed 's/^/total errors (all files): /'
rm -rf "$out"
