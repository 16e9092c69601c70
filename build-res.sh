#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR to target/aar/.  Needs Debian's `aapt` and `android-framework-res`.
#   1. each AAR -> target/aar/<name>/; its classes.jar (+ libs/*.jar) -> target/classes
#      (Maven never puts an AAR on a class path; target/classes is on every class path)
#   2. aapt: src/main/res + each AAR's res/ -> target/generated-sources/r/**/R.java (app package and
#      every library package, e.g. android.support.v7.appcompat.R) and target/resources.ap_
#   3. target/test-classes/com/android/tools/test_config.properties -> Robolectric finds the apk
set -euo pipefail
base=$(cd "${1:-.}" && pwd)
target=$(mkdir -p "${2:-$base/target}" && cd "${2:-$base/target}" && pwd)
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "build-res.sh: no aapt: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "build-res.sh: no $fw: apt-get install android-framework-res" >&2; exit 1; }

unzip_to() { # archive dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}
pkg_of() { grep -m1 -o 'package="[^"]*"' "$1" | cut -d'"' -f2; }

mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S "$base/src/main/res")   # the first -S wins; each later one is an overlay below it
pkgs=()
for aar in "$target"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip_to "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip_to "$j" "$target/classes"; fi
  done
  if [ -n "$(find "$d/res" -type f -print -quit 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" \
  -I "$fw" ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$(pkg_of "$base/src/main/AndroidManifest.xml")
EOF
