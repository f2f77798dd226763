#!/bin/bash
# Called by the build with every AAR: puts their classes into target/classes, makes R and target/app.apk.
set -e
t=target
rm -rf $t/classes $t/test-classes $t/aar $t/gen
mkdir -p $t/classes $t/gen $t/aar
i=0; res=(); pkgs=()
for a in "$@"; do
  d=$t/aar/$((i++))
  unzip -qo "$a" -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/app.apk --extra-packages $(IFS=:; echo "${pkgs[*]}")
javac -nowarn -d $t/classes $(find $t/gen -name '*.java')
