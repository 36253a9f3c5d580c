#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in target/aar, puts
# their classes beside the app's, and lets aapt make R and the resource apk that Robolectric reads.
set -euo pipefail
root=$(pwd)
out=$root/target
mkdir -p "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"
res=() pkgs=()
cd "$out/aar"
for aar in *.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then
    # aapt 1 does not know the <id name="…"/> shorthand.
    find "$d/res" -name '*.xml' -exec sed -i -E 's|<id name=("[^"]*") */>|<item type="id" name=\1/>|g' {} +
    res+=(-S "$out/aar/$d/res")
  fi
  pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M "$root/src/main/AndroidManifest.xml" -A "$root/src/main/assets" -S "$root/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$out/resources.ap_" \
  "$root/src/main/AndroidManifest.xml" > "$out/test-classes/com/android/tools/test_config.properties"
