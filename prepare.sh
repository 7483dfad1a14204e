# Run by mvn: fetches the AndroidX AARs, unpacks their classes, links all resources (target/app.apk).
set -e
mkdir -p target && cd target
A=/usr/lib/android-sdk/build-tools/debian/aapt2
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
while read g v as; do for a in $as; do echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"; done; done <<L
androidx.activity 1.9.3 activity activity-compose
androidx.arch.core 2.2.0 core-runtime
androidx.compose.animation 1.7.6 animation-android animation-core-android
androidx.compose.foundation 1.7.6 foundation-android foundation-layout-android
androidx.compose.material3 1.3.1 material3-android
androidx.compose.material 1.7.6 material-ripple-android
androidx.compose.runtime 1.7.6 runtime-android runtime-saveable-android
androidx.compose.ui 1.7.6 ui-android ui-geometry-android ui-graphics-android ui-text-android ui-unit-android ui-util-android ui-test-android ui-test-junit4-android
androidx.core 1.13.1 core
androidx.core 1.13.0 core-ktx
androidx.customview 1.0.0 customview-poolingcontainer
androidx.emoji2 1.3.0 emoji2
androidx.graphics 1.0.1 graphics-path
androidx.lifecycle 2.8.3 lifecycle-runtime-android lifecycle-runtime-compose-android
androidx.lifecycle 2.6.1 lifecycle-viewmodel lifecycle-viewmodel-savedstate
androidx.savedstate 1.2.1 savedstate
androidx.tracing 1.0.0 tracing
androidx.test.espresso 3.5.0 espresso-core espresso-idling-resource
androidx.test.ext 1.1.5 junit
androidx.test 1.5.0 core
androidx.test 1.6.1 monitor
L
echo '</dependencies></project>'; } > aar.pom
mvn -q -f aar.pom dependency:copy-dependencies -DoutputDirectory=aar -Dmdep.prependGroupId=true
rm -rf lib gen && mkdir -p lib gen classes
P= R=
for f in aar/*.aar; do
  d=lib/$(basename $f .aar); unzip -qo $f -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  [ ! -d $d/res ] || { sed -i '/android:lStar/d' $d/res/values/values.xml 2>/dev/null || :; $A compile --dir $d/res -o $d.zip; R="$R -R $d.zip"; }
done
$A compile --dir ../src/main/res -o app.zip
$A link -o app.apk -I /usr/share/android-framework-res/framework-res.apk --manifest ../src/main/AndroidManifest.xml \
  --java gen --auto-add-overlay --extra-packages ${P#:} $R -R app.zip
rm -r gen/com/zalrotro
javac -nowarn -d classes $(find gen -name R.java)
