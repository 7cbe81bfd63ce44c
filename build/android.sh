#!/usr/bin/env bash
# Android steps of the Maven build (run by maven-antrun-plugin at generate-sources):
# Arguments: the build directory (target), and the packages of ours that use R.
#  1. unpack each AAR of target/aar (put there by maven-dependency-plugin): its classes.jar and libs/*.jar
#     into target/classes, so that they are on the compile and test class path; its res/ kept for aapt;
#  2. aapt (Debian's) compiles src/main/res with the AARs' res/ (made readable to it by build/aar-res.py) into
#     target/resources.ap_, and build/r-classes.py writes every R class from the app's: com.zoho.shifts, the
#     packages given as the second argument (':'-separated), and each AAR package with resources (the names of its R.txt);
#  3. target/test-classes/com/android/tools/test_config.properties points Robolectric at that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T="$1"
ourPackages="${2:-}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T" && T=$(cd "$T" && pwd)
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/test-classes/com/android/tools

if [ ! -f $T/framework-attrs.apk ] || [ build/framework-attrs/res/values/attrs.xml -nt $T/framework-attrs.apk ]; then
  aapt package -f -x -M build/framework-attrs/AndroidManifest.xml -S build/framework-attrs/res \
    -I $FRAMEWORK -F $T/framework-attrs.apk
fi

extra=()
resDirs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -f "$dir/.unpacked" ] || [ ! -f $T/classes/.aar-$name ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
    done
    rm -rf $T/classes/module-info.class $T/classes/META-INF/versions $T/classes/META-INF/MANIFEST.MF
    [ -d "$dir/res" ] && python3 build/aar-res.py "$dir/res"
    touch "$dir/.unpacked" $T/classes/.aar-$name
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resDirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
    [ -n "$pkg" ] && extra+=("$pkg=$dir/R.txt")
  fi
done

navigation=""
[ -d src/main/res/navigation ] && navigation=$(cd src/main/res/navigation && ls *.xml | sed 's/\.xml$//' | paste -sd, -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
stamp=$T/resources.ap_
if [ ! -f $stamp ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml build pom.xml -newer $stamp 2>/dev/null | head -1)" ] \
   || [ -n "$(find $T/aar -newer $stamp | head -1)" ]; then
  rm -rf $T/generated-sources/r $T/r-aapt; mkdir -p $T/generated-sources/r $T/r-aapt
  ownRes=()
  [ -d src/main/res ] && ownRes=(-S src/main/res)
  if [ -n "$navigation" ]; then
    # aapt 1 knows no res/navigation: the graphs go in as xml resources, and R.navigation names them too.
    rm -rf $T/res-own; mkdir -p $T/res-own
    cp -al src/main/res/. $T/res-own/
    rm -rf $T/res-own/navigation; mkdir -p $T/res-own/xml
    cp src/main/res/navigation/*.xml $T/res-own/xml/
    ownRes=(-S $T/res-own)
  fi
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I $FRAMEWORK -I $T/framework-attrs.apk \
    "${ownRes[@]}" "${resDirs[@]}" "${assets[@]}" \
    -J $T/r-aapt -F $stamp.tmp
  NAVIGATION="$navigation" python3 build/r-classes.py $T/r-aapt/com/zoho/shifts/R.java $T/generated-sources/r \
    "$ourPackages" "${extra[@]}"
  mv $stamp.tmp $stamp
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$stamp
android_custom_package=com.zoho.shifts
EOF
