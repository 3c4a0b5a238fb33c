#!/usr/bin/env bash
# Run by Maven in generate-sources: Maven puts no AAR on a class path, so this unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes beside the app's (androidx.test's
# beside the tests'), and links the app's resources with theirs through Debian's aapt into R.java
# and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar-unpacked/$name"
  unzip -q -o "$aar" -d "$dir"
  case "$name" in
    monitor-*|espresso-*) into="$t/test-classes" ;;
    *) into="$t/classes" ;;
  esac
  unzip -q -o "$dir/classes.jar" -d "$into"
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.norrifen.callingmevfir --extra-packages android.support.v7.appcompat \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
