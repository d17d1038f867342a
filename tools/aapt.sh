#!/usr/bin/env bash
# Link app + library resources with aapt (v1) against the API 29 framework-res.apk.
# Writes the app's R.java, one R.java per library package (only the symbols of that library's R.txt,
# values taken from the linked table, non-final ints), and the resource APK that Robolectric loads.
# usage: aapt.sh MANIFEST APP_RES_DIR DEPS_OUT_DIR GEN_DIR RES_APK [ASSETS_DIR]
# env: APP_R_FINAL=true -> app R ids are final constants (usable in switch); default non-final
#      APP_RESOURCES=<AppResources.java> -> APP_RES_DIR/values/public.xml is made from it first (public-xml.pl)
set -euo pipefail
MANIFEST=$1; APP_RES=$2; DEPS=$3; GEN=$4; APK=$5; ASSETS=${6:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
[ -n "${APP_RESOURCES:-}" ] && perl "$(dirname "$0")/public-xml.pl" "$APP_RESOURCES" "$APP_RES"
APP_PKG=$(tr -d '\n' < "$MANIFEST" | sed -n 's:.*<manifest[^>]*package="\([^"]*\)".*:\1:p')
args=(package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" -S "$APP_RES")
[ "${APP_R_FINAL:-false}" = true ] || args+=(--non-constant-id)
while read -r d; do args+=(-S "$d"); done < "$DEPS/res-dirs.txt"
[ -n "$ASSETS" ] && [ -d "$ASSETS" ] && args+=(-A "$ASSETS")
rm -rf "$GEN" "$GEN.txt"; mkdir -p "$GEN" "$GEN.txt" "$(dirname "$APK")"
"$AAPT" "${args[@]}" -J "$GEN" --output-text-symbols "$GEN.txt" -F "$APK"
SYMS="$GEN.txt/R.txt"
n=0
while read -r pkg; do
  [ "$pkg" = "$APP_PKG" ] && continue
  d="$GEN/${pkg//.//}"; mkdir -p "$d"
  awk -v pkg="$pkg" '
    NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; next }
    { k=$2" "$3; if (k in seen) next; seen[k]=1
      if (!(k in val)) { miss++; v = ($1=="int[]" ? "{ }" : "0") } else v = val[k]
      cls[$2]=cls[$2] sprintf("    public static %s %s = %s;\n", $1, $3, v) }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (c in cls) printf "  public static final class %s {\n%s  }\n", c, cls[c]
          print "}"
          if (miss) printf "%s: %d symbols of its R.txt not in the linked table (set to 0)\n", pkg, miss > "/dev/stderr" }
  ' "$SYMS" "$DEPS/rtxt/$pkg.txt" > "$d/R.java"
  n=$((n+1))
done < "$DEPS/packages.txt"
echo "aapt: R.java for $APP_PKG + $n library packages, $(du -h "$APK" | cut -f1) $APK"
