#!/bin/sh
set -e
npm install
mvn -q clean dependency:copy-dependencies
cap=node_modules/@capacitor/android/capacitor/src/main
res="-S $cap/res"
packages=com.getcapacitor.android
for aar in target/dependency/*.aar; do
  unzip -qo "$aar" -d "${aar%.aar}"
  unzip -qo "${aar%.aar}/classes.jar" -d target/classes
done
for dir in target/dependency/*/res; do
  res="$res -S $dir"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/../AndroidManifest.xml")"
done
sed -i 's/<id name=/<item type="id" name=/' target/dependency/*/res/values/values.xml
mkdir target/src
aapt package -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets -A $cap/assets \
  -I target/dependency/android-all-*.jar -J target/src --extra-packages $packages -F target/app.ap_
cp -r src/main/java/. $cap/java/. target/src
mvn test "$@"
