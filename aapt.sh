#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks the AARs that copy-dependencies put under
# target/aar, puts their classes on the class paths, and makes R and the resources package
# (target/resources.ap_, read by Robolectric) with Debian's aapt.
set -e
cd "$(dirname "$0")"
res="-S src/main/res"
for aar in target/aar/*/*.aar; do
	dir=target/aar-unpacked/$(basename "$aar" .aar)
	rm -rf "$dir"; mkdir -p "$dir"
	unzip -q "$aar" -d "$dir"
	classes=target/classes
	case "$aar" in target/aar/test/*) classes=target/test-classes ;; *) [ -d "$dir/res" ] && res="$res -S $dir/res" ;; esac
	mkdir -p $classes
	[ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $classes
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk $res \
	--extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
	-J target/generated-sources/r -F target/resources.ap_
