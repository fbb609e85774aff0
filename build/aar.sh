#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR's classes into target/classes, then merge the AARs' res/
# with the app's through aapt, which writes R for the app and for each library package with resources.
set -eu
cd "$(dirname "$0")/.."
t=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res) packages=()
for aar in $t/aar/*.aar; do
    dir=$t/aar-x/$(basename "$aar" .aar)
    if [ ! -f "$dir/.unpacked" ]; then
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/*' -d $t/classes 2>/dev/null || [ $? -eq 11 ]; fi
        done
        touch "$dir/.unpacked"
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p $t/aapt
aapt package -f -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
    -I $framework -A src/main/assets -J $t/aapt -F $t/resources.ap_
# This aapt writes every package's R to one file, so the same R is written out once per package.
for package in com.tellevio.phonelive "${packages[@]}"; do
    mkdir -p $t/generated-sources/r/${package//.//}
    sed "s/^package .*;/package $package;/" "$(find $t/aapt -name R.java)" > $t/generated-sources/r/${package//.//}/R.java
done
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.tellevio.phonelive
PROPS
