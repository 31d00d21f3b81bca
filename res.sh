#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars,
# puts their classes on the compile path, build R and resources.ap_ with aapt, and tell Robolectric
# where the resources are (run by Maven in generate-sources).
set -e
T=target
rm -rf $T/aars-x && mkdir -p $T/aars-x $T/classes $T/generated-sources/r
S=""; X=""
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); d=$T/aars-x/$n
  unzip -q -o $a -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes
  if [ -d $d/res ] && [ -n "$(find $d/res -type f)" ]; then
    S="$S -S $d/res"; X="$X:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
  fi
done
if ! aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages ${X#:} > $T/aapt.log 2>&1; then
  grep -v -e 'libpng warning' -e 'no default translation' $T/aapt.log; exit 1
fi
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.allebex.lik
P
