#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR to target/aar/<groupId>.<artifactId>.aar.
#  1. unpacks each AAR, and its classes.jar and libs/*.jar into target/classes (so javac and surefire see them)
#  2. aapt2-compiles every library's res/ and src/main/res
#  3. links them against framework-res.apk, pinning the ids written in src/main/java/<pkg>/R.java
#  4. writes the libraries' R classes to target/generated-sources/r (the app's own R.java stays hand-written)
#  5. writes com/android/tools/test_config.properties for Robolectric into target/test-classes
set -euo pipefail
cd "${1:-.}"
B=$(pwd)
T=${2:-$B/target}
AAR=$T/aar
W=$T/aapt2
GEN=$T/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$B/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
APP_R=$B/src/main/java/${APP_PKG//.//}/R.java

rm -rf "$W" "$GEN"
mkdir -p "$W/compiled" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# 1. unpack the AARs, put their classes on the class path
for a in "$AAR"/*.aar; do
  unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "${a%.aar}" 2>/dev/null || [ $? -eq 11 ]
done
for jar in "$AAR"/*/classes.jar "$AAR"/*/libs/*.jar; do
  if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/classes/module-info.class"

# 2. compile resources; collect library packages for --extra-packages
overlays=()
pkgs=()
for d in "$AAR"/*/; do
  n=$(basename "$d")
  if [ -s "$d/R.txt" ]; then   # only libraries whose code has an R class (a non-empty R.txt) get one
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # framework-res.apk is API 29: drop library folders for API 30+ (their android: references can't link)
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
    aapt2 compile --dir "$d/res" -o "$W/compiled/$n.zip"
    overlays+=(-R "$W/compiled/$n.zip")
  fi
done
aapt2 compile --dir "$B/src/main/res" -o "$W/compiled/app.zip"
overlays+=(-R "$W/compiled/app.zip")   # last: the app's resources win
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

link() {
  aapt2 link -I "$FRAMEWORK" --manifest "$MANIFEST" --auto-add-overlay "${overlays[@]}" "$@"
}

# 3. stable ids. Pass 1 only learns the real names (R.style.Theme_CSM is style/Theme.CSM).
link -o "$W/names.ap_" --emit-ids "$W/names.txt"
awk -v pkg="$APP_PKG" '
  FNR == NR {                       # names.txt: "pkg:type/name = 0x7f..."
    split($1, a, "[:/]"); m = a[3]; gsub(/[.:-]/, "_", m); real[a[2] "/" m] = a[3]; next }
  /class[ \t]+[A-Za-z_]+[ \t]*\{/ { match($0, /class[ \t]+[A-Za-z_]+/); t = substr($0, RSTART, RLENGTH); sub(/class[ \t]+/, "", t) }
  /int[ \t]+[A-Za-z0-9_]+[ \t]*=[ \t]*0x[0-9a-fA-F]+/ {
    match($0, /int[ \t]+[A-Za-z0-9_]+/); f = substr($0, RSTART, RLENGTH); sub(/int[ \t]+/, "", f)
    match($0, /0x[0-9a-fA-F]+/); v = tolower(substr($0, RSTART, RLENGTH))
    if (t == "styleable") next
    if (!((t "/" f) in real)) { print "android-res.sh: WARNING: R.java names " t "/" f ", no such resource" > "/dev/stderr"; next }
    print pkg ":" t "/" real[t "/" f] " = " v }' "$W/names.txt" "$APP_R" > "$W/stable-ids.txt"

# 4. the real link
link -o "$T/app.ap_" --stable-ids "$W/stable-ids.txt" --emit-ids "$W/ids.txt" \
     --java "$GEN" --extra-packages "$extra"
rm -f "$GEN/${APP_PKG//.//}/R.java"    # the app's R is the hand-written one

# every pinned id must have been honoured, and no id may be used twice
missing=$(grep -vxFf "$W/ids.txt" "$W/stable-ids.txt" || true)
[ -z "$missing" ] || { echo "aapt2 did not honour pinned ids:"; echo "$missing"; exit 1; } >&2
dups=$(awk '{print $3}' "$W/ids.txt" | sort | uniq -d)
[ -z "$dups" ] || { echo "aapt2 gave one id to several resources: $dups"; exit 1; } >&2

# 5. Robolectric's build-system API (keys read by org.robolectric.internal.DefaultManifestFactory)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/app.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: linked ${#pkgs[@]} library packages, $(wc -l < "$W/stable-ids.txt") pinned ids"
