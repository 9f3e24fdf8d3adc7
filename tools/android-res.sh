#!/bin/bash
# Android resource step of the Maven build (exec-maven-plugin runs it at generate-sources).
# In:  target/aar/*.aar, target/aar-test/*.aar (copied by maven-dependency-plugin),
#      src/main/AndroidManifest.xml, src/main/res, src/main/assets
# Out: target/classes        <- classes.jar (+ libs/*.jar) of every compile AAR
#      target/test-classes   <- the same for test-scope AARs (androidx.test:monitor, work-testing, ...)
#      target/generated-sources/r/**/R.java  <- app R + R of each library whose code uses its R
#      target/app.ap_        <- resources.arsc + res + assets + binary manifest, loaded by Robolectric
#      target/test-classes/com/android/tools/test_config.properties  <- tells Robolectric where they are
set -euo pipefail
T=${1:-target}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Android 10 (API 29)
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f $FRAMEWORK ] ||
  { echo "android-res.sh: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
# nothing changed since the last run: keep the outputs (saves the full recompile of the R classes)
if [ -f $T/app.ap_ ] && [ -f $T/test-classes/com/android/tools/test_config.properties ] && [ -z "$(find src/main/res src/main/assets \
     src/main/AndroidManifest.xml pom.xml tools $T/aar $T/aar-test -newer $T/app.ap_ -print -quit 2>/dev/null)" ]; then
  echo "android-res: up to date"; exit 0; fi
unz() { unzip -qo "$1" -d "$2" 2>/dev/null || [ $? -le 1 ]; }   # exit 1 = warning (e.g. sdp's empty classes.jar)

# 1. unpack AARs; their classes go straight into the output folders (= on every class path)
mkdir -p $T/classes $T/test-classes $T/res-lib
for f in $T/aar/*.aar $T/aar-test/*.aar; do [ -f "$f" ] || continue
  d=${f%.aar}; rm -rf $d; mkdir -p $d; unz "$(realpath $f)" $d
  out=$T/classes; case $d in $T/aar-test/*) out=$T/test-classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -s "$j" ] && unz "$(realpath $j)" $out; done
done
rm -f $T/classes/META-INF/MANIFEST.MF $T/test-classes/META-INF/MANIFEST.MF

# 2. library resources: copy, and list the packages that need an R class
S=(); PKGS=()
for d in $T/aar/*/; do d=${d%/}
  [ -d $d/res ] && [ -n "$(find $d/res -type f -print -quit)" ] || continue
  n=$(basename $d); rm -rf $T/res-lib/$n; cp -r $d/res $T/res-lib/$n; S+=(-S $T/res-lib/$n)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  # (no grep -q here: with pipefail, grep quitting early makes unzip fail with SIGPIPE)
  [ -f $d/classes.jar ] && unzip -p $d/classes.jar 2>/dev/null | grep -a "${p//.//}/R\\$" >/dev/null && PKGS+=($p)
done

# 3. make them digestible for aapt 1 linking against the API 29 framework
#    -v30+ folders (values-v31, color-v31 ...) use attrs/colors API 29 lacks: drop them (lower ones are used instead)
find $T/res-lib -mindepth 2 -maxdepth 2 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
find $T/res-lib -name '*.xml' | perl -e '
  my (@files, %macro); chomp(@files = <STDIN>);
  sub rw { my ($f, $code) = @_; local $/; open my $h, "<", $f or die; my $s = <$h>; close $h;
           if ($code->($s)) { open my $o, ">", $f or die; print $o $s; close $o } }
  for my $f (@files) { rw($f, sub { my $n = 0;
    if ($f =~ m{/values[^/]*/[^/]+$}) {
      $n += $_[0] =~ s{<macro name="([^"]+)">(.*?)</macro>\s*}{ $macro{$1} = $2; "" }gse;   # aapt2-only <macro>
      $n += $_[0] =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;              # aapt2-only <id>
      $n += $_[0] =~ s{<dimen name="([^"]+)">([\d.]+%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
      $n += $_[0] =~ s{<attr name="android:lStar"\s*/>}{}g;                                  # API 31 attr: R alias below
      $n += $_[0] =~ s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;       # android: attrs cannot be re-typed
      $n += $_[0] =~ s{(<declare-styleable\b.*?</declare-styleable>)}{ my $b = $1; my %seen; # duplicate attrs in a styleable
              $b =~ s{\s*<attr name="([^"]+)"\s*/>}{ $seen{$1}++ ? "" : $& }ge; $b }gse;
    }
    $n += $_[0] =~ s{"\@id/}{"\@+id/}g if $f =~ m{/layout[^/]*/};                           # aapt 1: declare ids before use
    $n }) }
  my $re = join "|", map quotemeta, sort { length $b <=> length $a } keys %macro;
  if ($re) { for my $f (@files) { rw($f, sub { my $n = 0;                                    # inline @macro/ references
    for (1..5) { my $k = $_[0] =~ s{\@macro/($re)\b}{$macro{$1}}g; $n += $k; last unless $k } $n }) } }'

# 4. app resources: aapt 1 has no "navigation" type (graphs go in as xml; R.navigation aliased below)
#    and wants an id declared (@+id) before a plain @id reference to it
rm -rf $T/res-app; cp -r src/main/res $T/res-app
if [ -d $T/res-app/navigation ]; then mkdir -p $T/res-app/xml; mv $T/res-app/navigation/* $T/res-app/xml/; rmdir $T/res-app/navigation; fi
find $T/res-app -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's{"\@navigation/}{"\@xml/}g; s{"\@id/}{"\@+id/}g' {} +

# 5. aapt: app first (wins), libraries as overlays
GEN=$T/generated-sources/r; rm -rf $GEN; mkdir -p $GEN
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
# DateCellDimens reads com.intuit.sdp.R and com.savvi.rangedatepicker.R: filled from the app's dimens a-c, drawables c-d
PKGS+=(com.intuit.sdp com.savvi.rangedatepicker)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/res-app "${S[@]}" "${A[@]}" \
  -I $FRAMEWORK -J $GEN ${EXTRA:+--extra-packages $EXTRA} -F $T/app.ap_
# core's ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar: alias it to app:lStar
find $GEN -name R.java -exec perl -0pi -e 's/(\n(\s*)public static final int ColorStateListItem_lStar = (\d+);)/$1\n$2public static final int ColorStateListItem_android_lStar = $3;/' {} +
if [ -d src/main/res/navigation ]; then   # R.navigation.<graph> = R.xml.<graph>
  NAV=$(for f in src/main/res/navigation/*.xml; do n=$(basename $f .xml); printf '        public static final int %s = xml.%s;\\n' $n $n; done)
  perl -0pi -e 's/(\n}\s*)$/\n    public static final class navigation {\n'"$NAV"'    }$1/' $GEN/${APP_PKG//.//}/R.java
fi

# 6. Robolectric's build-system API: where the manifest and the resource package are
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/app.ap_" "$APP_PKG" > $T/test-classes/com/android/tools/test_config.properties
echo "android-res: $(ls $T/aar/*.aar | wc -l) AARs, R for $APP_PKG + ${#PKGS[@]} libraries"
