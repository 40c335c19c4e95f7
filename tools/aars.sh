#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to $B/aars/{main,test}: their classes.jar and libs/*.jar go
# into $B/classes (test AARs into $B/test-classes), their res dirs are mended for aapt v1. Then one aapt call makes
# R for the app and every library package ($B/generated-sources/aapt) and the resource apk $B/app-res.apk.
# Usage: aars.sh BUILD_DIR PROJECT_DIR
set -euo pipefail
B=$1 P=$2 U=$1/aar-unpacked G=$1/generated-sources/aapt
stamp=$(cd "$B/aars" && ls main test)
if [ "$stamp" != "$(cat "$U/stamp" 2>/dev/null)" ]; then
  # a changed AAR set starts over
  rm -rf "$U" "$G" "$B/classes" "$B/test-classes"
  mkdir -p "$B/classes" "$B/test-classes"
  for a in "$B"/aars/main/*.aar "$B"/aars/test/*.aar; do
    kind=$(basename "$(dirname "$a")"); d=$U/$kind/$(basename "$a" .aar)
    out=$B/classes; [ "$kind" = test ] && out=$B/test-classes
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    if [ -d "$d/res" ]; then
      # aapt v1 can't read these aapt2-only forms
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*></id>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr) format="[^"]*"( name="android:)#\1\2#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
  echo "$stamp" > "$U/stamp"
fi

# aapt again only when the app's resources, the manifest or the AAR set changed
if [ -f "$B/app-res.apk" ] && [ -z "$(find "$P/src/main/res" "$P/src/main/AndroidManifest.xml" "$U/stamp" -newer "$B/app-res.apk" | head -1)" ]; then
  exit 0
fi
res=(-S "$P/src/main/res")
for r in "$U"/main/*/res; do [ -d "$r" ] && res+=(-S "$r"); done
pkgs=$(for m in "$U"/main/*/AndroidManifest.xml; do grep -o -m1 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2; done | sort -u | paste -sd:)
T=$B/aapt-tmp
rm -rf "$T"; mkdir -p "$T" "$G"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$P/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$T" --extra-packages "$pkgs" -F "$B/app-res.apk"
# touch R files only when they change, so compilers skip unchanged work
(cd "$T" && find . -name R.java) | while read -r f; do
  cmp -s "$T/$f" "$G/$f" || { mkdir -p "$(dirname "$G/$f")"; cp "$T/$f" "$G/$f"; }
done
