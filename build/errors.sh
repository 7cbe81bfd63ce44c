#!/usr/bin/env bash
# Compiles the parts given (Ant patterns under src/main/java, ',' separated; default: every file) only to
# list the errors, split by folder into $BUILD_DIR/errors/<package>.txt, with a count per folder on standard output. One compile at a time on a machine.
#   bash build/errors.sh 'com/zoho/vtouch/**'        BUILD_DIR=/tmp/b1 bash build/errors.sh …
set -uo pipefail
cd "$(dirname "$0")/.."
parts="${1:-**/*.kt,**/*.java}"
dir="${BUILD_DIR:-$PWD/target}"
mkdir -p "$dir/errors"
log="$dir/errors/compile.log"
flock /tmp/build.lock mvn -B -q compile -Dbuild.dir="$dir" "-Dparts=$parts" ${MVN_ARGS:-} > "$log" 2>&1
rm -f "$dir"/errors/*.txt
grep -E '^\[ERROR\] (file://)?/' "$log" | sed -E 's#^\[ERROR\] (file://)?##; s#^.*/(parts|stubs|generated-sources/r)/#\1/#' | sort -u |
  awk -v out="$dir/errors" '{ f = $1; sub(/:.*$/, "", f); sub(/\/[^\/]*$/, "", f); sub(/^[^\/]*\//, "", f); gsub(/\//, ".", f);
        print > (out "/" f ".txt"); n[f]++ } END { for (k in n) print n[k], k }' | sort -rn
grep -q 'BUILD FAILURE\|\[ERROR\]' "$log" || echo "no errors"
