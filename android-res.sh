#!/usr/bin/env bash
# Maven build step (phase initialize, after dependency:copy-dependencies put the aars in target/aars/<scope>/):
#  1. unpack every aar; its classes.jar (+ libs/*.jar) go into target/classes (test aars: target/test-classes)
#  2. aapt-package app res + every aar's res into target/resources.ap_, R.java for every library package
#     into target/generated-sources/aapt (the app's own R.java is the committed one: ids pinned by public.xml)
#  3. write com/android/tools/test_config.properties so Robolectric loads that resource table
set -euo pipefail
cd "$(dirname "$0")"
B=target; APP_PKG=com.cydeza.app
FW=/usr/share/android-framework-res/framework-res.apk   # API 29, Debian package android-framework-res
rm -rf $B/generated-sources/aapt $B/merged-assets $B/generated-test-resources
mkdir -p $B/generated-sources/aapt $B/merged-assets $B/generated-test-resources/com/android/tools
res=() pkgs=()
for scope in compile test; do
  dest=$B/classes; [ $scope = test ] && dest=$B/test-classes
  mkdir -p $dest
  for aar in $B/aars/$scope/*.aar; do
    d=$B/aar/$(basename "$aar" .aar)
    if [ ! -e $d/.done ]; then          # versioned dir name: unpack each aar once
      rm -rf $d && mkdir -p $d && unzip -qo "$aar" -d $d
      for j in $d/classes.jar $d/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $dest; fi; done
      # Debian's aapt v1 quirks: it does not know the <id name=".."/> shorthand, and framework-res.apk is
      # API 29, so it cannot resolve android:lStar (API 31). core's <declare-styleable ColorStateListItem> uses
      # it: declare a local attr "android_lStar" instead, so R.styleable.ColorStateListItem_android_lStar still
      # exists (never set, core then falls back to app:lStar); drop android:lStar="" values (none in this set).
      if [ -d $d/res ]; then
        { grep -rlZE 'android:lStar|<id name=' $d/res || true; } | xargs -0r sed -i -E -e 's/<id name=/<item type="id" name=/g' \
          -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/; s/ android:lStar="[^"]*"//g'
      fi
      touch $d/.done
    fi
    if [ -d $d/res ]; then res+=(-S $d/res); fi
    if [ -d $d/assets ]; then cp -r $d/assets/. $B/merged-assets/; fi
    if [ -s $d/R.txt ]; then pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)); fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FW -J $B/generated-sources/aapt -F $B/resources.ap_ -A $B/merged-assets --extra-packages "$extra"
rm $B/generated-sources/aapt/${APP_PKG//.//}/R.java    # keep the committed src/main/java/.../R.java instead
cat > $B/generated-test-resources/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$B/resources.ap_
android_merged_assets=$PWD/$B/merged-assets
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: $(( ${#res[@]} / 2 )) aar res dirs, ${#pkgs[@]} R packages -> $B/resources.ap_"
