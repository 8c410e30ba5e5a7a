#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/$1 onto the class path target/$2; for the main
# AARs it then compiles the app's and the libraries' resources with Debian's aapt into the
# resource apk that Robolectric loads, and the libraries' R classes into target/generated-sources/r.
set -eu
cd "$(dirname "$0")/target"
aars=$1 classes=$2
mkdir -p "$classes" unpacked
res=() packages=()
for aar in "$aars"/*.aar; do
  dir=unpacked/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # recyclerview's R is the committed one, kept out of aapt's R classes.
  [ "$package" != androidx.recyclerview ] && packages+=("$package")
done
[ "$aars" = aars ] || exit 0
rm -rf generated-sources/r && mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_ \
  --output-text-symbols .
# The committed R class of the app is the one compiled.
rm generated-sources/r/com/solrorio/contacts/delete/R.java
