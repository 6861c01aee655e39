#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths and runs aapt over
# the app's and the libraries' resources (R.java with final ids, and the resource table Robolectric reads).
set -e
TARGET="$1"; BASE="$(cd "$TARGET/.." && pwd)"
rm -rf "$TARGET/aar/unpacked" && mkdir -p "$TARGET/aar/unpacked" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/r"
RES=(); PKGS=()
for kind in main test; do
  out="$TARGET/classes"; [ $kind = test ] && out="$TARGET/test-aar-classes"
  for aar in "$TARGET/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    [ $kind = test ] && [ -e "$TARGET/aar/main/$(basename "$aar")" ] && continue
    dir="$TARGET/aar/unpacked/$(basename "$aar" .aar)"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$out"; done
    if [ $kind = main ]; then
      [ -d "$dir/res" ] && RES+=(-S "$dir/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$TARGET/generated-sources/r" --extra-packages "$EXTRA" \
  -M "$BASE/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$TARGET/app.ap_" -S "$BASE/src/main/res" "${RES[@]}" "${ASSETS[@]}"
mkdir -p "$TARGET/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$BASE/src/main/AndroidManifest.xml" "$TARGET/app.ap_" \
  > "$TARGET/test-classes/com/android/tools/test_config.properties"
