#!/usr/bin/env bash
# Android build step for Maven: unpacks the AARs (classes onto the class path, res for aapt), links the
# resources with aapt into target/resources.ap_ and writes the R classes: the app's (and az.plainpie's),
# and one for each library package whose nested classes extend the app's, where its fields live.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target r=target/generated-sources/r
rm -rf $t/aar $t/aar-classes $r
mkdir -p $t/aar $t/aar-classes $t/classes $t/test-classes/com/android/tools $r
res=(-S src/main/res) libs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/aar-classes; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
cp -r $t/aar-classes/. $t/classes/
for a in $t/test-aars/*.aar; do unzip -qo "$a" classes.jar -d $t/aar/test; unzip -qo $t/aar/test/classes.jar -d $t/test-classes; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$1" \
  -F $t/resources.ap_ -J $r --extra-packages az.plainpie
app=$r/com/dorvero/xssecure/R.java
sed -i 's/public static final class/public static class/' $app
types=$(sed -n 's/.*public static class \([a-z]*\).*/\1/p' $app)
for p in $(printf '%s\n' "${libs[@]}" | sort -u); do
  mkdir -p $r/${p//.//}
  { echo "package $p; public final class R {"
    for k in $types; do echo "public static class $k extends com.dorvero.xssecure.R.$k {}"; done
    echo "}"; } > $r/${p//.//}/R.java
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dorvero.xssecure\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
