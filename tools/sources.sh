#!/usr/bin/env bash
# Copy the app's sources into the tree that is compiled, less the files named after SRC and DEST
# (paths relative to SRC: the first-commit files that do not compile yet), and say how many are in.
# usage: sources.sh SRC DEST [EXCLUDED_FILE...]
set -euo pipefail
SRC=$1; DEST=$2; shift 2
rm -rf "$DEST"; mkdir -p "$DEST"
(cd "$SRC" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's:^\./::' | sort) > "$DEST.all"
printf '%s\n' "$@" | sed '/^$/d' | sort > "$DEST.excluded"
comm -23 "$DEST.all" "$DEST.excluded" | while read -r f; do mkdir -p "$DEST/$(dirname "$f")"; cp "$SRC/$f" "$DEST/$f"; done
echo "sources: compiling $(comm -23 "$DEST.all" "$DEST.excluded" | wc -l) of $(wc -l < "$DEST.all") files; $# left out (README: why)"
