#!/usr/bin/env bash
# prepare-android.sh BASEDIR APP_PKG [EXTRA_PKGS a.b:c.d]
# Unpacks the AARs (classes into target/classes, res for aapt), jetifies the pre-AndroidX ones,
# runs Debian's aapt over src/main/res, stubs/res and the AARs' res, and writes R for the app
# and a thin R (subclass of the app R) for every other package the code reads R from.
set -euo pipefail
cd "$1"; APP=$2; EXTRA=${3:-}; T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "run: apt-get install aapt android-framework-res" >&2; exit 1; }
RES=(); LOW=(); PKGS=()
jetify() { # $1 aar -> prints the jetified aar
  local out=$T/jetified/$(basename "$1")
  if [ ! -f "$out" ] || [ "$1" -nt "$out" ]; then
    mkdir -p $T/jetified
    java -cp "$T/jetifier/*" tools/Jetify.java "$1" "$out" >&2
  fi
  echo "$out"
}
unpack() { # $1 aar file, $2 class dir
  local d=$T/aar/$(basename "$1" .aar) j
  if [ ! -f "$d/.done" ] || [ "$1" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d" "$2"; unzip -qo "$1" -d "$d"
    if [ -d "$d/res" ]; then  # aapt2-isms that aapt (v1) rejects
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$2"   # keeps META-INF/*.kotlin_module (Kotlin callers need them)
    done
    rm -f "$2/META-INF/MANIFEST.MF"; touch "$d/.done"
  fi
}
for aar in $T/aar-main/*.aar; do
  [ -e "$aar" ] || continue
  case $(basename "$aar") in  # pre-AndroidX binaries that the code uses with AndroidX types
    com.alibaba.android.vlayout-*|com.alibaba.android.ultraviewpager-*) aar=$(jetify "$aar");;
  esac
  unpack "$aar" $T/classes
  d=$T/aar/$(basename "$aar" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    case $(basename "$aar") in   # old support library last: AndroidX wins shared attrs
      io.github.didi.dokit.*) ;;  # its res wants SpinKit (not served); the code uses only its classes
      com.android.support.*|android.arch.*) LOW+=(-S "$d/res");; *) RES+=(-S "$d/res");; esac
  fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
for aar in $T/aar-test/*.aar; do  # androidx.test:monitor etc.
  [ -e "$aar" ] && [ ! -e "$T/aar-main/$(basename "$aar")" ] && unpack "$aar" $T/test-classes
done
[ -d stubs/res ] && RES=(-S stubs/res "${RES[@]}")
# The support library's layouts that AndroidX also has (abc_*, design_* …) name support classes
# (android.support.v7.widget.ContentFrameLayout …) where AndroidX's name its own, and the same
# name keeps only one: copies under <name>__support, which the support packages' R point at; their
# bottom sheet behaviour names the support class (AndroidX's @string/bottom_sheet_behavior wins).
SUP=$T/support-res; rm -rf $SUP; SUPPORT_LAYOUTS=()
if [ ${#LOW[@]} -gt 0 ]; then
  declare -A HIGH=()
  for ((i = 1; i < ${#RES[@]}; i += 2)); do
    for f in "${RES[$i]}"/layout*/*.xml; do [ -f "$f" ] && HIGH[$(basename "$f" .xml)]=1; done
  done
  for ((i = 1; i < ${#LOW[@]}; i += 2)); do
    for f in "${LOW[$i]}"/layout*/*.xml; do
      [ -f "$f" ] || continue; n=$(basename "$f" .xml)
      [ -n "${HIGH[$n]:-}" ] || continue
      mkdir -p "$SUP/$(basename "$(dirname "$f")")"; sed 's#"@string/bottom_sheet_behavior"#"android.support.design.widget.BottomSheetBehavior"#' "$f" > "$SUP/$(basename "$(dirname "$f")")/${n}__support.xml"
      SUPPORT_LAYOUTS+=("$n")
    done
  done
  SUPPORT_LAYOUTS=($(printf '%s\n' "${SUPPORT_LAYOUTS[@]}" | sort -u))
  for n in "${SUPPORT_LAYOUTS[@]}"; do   # their includes of one another follow
    find "$SUP" -name '*.xml' -exec sed -i "s#\"@layout/$n\"#\"@layout/${n}__support\"#g" {} +
  done
  [ -d "$SUP" ] && RES+=(-S "$SUP")
fi
RES+=("${LOW[@]}")
# an enum/flag attr defined in two -S dirs is an aapt error: keep the first definition
java tools/DedupeAttrs.java src/main/res $(printf '%s\n' "${RES[@]}" | grep -v '^-S$')
R=$T/generated-sources/r; rm -rf $R $R-libs; mkdir -p $R $R-libs
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
  -I "$FW" --custom-package "$APP" ${EXTRA:+--extra-packages "$EXTRA"} \
  -J $R -F $T/resources.ap_
# strip aapt's javadoc (85% of R.java); make the app R's inner classes extendable
APP_R=$R/${APP//.//}/R.java
sed -i -e '/^[[:space:]]*\/\*\*/,/\*\//d' -e 's/public static final class /public static class /' "$APP_R"
for p in ${EXTRA//:/ }; do sed -i '/^[[:space:]]*\/\*\*/,/\*\//d' "$R/${p//.//}/R.java"; done
# the packages the sources read R from: imports of X.R, and R used bare in a package that has no R.java
SRC=(src/main/java); [ -d stubs ] && SRC+=(stubs)
CODE_PKGS=$( { grep -rhoE '^import ([a-zA-Z0-9_]+\.)+R;?[[:space:]]*$' --include=*.java --include=*.kt "${SRC[@]}" \
    | sed -E 's/^import //; s/\.R;?[[:space:]]*$//'
  grep -rlE '(^|[^.a-zA-Z0-9_])R\.[a-z]+\.' --include=*.java --include=*.kt "${SRC[@]}" \
    | xargs -r grep -hm1 -E '^package ' | sed -E 's/^package ([a-zA-Z0-9_.]+);?.*/\1/'; } | sort -u)
# library classes and the code read <their package>.R at run time: thin subclasses of the app R (same ids)
INNER=$(sed -n 's/^ *public static class \([a-zA-Z_]*\) {/\1/p' "$APP_R")
for p in "${PKGS[@]}" $CODE_PKGS; do
  case ":$APP:$EXTRA:" in *":$p:"*) continue;; esac
  [ -f "src/main/java/${p//.//}/R.java" ] && continue   # the tree's own R classes keep their ids
  [ -f "$R-libs/${p//.//}/R.java" ] && continue
  mkdir -p "$R-libs/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for c in $INNER; do
      if [ "$c" = layout ] && [[ $p == android.support.* ]] && [ ${#SUPPORT_LAYOUTS[@]} -gt 0 ]; then
        echo "  public static class layout extends $APP.R.layout {"
        for n in "${SUPPORT_LAYOUTS[@]}"; do echo "    public static int $n = $APP.R.layout.${n}__support;"; done
        echo "  }"
      else
        echo "  public static class $c extends $APP.R.$c {}"
      fi
    done
    echo "}"; } > "$R-libs/${p//.//}/R.java"
done
