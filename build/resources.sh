#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, res kept for
# aapt), then links src/main/res with every AAR's res in one aapt run: the resource APK that
# Robolectric loads, and an R class for each package that has no R.java of its own in src/main.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
# the folders of src/main/java in the build so far, linked into target/src with their package paths
rm -rf "$T/src"
for f in ${1:-}; do mkdir -p "$T/src/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/src/$f"; done
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/aar-test" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
mkdir -p "$T/aar" "$T/aar-test" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
ress=() pkgs=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 reads <item type="id"/> but not the newer <id/> in values files, and takes no format
    # on a framework attr that a styleable names
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    ress+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# AARs that only the tests use (androidx.test): their classes for the test classpath
for aar in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] && continue
  d="$T/aar-test/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/test-classes"
done
# packages whose R the project writes itself, and the plug-ins' package
pkgs+=(uni.dcloud.io.uniplugin_module com.velmero.umpush)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | grep -vxE 'com\.velmero\.(base|source|cikexinli)' | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${ress[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/app.ap_"
# the first commit's own R.java files are the ones compiled
rm -f "$T"/generated-sources/r/com/velmero/{base,source,cikexinli}/R.java
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.velmero.cikexinli
PROPS
# the copies are made anew by the next build, so none of an older dependency set stays behind
rm -rf "$T/aars" "$T/test-aars"
