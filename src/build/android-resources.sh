#!/usr/bin/env bash
# Run by the build in target/: puts the AARs' classes on the class path (main AARs into classes/,
# test-only ones into test-classes/), then lets Debian's aapt build the resource apk and the R
# classes of the app and of each main AAR. The committed R.java stays the app's R class.
set -euo pipefail
rm -rf aar r && mkdir -p aar r classes test-classes/com/android/tools
for scope in compile test; do
  out=classes; [ "$scope" = test ] && out=test-classes
  for file in aars/$scope/*.aar; do
    dir=aar/$scope-$(basename "$file" .aar)
    mkdir -p "$dir" && (cd "$dir" && jar xf "../../$file")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$out" && jar xf "../$jar")
    done
  done
done
# aapt v1 refuses <id name=...> items and the lStar attribute, unknown to its framework.
sed -i -e 's/<id name=/<item type="id" name=/' -e '/<attr name="android:lStar"\/>/d' aar/compile-*/res/values/values.xml
res=() packages=()
for dir in aar/compile-*; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$extra" -J r -F app.apk
rm r/org/talvaren/android_donate_prep/R.java
cat > test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/app.apk
android_custom_package=org.talvaren.android_donate_prep
PROPERTIES
