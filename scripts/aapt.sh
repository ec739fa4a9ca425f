#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and puts their classes on the class path (test
# AARs' through surefire's additionalClasspathElements). Debian's aapt links their resources with
# the app's into R.java for every package and a resource APK, which Robolectric reads through
# com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
res_args=(-S src/main/res)
packages=()

for dir in main test; do
    classes=$target/classes
    [ "$dir" = test ] && classes=$target/aar/test-classes
    mkdir -p "$classes"
    for aar in "$target"/aar/$dir/*.aar; do
        [ -e "$aar" ] || continue
        out=$target/aar/$dir/$(basename "$aar" .aar)
        rm -rf "$out"
        unzip -q -o "$aar" -d "$out"
        [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -d "$classes"
        if [ "$dir" = main ]; then
            [ -d "$out/res" ] && res_args+=(-S "$out/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=marvel.media.bestringtone2018
EOF
