#!/bin/bash
# Build step of the pom (generate-sources): puts the classes of the AARs on the
# class path and makes R and the resource package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar/x $T/generated-sources/r $T/android

unpack() { # $1 = aar, $2 = class folder
    local name dir
    name=$(basename "$1" .aar)
    dir=$T/aar/x/$name
    if [ ! -f "$dir/.done" ] || [ "$1" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
        touch "$dir/.done"
    fi
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    return 0
}

RES_ARGS=()
PKGS=()
for a in $T/aar/main/*.aar; do
    unpack "$a" $T/classes
    dir=$T/aar/x/$(basename "$a" .aar)
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for a in $T/aar/test/*.aar; do
    [ -f "$a" ] && unpack "$a" $T/test-classes
done

# the easeui chat rows of the tree read their resources through com.hyphenate.easeui.R
PKGS+=(com.hyphenate.easeui)
EXTRA=$(IFS=:; echo "${PKGS[*]}")

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I $FRAMEWORK \
    -S src/main/res "${RES_ARGS[@]}" \
    --extra-packages "$EXTRA" \
    -J $T/generated-sources/r \
    -F $T/android/resources.ap_
# the tree holds the app's Manifest class itself: build one copy
rm -f $T/generated-sources/r/garvora/qianlian/sc/com/zaohongmaapp/Manifest.java
