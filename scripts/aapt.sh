#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/ onto the class path, then builds R.java for the
# app and every library package, and the resource apk that Robolectric loads, with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
unpack() { # aar dir, class output dir
  for aar in "$1"/*.aar; do
    d="${aar%.aar}"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    unzip -qqo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  done
}
unpack $t/aars $t/classes
[ -d $t/test-aars ] && unpack $t/test-aars $t/test-classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J $t/generated-sources/r \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.mediacompat:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:cn.jzvd:cn.pedant.SweetAlert:com.pnikosis.materialishprogress \
  -F $t/resources.ap_
