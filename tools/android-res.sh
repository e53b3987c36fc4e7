#!/usr/bin/env bash
# Android resource step for a Maven-only build.
#  - merges classes.jar (+ libs/*.jar) of unpacked AARs into target/classes (main) / target/test-classes (test)
#  - patches aapt-v1-incompatible <id name=".."/> tags in library values
#  - runs aapt (v1) once over app res + all library res, generating R.java for the app
#    package and every library package (--extra-packages), and the resource APK
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
# Adapted from ../shared/android-build/android-res.reference.sh
# Usage: android-res.sh <basedir> <builddir> <app.package> <framework-res.apk>
set -euo pipefail
BASEDIR=$1; BUILD=$2; PKG=$3; FRAMEWORK=$4
AARS=$BUILD/aars
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
mkdir -p "$GEN" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"

res_args=(-S "$BASEDIR/src/main/res")
extra=()
for scope in main test; do
  [ -d "$AARS/$scope" ] || continue
  dest=$BUILD/classes; [ "$scope" = test ] && dest=$BUILD/test-classes
  for f in "$AARS/$scope"/*.aar; do
    [ -f "$f" ] || continue
    aar=${f%.aar}
    rm -rf "$aar"; mkdir -p "$aar"; unzip -qo "$f" -d "$aar"
    # class files of the AAR (Maven never puts an AAR on a class path)
    for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    # resources: only main-scope libraries go into the app's resource table
    if [ "$scope" = main ] && [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
      # aapt v1 rejects <id name="x"/> inside <resources>
      { grep -rl '<id name=' "$aar/res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
      res_args+=(-S "$aar/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && extra+=("$p")
    fi
  done
done
rm -rf "$BUILD/classes/META-INF/MANIFEST.MF" "$BUILD/classes/module-info.class" "$BUILD/test-classes/META-INF/MANIFEST.MF" "$BUILD/test-classes/module-info.class"
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"/* "$APK"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$extra_csv" \
  -F "$APK"

cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$PKG
PROPS
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs, R for $PKG + ${#extra[@]} library packages"
