#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the androidx aars that pom.xml copies,
# puts their classes on the class path, makes R for the app and for each aar package with
# Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/robolectric-config/com/android/tools"

resources=()
packages=()
for aar in "$aars"/*.aar; do
    dir=$aars/$(basename "$aar" .aar)
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || unzip -q -o "$aar" -d "$dir" classes.jar AndroidManifest.xml
    unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        # Debian's aapt predates the <id name=".."/> tag: write it as an id item
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        # and its framework (API 29) lacks android:lStar (API 31)
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
        resources+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in "$aars"/test/*.aar; do
    unzip -q -o "$aar" classes.jar -d "$aars/test"
    unzip -q -o "$aars/test/classes.jar" -d "$aars/test/classes" -x 'META-INF/*'
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resources[@]}" \
    --extra-packages "$extra" \
    -I "$framework" \
    -F "$target/resources.ap_"

cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.myapplication
PROPS
