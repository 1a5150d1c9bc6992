#!/usr/bin/env bash
# Maven's initialize step (pom.xml runs it): puts the classes of the AARs that Maven copied into
# target/aars (main) and target/test-aars (tests) on the class path, makes R and the resource apk
# with Debian's aapt, and gives ARouter's API and route compiler the AndroidX names of the support
# classes that they were built against (what Jetifier does under Gradle).
set -e
cd target
rm -rf aar && mkdir -p aar classes test-classes generated-sources/r
res=()
for f in aars/*.aar test-aars/*.aar; do
  name=$(basename "$f" .aar)
  [ -d "aar/$name" ] && continue
  out=classes; [ "${f%%/*}" = test-aars ] && out=test-classes
  mkdir "aar/$name" && (cd "aar/$name" && jar xf "../../$f")
  for j in "aar/$name"/classes.jar "aar/$name"/libs/*.jar; do
    [ -f "$j" ] && (cd $out && jar xf "../$j")
  done
  [ -d "aar/$name/res" ] && [ $out = classes ] && res+=(-S "aar/$name/res")
done

swap='s/\x00\x1Fandroid\/support\/v4\/app\/Fragment/\x00\x1Eandroidx\/fragment\/app\/Fragment/g;
      s/\x00\x25android\/support\/v4\/app\/ActivityCompat/\x00\x20androidx\/core\/app\/ActivityCompat/g;
      s/\x00\x1Fandroid\.support\.v4\.app\.Fragment/\x00\x1Eandroidx.fragment.app.Fragment/g'
perl -0777 -pi -e "$swap" classes/com/alibaba/android/arouter/launcher/_ARouter.class
rm -rf apt/compiler && mkdir apt/compiler && (cd apt/compiler && jar xf ../arouter-compiler-1.5.2.jar)
find apt/compiler -name '*.class' -exec perl -0777 -pi -e "$swap" {} +
jar cf apt/arouter-compiler.jar -C apt/compiler .

aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -J generated-sources/r -F resources.ap_ \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.recyclerview:androidx.cardview:com.bumptech.glide:com.chad.library:com.luck.picture.lib
