#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in target/aar,
# puts their classes on the class paths, makes R and the resource package with aapt, and writes
# what Robolectric and the WeChat API stand-in's tests read.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() packages=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aar/$scope/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
    [ -f "$dir/classes.jar" ] && (cd $out && jar xf "../../$dir/classes.jar")
    if [ $scope = main ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
rm $T/generated-sources/r/com/ellatra/aoquwawa/Manifest.java # the app keeps its own
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ellatra.aoquwawa
EOF
# api.weixin.qq.com is reached on this machine through these (see surefire's argLine).
printf '127.0.0.1 api.weixin.qq.com localhost %s\n' "$(hostname)" > $T/hosts
[ -f $T/weixin.p12 ] || keytool -genkeypair -keystore $T/weixin.p12 -storetype PKCS12 -storepass stubpass \
  -alias weixin -keyalg RSA -dname CN=api.weixin.qq.com -ext SAN=dns:api.weixin.qq.com -validity 3650 >/dev/null 2>&1
