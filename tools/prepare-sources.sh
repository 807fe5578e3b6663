#!/usr/bin/env bash
# prepare-sources.sh BASEDIR
# Links the sources of src/main/java and stubs/ into target/src-in, but for the files and
# folders that README.md lists between the out-of-build markers (a `path` on each line).
set -euo pipefail
cd "$1"
OUT=target/src-in; rm -rf "$OUT"; mkdir -p "$OUT"
sed -n '/<!-- out-of-build:start -->/,/<!-- out-of-build:end -->/p' README.md \
  | grep -oE '^- `[^`]+`' | sed -E 's/^- `//; s/`$//' > target/out-of-build.txt || true
drop() { # $1 prefix of the out list: src/main/java/ or stubs/
  while IFS= read -r p; do
    case $p in "$1"*) rm -rf "${OUT:?}/${p#"$1"}";; esac
  done < target/out-of-build.txt
}
cp -rs "$PWD/src/main/java/." "$OUT/"
drop src/main/java/
if [ -d stubs ]; then   # after the drop: the stand-ins share package folders with the sources
  for d in stubs/*/; do
    case $d in stubs/backend/|stubs/res/) continue;; esac
    mkdir -p "$OUT/$(basename "$d")"; cp -rs "$PWD/$d." "$OUT/$(basename "$d")/"
  done
  drop stubs/
fi
echo "prepare-sources: $(find "$OUT" -type l | wc -l) files in, $(wc -l < target/out-of-build.txt) entries out"
