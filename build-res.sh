#!/bin/bash
# Makes R for the app and for each library with resources (Debian's aapt), unpacks the AARs' classes
# into target/classes, and writes the resource config Robolectric loads.
set -euo pipefail
BASE=$1; OUT=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR=$OUT/aar; GEN=$OUT/generated-sources/r; CFG=$OUT/test-classes/com/android/tools
rm -rf "$AAR" "$GEN" "$OUT/aapt"; mkdir -p "$AAR" "$GEN" "$CFG" "$OUT/classes" "$OUT/aapt"
RES=(-S "$BASE/src/main/res"); LIBS=()
for f in "$OUT"/aar-files/*.aar; do
  d=$AAR/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$OUT/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$OUT/classes"; done
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    RES+=(-S "$d/res"); LIBS+=("$d")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" \
  -J "$GEN" --output-text-symbols "$OUT/aapt" -F "$OUT/resources.ap_"
for d in "${LIBS[@]}"; do
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" -v missing="$OUT/aapt/missing-$pkg.txt" '
    NR == FNR { k = $2 " " $3; v[k] = $4; for (i = 5; i <= NF; i++) v[k] = v[k] " " $i; next }
    { k = $2 " " $3
      if (!(k in v)) { print k > missing; next }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static " ($1 == "int[]" ? "int[] " : "int ") $3 " = " v[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {\n  private R() {}"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", order[i], order[i], body[order[i]]
          print "}" }' "$OUT/aapt/R.txt" "$d/R.txt" > "$GEN/${pkg//.//}/R.java"
done
cat > "$CFG/test_config.properties" <<EOP
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=com.whfcpkj.lovers
EOP
