#!/usr/bin/env bash
# Links the app's res/ with the res/ of its AARs through Debian's aapt: the R sources of the app and of every
# library package, the resources apk that Robolectric loads, and Robolectric's test_config.properties.
# Usage: link-resources.sh <app module dir> <build dir>
set -eu
app=$(cd "$1" && pwd) target=$2
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
rm -rf "$target/aar-res" "$target/generated-sources/r"
mkdir -p "$target/aar-res" "$target/generated-sources/r" "$target/test-config/com/android/tools"
res_args=() packages=()
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$target/aar-res/$name"
  (cd "$target/aar-res/$name" && jar xf "$aar" AndroidManifest.xml res)
  if [ -d "$target/aar-res/$name/res" ] && [ -n "$(ls -A "$target/aar-res/$name/res")" ]; then
    res_args+=(-S "$target/aar-res/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar-res/$name/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$app/src/main/AndroidManifest.xml" -S "$app/src/main/res" "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$app/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=com.alvetor.gyorgytea
PROPS
