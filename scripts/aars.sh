#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): unpack the AARs that maven-dependency-plugin copied
# into target/aars (classes into target/classes), compile the AIDL files, and make R with Debian's aapt.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
mkdir -p "$t/classes" "$t/aar-x" "$t/generated-sources/r" "$t/generated-sources/aidl"
res_args=(); pkgs=()
uz() { unzip -qqo "$@" || [ $? -eq 11 ]; }   # 11: nothing matched the META-INF exclusion
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir="$t/aar-x/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then uz "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'; fi
    for j in "$dir"/libs/*.jar; do if [ -e "$j" ]; then uz "$j" -d "$t/classes" -x 'META-INF/*'; fi; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# AIDL
if [ -d "$base/src/main/aidl" ]; then
  for f in $(find "$base/src/main/aidl" -name '*.aidl'); do
    aidl -I"$base/src/main/aidl" -o"$t/generated-sources/aidl" "$f"
  done
fi
# R for the app package and the library packages the code reads R from
extra=$(IFS=:; echo "${pkgs[*]}"):com.hyphenate.easeui:com.easemob.redpacketui:com.bigkoo.pickerview:com.zalbero.android.net
r_java="$t/generated-sources/r/com/zalbero/android/yituiyun/R.java"
old_r=$(md5sum "$r_java" 2>/dev/null || true)
stub_res=(); [ -d "$base/stubs/res" ] && stub_res=(-S "$base/stubs/res")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${stub_res[@]}" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
# javac inlines R's ids: when they change, compiled tests must not keep the old ones
if [ "$old_r" != "$(md5sum "$r_java")" ]; then rm -rf "$t/test-classes"; fi
