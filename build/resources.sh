#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their
# classes beside the app's, and has Debian's aapt make R and the resource package Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res_args=(-S src/main/res)
packages=()
for aar in "$T"/aars/*.aar; do
  dir="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  [[ -f "$dir/classes.jar" ]] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
  if [[ -d "$dir/res" ]] && [[ -n "$(ls -A "$dir/res")" ]]; then
    # Debian's aapt rejects <id name="x"/>.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# Test-only AARs (Robolectric's androidx.test) give their classes to the tests alone.
for aar in "$T"/test-aars/*.aar; do
  if [[ ! -f "$T/aars/$(basename "$aar")" ]]; then
    unzip -q -o "$aar" classes.jar -d "$T/aar/test"
    unzip -q -o "$T/aar/test/classes.jar" -d "$T/test-classes"
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.rensatro.parking
PROPS
