#!/usr/bin/env bash
# Android steps Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# the source tree the compilers read, the AARs' classes on the class path, and aapt2 linking
# src/main/res with the AARs' resources into target/app.ap_ and the R classes.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$top/target}
fw=/usr/share/android-framework-res/framework-res.apk

# 1. src/main/java less the files tools/excluded-sources.txt lists
rm -rf "$t/src-main"; mkdir -p "$t/src-main"
(cd "$top/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$t/all-sources.txt"
# EXTRA_EXCLUDES: a further list of the same form, for a developer's own trial builds
cat "$top/tools/excluded-sources.txt" ${EXTRA_EXCLUDES:-} | grep -vE '^\s*(#|$)' | sed 's/\s*#.*//' | sort -u > "$t/excluded.txt" || true
comm -23 "$t/all-sources.txt" "$t/excluded.txt" > "$t/included.txt"
(cd "$top/src/main/java" && tar cf - -T "$t/included.txt") | (cd "$t/src-main" && tar xf -)
(cd "$top/stubs/libs" && tar cf - .) | (cd "$t/src-main" && tar xf -)

# 2. AAR classes onto the class paths (test-only AARs such as androidx.test:monitor onto the tests')
mkdir -p "$t/classes" "$t/test-classes" "$t/aar-x"
unpack() {  # $1 aar, $2 classes folder
  local n; n=$(basename "$1" .aar); local x="$t/aar-x/$n"
  if [ ! -d "$x" ]; then
    mkdir -p "$x"; unzip -qo "$1" -d "$x"
    rm -rf "$x"/res/*-v31 "$x"/res/*-v33 "$x"/res/*-v34 2>/dev/null || true
  fi
  [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$2" || true
  for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" || true; done
}
for a in "$t"/aars/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/aars-all/*.aar; do [ -f "$t/aars/$(basename "$a")" ] || unpack "$a" "$t/test-classes"; done

# 3. resources: each AAR's res compiled once, the app's every time, linked with the app last
mkdir -p "$t/res-libs" "$t/generated-sources/r"
libs=(); pkgs=()
for a in "$t"/aars/*.aar; do
  n=$(basename "$a" .aar); x="$t/aar-x/$n"
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    [ -f "$t/res-libs/$n.zip" ] || aapt2 compile --dir "$x/res" -o "$t/res-libs/$n.zip"
    libs+=(-R "$t/res-libs/$n.zip")
  fi
  if [ -f "$x/classes.jar" ]; then   # packages whose own code reads their own R
    while IFS= read -r p; do pkgs+=("$p"); done < <(unzip -p "$x/classes.jar" | grep -aoE '[A-Za-z0-9_/]+/R\$[a-z]+' | sed -E 's|/R\$[a-z]+$||; s|/|.|g' | sort -u)
  fi
done
aapt2 compile --dir "$top/src/main/res" -o "$t/app-res.zip"
extra=$(printf '%s\n' "${pkgs[@]}" com.lorralix.commonpart | grep -vE '^(android|com\.android\.internal)(\.|$)' | sort -u | paste -sd: -)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt2 link -o "$t/app.ap_" -I "$fw" --manifest "$top/src/main/AndroidManifest.xml" \
  --java "$t/generated-sources/r" --custom-package com.lorralix.meribee --extra-packages "$extra" \
  --auto-add-overlay "${libs[@]}" -R "$t/app-res.zip"
# the AARs' own R classes are replaced by the linked ones
for p in $(echo "$extra" | tr : ' '); do rm -f "$t/classes/${p//.//}"/R.class "$t/classes/${p//.//}"/R\$*.class; done

# 4. what Robolectric reads to find the linked app
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.lorralix.meribee
PROPS
