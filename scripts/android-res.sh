#!/usr/bin/env bash
# Does an Android build's resource step with plain Maven: unpacks each AAR that Maven copied to
# target/aars (classes into target/classes, as an APK holds them; test-only AARs into
# target/test-classes) and runs Debian's aapt on the app's and the libraries' resources, writing
# R.java for each package and target/resources.ap_.
# Argument: the build directory (default target).
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-target}
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-unpacked"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && { unzip -q -o "$jar" '*.class' -d "$target/classes" &>/dev/null || [[ $? -eq 11 ]]; }
  done
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
# AARs that only the tests use (Robolectric's androidx.test): classes only
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
  [[ -f $target/aars/$(basename "$aar") ]] && continue
  dir="$target/aar-unpacked/$(basename "$aar" .aar)"
  rm -rf "$dir" && unzip -q -o "$aar" classes.jar -d "$dir"
  unzip -q -o "$dir/classes.jar" '*.class' -d "$target/test-classes" &>/dev/null || [[ $? -eq 11 ]]
done
