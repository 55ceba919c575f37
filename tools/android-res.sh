#!/usr/bin/env bash
# Builds what Gradle's Android plugin would: takes the classes out of each AAR, compiles the
# resources of the AARs and of the app with Debian's aapt2 against Debian's framework-res.apk,
# and writes R.java for the app and each library package plus target/resources.ap_ for Robolectric.
# Usage: tools/android-res.sh <aapt2> <android-all jar>   (run from the project root by Maven)
set -euo pipefail
AAPT2=${1:-aapt2}
ANDROID_ALL=$2
T=target
A=$T/android
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$A/compiled" "$T/classes" "$T/test-classes" "$T/tmp" "$T/generated-sources/r"

# 1. AAR classes on the class paths: main AARs into target/classes, test-only AARs into target/test-classes.
for scope in main test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$A/aar/$scope/$(basename "$aar" .aar)
    [ -d "$dir" ] && continue
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# 2. A stub of the framework symbols newer than Debian's framework-res (API 29), with android-all's ids.
if [ ! -f "$A/framework-stub.apk" ]; then
  S=$A/framework-stub
  mkdir -p "$S/res/values"
  "$AAPT2" dump resources "$FW" | awk '$1=="resource"{print $3}' | sed 's|^[^:]*:||' > "$S/known.txt"
  classes=$(unzip -Z1 "$ANDROID_ALL" 'android/R$*.class' | sed 's|/|.|g; s|\.class$||')
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    for c in $classes; do
      type=${c#android.R\$}
      javap -constants -cp "$ANDROID_ALL" "$c" | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \(-\?[0-9]*\);.*/\1 \2/p' |
      while read -r name value; do
        res=$name; [ "$type" = style ] && res=${name//_/.}
        case "$type" in attr|bool|color|dimen|drawable|id|integer|string|style|array) ;; *) continue ;; esac
        grep -qxF "$type/$res" "$S/known.txt" && continue
        [ "$type" = style ] && grep -qx "style/${name//_/[._]}" "$S/known.txt" && continue
        case "$type" in
          attr) echo "<attr name=\"$res\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>" ;;
          bool) echo "<bool name=\"$res\">false</bool>" ;;
          color|drawable) echo "<$type name=\"$res\">#000000</$type>" ;;
          dimen) echo "<dimen name=\"$res\">0dp</dimen>" ;;
          id) echo "<item type=\"id\" name=\"$res\"/>" ;;
          integer) echo "<integer name=\"$res\">0</integer>" ;;
          string) echo "<string name=\"$res\">$res</string>" ;;
          style) echo "<style name=\"$res\"/>" ;;
          array) echo "<array name=\"$res\"/>" ;;
        esac
        printf '<public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$res" "$value"
      done
    done
    echo '</resources>'
  } > "$S/res/values/values.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$S/AndroidManifest.xml"
  "$AAPT2" compile --dir "$S/res" -o "$A/framework-stub.zip"
  "$AAPT2" link -x -o "$A/framework-stub.apk" --manifest "$S/AndroidManifest.xml" "$A/framework-stub.zip"
fi

# 3. Compile each main AAR's res/ once, and the app's res/ every time.
libs=()
packages=()
for dir in "$A"/aar/main/*/; do
  dir=${dir%/}
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$A/compiled/$name.zip" ] || "$AAPT2" compile --dir "$dir/res" -o "$A/compiled/$name.zip"
    libs+=(-R "$A/compiled/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$A/compiled/app.zip"
"$AAPT2" compile --dir src/main/res -o "$A/compiled/app.zip"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
packages+=(com.sahooz.library.countrypicker)
extra=$(IFS=:; echo "${packages[*]}")

# 4. Link: libraries first, the app last, so the app's resources win.
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
"$AAPT2" link -o "$T/resources.ap_" --manifest src/main/AndroidManifest.xml \
  -I "$FW" -I "$A/framework-stub.apk" "${libs[@]}" -R "$A/compiled/app.zip" \
  --auto-add-overlay "${assets[@]}" --java "$T/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} --output-text-symbols "$A/R.txt"
