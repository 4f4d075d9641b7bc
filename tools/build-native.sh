#!/usr/bin/env bash
# Builds each stand-in C file of $1 (stubs/native/<name>.c) into $2/lib<name>.so with gcc,
# so that the app's System.loadLibrary("<name>") finds it on java.library.path.
set -euo pipefail
src="$1"; out="$2"; mkdir -p "$out"
shopt -s nullglob
for c in "$src"/*.c; do
  so="$out/lib$(basename "$c" .c).so"
  [ "$so" -nt "$c" ] && continue
  gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o "$so" "$c"
done
