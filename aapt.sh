#!/usr/bin/env bash
# Unpacks the AARs (support libraries, WeChat SDK): their classes go to the build's classes, their res are linked
# with src/main/res into resources.ap_, and R is written for the app and each library.
# Usage: aapt.sh FRAMEWORK_RES_APK [BUILD_DIR]
set -euo pipefail
T=${2:-target}
args=() pkgs=()
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$a")
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && jar xf "$d/classes.jar")
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# STUB_PORT (optional) points the app at a stub server on another port, so builds can test side by side.
res=()
if [ -n "${STUB_PORT:-}" ]; then
  mkdir -p "$T/port-res/values"
  sed -n "/127.0.0.1/s/127.0.0.1:[0-9]*/127.0.0.1:$STUB_PORT/p" src/main/res/values/strings_net.xml |
    { echo '<resources>'; cat; echo '</resources>'; } > "$T/port-res/values/strings.xml"
  res=(-S "$T/port-res")
fi
# src/main/assets goes into resources.ap_ as in an APK (Robolectric reads assets from there).
[ -d src/main/assets ] && res+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -S src/main/res "${args[@]}" \
  -I "$1" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}:com.hyphenate.easeui")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fenmedor.todaysecurity
P
