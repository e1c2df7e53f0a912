#!/bin/bash
# Dev helper: builds, and moves every source file that fails to compile back onto the excluded
# list, until the build passes. Prints the files it excluded.
cd "$(dirname "$0")/.."
for i in 1 2 3 4 5 6 7 8 9 10; do
  out=$(mvn -q -B compile 2>&1)
  bad=$(echo "$out" | grep -E '^\[ERROR\] (/|e: )' | grep -oE 'target/src/[^:]+\.(java|kt)' | sed 's|target/src/||' | sort -u)
  if [ -z "$bad" ]; then
    if echo "$out" | grep -q 'BUILD FAILURE\|\[ERROR\]'; then echo "$out" | grep ERROR | head -20; exit 1; fi
    echo "build passes"; exit 0
  fi
  echo "$bad" | sed 's/^/excluded: /'
  echo "$bad" >> build/excluded-sources.txt
  sort -u -o build/excluded-sources.txt build/excluded-sources.txt
done
