#!/usr/bin/env bash
# Build step (run by Maven in `initialize`): unpacks the AARs that copy-dependencies put into target/aar,
# puts their classes into target/classes, and runs aapt to make R and the resource package Robolectric reads.
set -euo pipefail
target="$1"
base=$(cd "$target/.." && pwd)
out="$target/aar-unpacked"
rdir="$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$rdir" "$target/res" "$base/src/main/assets"
res_args=()
packages="common:mobi.melvono.boostball:swift.mobi.dotc.boostball"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$target/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" --extra-packages "$packages" \
  -F "$target/res/resources.ap_"
