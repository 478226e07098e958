#!/usr/bin/env bash
# Does the part of Android's Gradle plugin that this Maven build needs: puts the classes of every AAR on the class
# path (target/classes), links the app's and the AARs' resources with Debian's aapt into R.java and an .ap_ file, and
# tells Robolectric where they are (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-ids/values" "$T/classes" "$T/generated-sources/r" "$T/assets" "$T/test-classes/com/android/tools"
res_args=()
pkgs=ru.mivitro.billing:ru.mivitro.decoy:ru.mivitro.ivlib:ru.mivitro.admob
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # aapt v1 reads neither <id name=".."/> nor a format on an android: attribute.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  res_args+=(-S "$d/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
# Some AAR layouts name @id/x before any @+id/x: declare every id once.
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$T"/aar/*/res | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'
} > "$T/aar-ids/values/ids.xml"
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -S res "${res_args[@]}" -S "$T/aar-ids" \
  -A "$T/assets" -I "$FW" -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=ru.quavera.decoybird3
PROPS
