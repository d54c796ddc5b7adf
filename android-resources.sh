#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes into target/classes, gathers the assets (the app's own
# and the web library files that CustomWebView serves, taken from their npm packages) and has
# Debian's aapt make R for the app and each library package, and the packaged resources.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/aar" "$T/assets" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/assets/lib" "$T/generated-sources/r"

res_args=() packages=()
for aar in "$T"/aars/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

# The web library files, each from the npm package that holds it (package.json pins them).
[ -d node_modules ] || npm ci --no-audit --no-fund --loglevel=error
while read -r from to; do
    cp "node_modules/$from" "$T/assets/lib/$to"
done <<'LIBS'
onsenui/css/font_awesome/css/font-awesome.min.css font-awesome.min.css
onsenui/css/ionicons/css/ionicons.min.css ionicons.min.css
onsenui/css/material-design-iconic-font/css/material-design-iconic-font.min.css material-design-iconic-font.min.css
onsenui/css/onsen-css-components.min.css onsen-css-components.min.css
onsenui/css/onsenui.min.css onsenui.min.css
onsenui/js/onsenui.min.js onsenui.min.js
highcharts/highcharts.js highcharts.js
jquery-form/src/jquery.form.js jquery.form.js
jquery/dist/jquery.min.js jquery.min.js
jquery-confirm/dist/jquery-confirm.min.js jquery-confirm.min.js
jquery-confirm/dist/jquery-confirm.min.css jquery-confirm.min.css
jquery-ui-dist/jquery-ui.min.css jquery-ui.min.css
w3-css/w3.css w3.css
signalr/jquery.signalR.min.js jquery.signalR-2.3.0.min.js
jquery-ripple/jquery.ripple.js jquery.ripple.js
json2/lib/JSON2/static/json2.js json2.js
es6-promise/dist/es6-promise.min.js promise.js
es6-promise/dist/es6-promise.auto.min.js promiseauto.js
LIBS
cp -r src/main/assets/. "$T/assets/"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$T/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A "$T/assets" \
    --extra-packages "$extra" \
    -I "$FRAMEWORK" \
    -F "$T/resources.ap_"
