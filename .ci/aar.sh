#!/usr/bin/env bash
# Build step (run by Maven at generate-sources, given the build folder, target/ by default): unpacks the
# AARs that maven-dependency-plugin copied into target/aar (their classes into target/classes, their res/
# for aapt), then runs Debian's aapt over the app's and the libraries' resources: R classes (final ids) into target/generated-sources/r, the resource apk into
# target/resources.ap_, and Robolectric's test_config.properties pointing at them.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=${1:-$root/target}
mkdir -p "$t/classes" "$t/aar-x" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=() pkgs=()
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d=$t/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    rm -rf "$d.part" && unzip -qo "$aar" -d "$d.part" && mv "$d.part" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$t/classes"; fi
    done
    # framework-res.apk is API 29: drop the lines that name lStar (API 31); aapt1 reads <id> only as an item.
    if [ -d "$d/res" ]; then
      { grep -rl 'lStar' "$d/res" || true; } | xargs -r sed -i '/lStar/d'
      { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's#<id name=\("[^"]*"\)/>#<item type="id" name=\1/>#'
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=$root/src/main/assets
[ -d "$assets" ] || { assets=$t/assets; mkdir -p "$assets"; }
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$assets
android_custom_package=com.eric.cloudlet
P
