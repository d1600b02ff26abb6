#!/usr/bin/env bash
# Run by maven-antrun-plugin in generate-sources (see pom.xml): builds each native stand-in
# stubs/native/<name>.c into target/native/lib<name>.so with gcc (JNI headers of the running JDK);
# the headers stubs/native/*.h are shared by several of them.
# The tests find them through -Djava.library.path=target/native (surefire's argLine).
# usage: native-build.sh <project basedir> <project build dir> <java home>
set -euo pipefail
base=$1; build=$2; jhome=$3
out=$build/native
mkdir -p "$out"
command -v gcc >/dev/null || { echo "gcc missing (apt-get install gcc)" >&2; exit 1; }
inc=$jhome/include
[ -f "$inc/jni.h" ] || { echo "jni.h not found under $inc (needs a JDK)" >&2; exit 1; }
for c in "$base"/stubs/native/*.c; do
  [ -e "$c" ] || continue
  lib=$out/lib$(basename "$c" .c).so
  [ -f "$lib" ] && [ "$lib" -nt "$c" ] && [ -z "$(find "$base/stubs/native" -name '*.h' -newer "$lib")" ] && continue
  gcc -shared -fPIC -O2 -Wall -I"$inc" -I"$inc/linux" -o "$lib" "$c"
done
