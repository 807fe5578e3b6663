#!/usr/bin/env bash
# prepare-sources.sh BASEDIR
# Links the sources of src/main/java and stubs/ into target/src-in, but for the files and
# folders that README.md lists between the out-of-build markers (a `path` on each line).
set -euo pipefail
cd "$1"
OUT=target/src-in; rm -rf "$OUT"; mkdir -p "$OUT"
sed -n '/<!-- out-of-build:start -->/,/<!-- out-of-build:end -->/p' README.md \
  | grep -oE '^- `[^`]+`' | sed -E 's/^- `//; s/`$//' > target/out-of-build.txt || true
cp -rs "$PWD/src/main/java/." "$OUT/"
if [ -d stubs ]; then
  for d in stubs/*/; do
    case $d in stubs/backend/|stubs/res/) continue;; esac
    mkdir -p "$OUT/$(basename "$d")"; cp -rs "$PWD/$d." "$OUT/$(basename "$d")/"
  done
  for f in stubs/*.java stubs/*.kt; do [ -f "$f" ] && ln -s "$PWD/$f" "$OUT/"; done
fi
while IFS= read -r p; do
  [ -n "$p" ] || continue
  case $p in src/main/java/*) rel=${p#src/main/java/};; stubs/*) rel=${p#stubs/};; *) continue;; esac
  rm -rf "${OUT:?}/$rel"
done < target/out-of-build.txt
echo "prepare-sources: $(find "$OUT" -type l | wc -l) files in, $(wc -l < target/out-of-build.txt) entries out"
