#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources (see pom.xml): lays out the main sources the build
# compiles in one folder (the pom's sourceDirectory), as a copy of
#   src/main/java, less the first commit's files still left out (tools/left-out.txt, one path a line
#   relative to src/main/java; # starts a comment), and
#   stubs/, less stubs/server/ (the backend stand-in, a test source root).
# Usage: app-sources.sh BASEDIR OUT_DIR
set -euo pipefail
base=$1 out=$2
rm -rf "$out"
mkdir -p "$out"
cp -pR "$base/src/main/java/." "$out/"
if [ -d "$base/stubs" ]; then
  (cd "$base/stubs" && tar cf - --exclude=./server .) | (cd "$out" && tar xpf -)
fi
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/tools/left-out.txt" | while read -r path; do
  if [ -n "$path" ]; then rm -f "$out/$path"; fi
done
