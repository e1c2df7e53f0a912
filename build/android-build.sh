#!/bin/bash
# Android part of the Maven build (generate-sources): sources, AARs, resources.
#  1. copies src/main/java to target/src, less the files named in build/excluded-sources.txt;
#  2. unpacks each AAR of target/aars: its classes go into target/classes, its res to aapt;
#     ARouter's classes and its annotation processor get their support-library names mapped
#     to AndroidX (build/jetify.py);
#  3. aapt (v1) makes R.java for the app and every AAR package, and target/app-res.apk;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
EXCLUDED=${2:-build/excluded-sources.txt}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian: android-framework-res (API 29)
MANIFEST=src/main/AndroidManifest.xml
GEN=$T/generated-sources/aapt
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -1)

python3 - "$T" "$EXCLUDED" <<'PY'
import os, shutil, sys
src, dst = "src/main/java", sys.argv[1] + "/src"
skip = {l.strip() for l in open(sys.argv[2]) if l.strip() and not l.startswith("#")}
shutil.rmtree(dst, ignore_errors=True)
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel not in skip:
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(dst, rel))
PY

mkdir -p $T/aar "$GEN" $T/classes $T/test-classes/com/android/tools $T/processor
res=(-S src/main/res)      # the app's res first: on a clash the first -S wins
# packages whose code imports the app's generated R under their own name: aapt writes a copy there
pkgs=(app.common app.more app.layout app.studentpad app.renrador ce.resource)
if ls $T/aars/*.aar >/dev/null 2>&1; then
  rm -rf $T/aar
  python3 - "$T" <<'PY'
import glob, os, re, subprocess, sys, zipfile
T = sys.argv[1]
for aar in sorted(glob.glob(T + "/aars/*.aar")):
    d = T + "/aar/" + os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        z.extractall(d, [n for n in z.namelist() if not n.startswith("jni/")])
    os.remove(aar)  # consumed: the next build copies the current set again
    if os.path.basename(d).startswith("arouter-api-"):
        subprocess.run(["python3", "build/jetify.py", d + "/classes.jar", d + "/classes.jar.tmp"], check=True)
        os.replace(d + "/classes.jar.tmp", d + "/classes.jar")
    for jar in [d + "/classes.jar"] + glob.glob(d + "/libs/*.jar"):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(T + "/classes", [n for n in z.namelist() if not re.match(r"META-INF/(MANIFEST.MF|.*\.(SF|RSA|DSA))$", n)])
for jar in glob.glob(T + "/processor/arouter-compiler-1.5.2.jar"):
    subprocess.run(["python3", "build/jetify.py", jar, T + "/processor/arouter-compiler-jetified.jar"], check=True)
PY
fi
for d in $T/aar/*/; do
  if [ -d "$d"/res ]; then
    # aapt2 syntax that aapt v1 rejects: <id name=".."/>, and a format on an android: attr
    find "$d"/res -path '*/values*/*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' {} +
    res+=(-S "$d"res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  fi
done

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --min-sdk-version 21 \
  -M $MANIFEST -I $FRAMEWORK "${res[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$GEN" -F $T/app-res.apk

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$(cd $T && pwd)/app-res.apk
android_custom_package=$APP_PKG
PROPS
