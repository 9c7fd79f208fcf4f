#!/usr/bin/env bash
# Android steps of the Maven build (generate-sources): unpacks the AARs that copy-dependencies
# left in target/aars, puts their classes on the class paths, runs aapt for R and the resources
# .ap_, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
target=$PWD/target
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/aapt" "$target/generated-sources/aapt"

unpack() { # scope dir, classes dir
  for aar in "$target"/aars/$1/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [ ! -e "$dir.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && (cd "$2" && jar xf "$jar")
      done
      touch "$dir.done"
    fi
    echo "$name"
  done
}
main=$(unpack compile "$target/classes")
unpack test "$target/test-classes" > /dev/null

# With aapt v1 the first -S wins: the app's res first, then libraries, dependents before their
# dependencies.
order="material appcompat-1 appcompat-resources fragment activity recyclerview viewpager2 coordinatorlayout
transition drawerlayout cardview core-1 play-services-base play-services-basement"
res=(-S src/main/res)
packages=()
listed=""
for prefix in $order ""; do
  for name in $main; do
    case " $listed " in *" $name "*) continue;; esac
    [ -z "$prefix" ] || [[ $name == $prefix* ]] || continue
    listed="$listed $name"
    dir=$target/aar/$name
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$package" ] && packages+=("$package")
  done
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" "${assets[@]}" \
  -J "$target/generated-sources/aapt" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/aapt/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/aapt/resources.ap_
android_custom_package=com.zennotec.zennotec
PROPS
