#!/usr/bin/env bash
# Run by maven-antrun-plugin in generate-sources (see pom.xml). It
#  1. unpacks each AAR that maven-dependency-plugin copied to target/aar-files/ into target/aar/<name>/
#     and extracts its classes.jar (+ libs/*.jar) into target/classes, which kotlinc, javac and
#     surefire all have on their class path;
#  2. links src/main/res plus every AAR's res/ with Debian's aapt against framework-res.apk, writing
#     R.java for the app package, for each library package that has resources and for the app's own
#     packages whose R the code imports (--extra-packages), and a binary resource apk
#     target/aapt/resources.ap_;
#  3. compiles the R classes into target/classes;
#  4. writes target/test-classes/com/android/tools/test_config.properties, the file through which
#     Robolectric finds the manifest and the resource apk.
# usage: aapt-link.sh <app package> <project basedir> <project build dir> <own extra packages, a:b:c>
set -euo pipefail
pkg=$1; base=$2; build=$3; own_extra=${4:-}
framework=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip javac; do
  command -v "$tool" >/dev/null || { echo "$tool missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

classes=$build/classes
mkdir -p "$classes/META-INF/aar-unpacked" "$build/aar"
for f in "$build"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  name=$(basename "$f" .aar); d=$build/aar/$name; mark=$classes/META-INF/aar-unpacked/$name
  [ -f "$mark" ] && [ "$mark" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
  touch "$mark"
done

manifest=$base/src/main/AndroidManifest.xml
gen=$build/generated-sources/r
out=$build/aapt
stamp=$out/inputs.txt
inputs=$( (find "$base/src/main/res" "$base/src/main/assets" "$manifest" "$build/aar" -maxdepth 0 2>/dev/null; \
  find "$base/src/main/res" "$base/src/main/assets" -type f 2>/dev/null | xargs -r stat -c '%n %Y %s' ; stat -c '%n %Y' "$manifest"; ls "$build/aar"; echo "$own_extra") | md5sum)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$inputs" ] && [ -f "$out/resources.ap_" ]; then
  echo "aapt: resources unchanged"
else
  rm -rf "$gen" "$out"; mkdir -p "$gen" "$out"
  args=(package -f -m --auto-add-overlay -J "$gen" -M "$manifest" -I "$framework" -F "$out/resources.ap_")
  # the app's own res first: for aapt the first -S wins; --auto-add-overlay adds what only libraries define
  [ -d "$base/src/main/res" ] && args+=(-S "$base/src/main/res")
  extra=()
  [ -n "$own_extra" ] && IFS=: read -r -a extra <<< "$own_extra"
  for d in "$build"/aar/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
    # a library with a non-empty R.txt refers to its own R class, which the AAR does not ship
    if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
    fi
  done
  [ ${#extra[@]} -gt 0 ] && args+=(--extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)")
  [ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
  echo "aapt ${args[*]}" > "$out/aapt-command.txt"
  aapt "${args[@]}"

  find "$gen" -name R.java > "$out/r-sources.txt"
  javac -nowarn -encoding UTF-8 --release 8 -d "$classes" @"$out/r-sources.txt"
  echo "$inputs" > "$stamp"
fi

cfg=$build/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
