#!/usr/bin/env bash
# The Android steps of the Maven build (pom.xml, generate-sources), with Debian's aapt:
#  1. sources: src/main/java and stubs/ copied to $B/src, less the files that the pom lists as excluded;
#  2. the served AARs (copied by maven-dependency-plugin into $B/aars): unpacked, classes.jar into $B/classes;
#  3. aapt: R.java for the app, the libraries that read their own R, and the resource package that
#     Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
B=$1; shift
excluded="$*"

rm -rf "$B/src"; mkdir -p "$B/src" "$B/classes/com/android/tools"
cp -r "$root/src/main/java/." "$B/src/"
[ -d "$root/stubs" ] && cp -r "$root/stubs/." "$B/src/"
for f in $excluded; do rm -f "$B/src/$f"; done

res=(-S "$root/src/main/res")
pkgs="com.dalrerix.fastlib:com.dalrerix.task:com.altelin.maplib:com.altelin.vrlibrary"
for f in "$B"/aars/*.aar; do
  aar="${f%.aar}"
  if [ ! -f "$aar/.done" ] || [ "$f" -nt "$aar/.done" ]; then
    rm -rf "$aar"; unzip -qo "$f" -d "$aar"
    # aapt 1 takes ids declared as <item type="id">, not <id>
    [ -d "$aar/res" ] && find "$aar/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$B/classes"
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$B/classes"; done
    touch "$aar/.done"
  fi
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  case "$p" in ""|com.zs.easy.imgcompress) ;; *) pkgs="$pkgs:$p";; esac
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$B/src" -F "$B/resources.ap_"

cat > "$B/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$B/resources.ap_
android_custom_package=net.evnotro.app
PROPS

# androidx.test:monitor, an AAR that Robolectric brings: its classes for the test class path
[ -f "$B/test-aars/monitor.aar" ] && unzip -qo "$B/test-aars/monitor.aar" classes.jar -d "$B/test-aars/m" && mv "$B/test-aars/m/classes.jar" "$B/test-aars/monitor.jar"
exit 0
