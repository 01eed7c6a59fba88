#!/bin/sh
# Run by the build with JAVA_HOME and the AARs: their classes into target/classes, aapt for R and
# target/app.apk, then the security module's stand-in library.
set -e
jdk=$1; shift
mkdir -p target/aar target/classes target/r
res="" pkgs=""
for aar in "$@"; do
    name=$(basename "$aar" .aar)
    dir=target/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
        sed -i 's/<id name=/<item type="id" name=/' "$dir"/res/values*/*.xml 2>/dev/null || true
    fi
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs="${pkgs:+$pkgs:}$pkg"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -F target/app.apk -J target/r -S src/main/res $res --extra-packages "$pkgs"
"$jdk/bin/javac" -nowarn -d target/classes $(find target/r -name '*.java')
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o target/libsecuguard.so stubs/native/secuguard.c
