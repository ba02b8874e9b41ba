#!/usr/bin/env bash
# Build step run by the pom: unpacks the AARs that Maven copied (their classes onto the class paths)
# and has Debian's aapt make R for the app and for each library from all the resources.
set -e
t=$1
b=$(dirname "$0")
res=()
pkgs=()
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
for f in "$t"/aars/*.aar; do
    d="$t/aar/$(basename "$f" .aar)"
    rm -rf "$d"
    unzip -q -o "$f" -d "$d"
    dest="$t/classes"
    case "$(basename "$f")" in *.monitor-*) dest="$t/test-classes" ;; esac
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$dest" -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"); fi
done
aapt package -f -m --auto-add-overlay -M "$b/src/main/AndroidManifest.xml" -S "$b/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
