#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs' classes into the build, makes R with Debian's aapt
# from src/main/res and every AAR's res, packages the resources and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=()
pkgs=(com.fangpao.youni com.dratavan.cutesound com.dratavan.xchat_android_core com.dratavan.xchat_android_library com.alibaba.security.biometrics)
for file in $T/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  aar=$T/aar/$name/
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  dest=$T/classes
  case "$name" in monitor|espresso-*|*.monitor|*.espresso-*) dest=$T/test-classes;; esac
  stamp=$aar/.unpacked
  if [ ! -f "$stamp" ]; then
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
    done
    touch "$stamp"
  fi
  [ "$dest" = "$T/test-classes" ] && continue
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "$aar/res"); fi
  p=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p src/main/res src/main/assets
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.fangpao.youni
PROPS
