#!/bin/sh
# Unpacks the AAR dependencies, puts their classes on the class path and builds R and the resource apk with aapt.
# Usage: sh res.sh TARGET_DIR PROJECT_DIR
set -e
target=$1
# The packages whose R the code imports; all share the ids of src/main/res (com.didi.aoe.biz.common keeps its own R).
OWN="com.peltelin.driver:com.peltelin.driver.app:com.sdk.address:com.sdk.poibase:com.didi.casper.core:com.didi.map.hawiinavsdk:com.didi.map.lib:com.didi.map.setting.sdk:com.didi.map.element.draw\
:com.didi.nav.sdk:com.didi.one.unifylogin.login:com.didi.payment.base:com.didi.payment.sign:com.didi.safety.god.frame:com.didi.safety.onesdk\
:com.didi.sdk.business.core.assistantwindow:com.didi.sdk.business.core.broadorder:com.didi.sdk.business.core.dispatch:com.didi.sdk.business.core.home\
:com.didi.sdk.business.core.hotmap:com.didi.sdk.business.core.modesettings:com.didi.sdk.business.core.msg:com.didi.sdk.business.core.orderselector\
:com.didi.sdk.business.core.statedetection:com.didi.sdk.business.view:com.didi.sdk.foundation.map:com.didi.sdk.foundation.permission\
:com.didi.sdk.foundation.pay:com.didi.sdk.foundation.push:com.didi.sdk.foundation.qrscan:com.didi.sdk.foundation.tts:com.didi.sdk.map.common:com.didi.sdk.map.mappoiselect\
:com.didi.sdk.tools.widgets:com.didichuxing.security.carface:com.didichuxing.security.ocr:com.didichuxing.upgrade:com.kf.universal.pay.onecar\
:com.ralterix.dfbasesdk"
cd "$target/aar"
S=""; P=""
for a in *.aar; do
  n=${a%.aar}; mkdir -p "$n"; (cd "$n" && unzip -qo "../$a")
  [ ! -f "$n/classes.jar" ] || unzip -qo "$n/classes.jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
  case $n in support-*) continue;; esac # the support library's classes only: its resources clash with AndroidX's under aapt
  [ -d "$n/res" ] || continue
  S="$S -S $target/aar/$n/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml")"
done
cd "$2"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$OWN$P"
