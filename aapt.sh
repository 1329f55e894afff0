#!/usr/bin/env bash
# Build step run by Maven (pom.xml): unpacks the AARs copied to target/aar into target/classes and
# compiles the app's resources with theirs by Debian's aapt, with an R class for each package.
set -e
cd target
res=() packages=()
rm -rf aar/*/
# material and appcompat first, since the first -S wins; each AAR is unpacked once.
for aar in aar/material.aar aar/appcompat.aar aar/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] && continue
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d classes; done
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
rm -rf classes/META-INF
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
