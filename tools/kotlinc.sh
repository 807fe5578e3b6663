#!/usr/bin/env bash
# kotlinc.sh BASEDIR APP_PKG CLASSPATH
# Compiles the Kotlin of target/src-in (beside its Java) with Kotlin 1.7.21 and the Kotlin Android
# Extensions plugin, then copies the classes into target/classes for javac and the tests.
set -euo pipefail
cd "$1"; APP=$2; CP=$3; T=target
if [ -z "$(find $T/src-in -name '*.kt' -print -quit)" ]; then echo "kotlinc: no Kotlin sources"; exit 0; fi
rm -rf $T/kotlin-classes
java -Xss8m -Xmx5g -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -nowarn -jvm-target 17 -Xskip-metadata-version-check \
  -Xnullability-annotations=@android.annotation:warn -module-name app \
  -Xplugin=$T/kae/kotlin-android-extensions.jar \
  -P plugin:org.jetbrains.kotlin.android:package=$APP \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
  -P plugin:org.jetbrains.kotlin.android:features=views \
  -cp "$CP" -d $T/kotlin-classes $T/src-in $T/generated-sources/r $T/generated-sources/r-libs
cp -r $T/kotlin-classes/. $T/classes/
