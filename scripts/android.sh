#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths and links all resources with aapt:
# R for the app's packages and the AAR packages, and the resource apk that Robolectric loads.
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
aar_dir="$target/aar"
mkdir -p "$aar_dir" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages="com.evtavo.thinkim:com.launch.core:com.evratix.baseproject:com.us.thinkcarbay"
for file in "$target"/aar-files/all/*.aar; do
  name="$(basename "$file" .aar)"
  out="$aar_dir/$name"
  if [ -e "$target/aar-files/main/$name.aar" ]; then classes="$target/classes"; else classes="$target/test-classes"; fi
  if [ ! -e "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"
    unzip -qo "$file" -d "$out"
    if [[ "$name" != androidx.* ]] && unzip -p "$out/classes.jar" | grep -ac 'android/support/' > /dev/null; then
      java -cp "$(echo "$target"/tools/*.jar | tr ' ' ':')" org.pantsbuild.jarjar.Main process \
        "$root/scripts/jetify.rules" "$out/classes.jar" "$out/classes-androidx.jar"
      mv "$out/classes-androidx.jar" "$out/classes.jar"
    fi
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -d "$classes" -x 'META-INF/*'
      # Kotlin finds top-level functions (viewModelScope, lifecycleScope ...) through these
      [ -e "$jar" ] && { unzip -qqo "$jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; }
    done
    if [ -d "$out/res" ]; then
      # aapt 1 reads none of these newer forms
      find "$out/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$out/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    fi
    touch "$out/.done"
  fi
  if [ "$classes" = "$target/classes" ] && [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res_args+=(-S "$out/res")
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)"
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages" > "$target/aapt.log" 2>&1 || { cat "$target/aapt.log"; exit 1; }
