#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths and runs aapt over
# the app's and the libraries' resources (R.java with final ids, and the resource table Robolectric reads).
set -e
T="$1"; B="$(cd "$T/.." && pwd)"
rm -rf "$T/aar/x" && mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES=(); PKGS=()
for kind in main test; do
  out="$T/classes"; [ $kind = test ] && out="$T/test-aar-classes"
  for aar in "$T/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    [ $kind = test ] && [ -e "$T/aar/main/$(basename "$aar")" ] && continue
    d="$T/aar/x/$(basename "$aar" .aar)"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$out"; done
    if [ $kind = main ]; then
      [ -d "$d/res" ] && RES+=(-S "$d/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -M "$B/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$T/app.ap_" -S "$B/src/main/res" "${RES[@]}" "${ASSETS[@]}"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$B/src/main/AndroidManifest.xml" "$T/app.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"
