#!/usr/bin/env bash
# Developer tool (not run by CI). Computes which source files compile (fixed point), rewrites pom.xml's Kotlin list and exclude list,
# and verifies with `mvn -o compile`. Run in a worktree root. Args: optional path substrings whose
# remaining javac/kotlin errors are printed (e.g. utilities/app models/domain).
# Output: target/fp/excluded.txt (files left out), target/fp/javac.log, target/fp/kotlin.log
set -u
here=$(cd "$(dirname "$0")" && pwd)
root=$(pwd); fp=$root/target/fp
mvn -q -o -B clean generate-sources > /tmp/bc.$$.log 2>&1 || { cat /tmp/bc.$$.log | tail -30; echo "generate-sources FAILED (aapt/resources?)"; exit 1; }
mkdir -p $fp
mvn -q -o -B dependency:build-classpath -Dmdep.outputFile=$fp/cp.txt > /dev/null 2>&1
LOMBOK=~/.m2/repository/org/projectlombok/lombok/1.18.42/lombok-1.18.42.jar
: > $fp/excluded.txt
echo src/main/java/com/google/gson/reflect/TypeToken.java >> $fp/excluded.txt
find src/main/java/com/esotericsoftware -name '*.java' >> $fp/excluded.txt
: > $fp/kotlin.log; : > $fp/javac-all.log
for outer in 1 2 3 4 5 6; do
  # Kotlin loop
  for i in $(seq 1 8); do
    python3 "$here"/setlists.py $fp/excluded.txt
    rm -rf target/classes/com/caldavio target/classes/com/discorb
    mvn -o -B compile > $fp/k.log 2>&1
    new=$(grep '^\[ERROR\] file:.*\.kt' $fp/k.log | grep -oE 'src/main/java/[^:]+\.kt' | sort -u)
    grep '^\[ERROR\] file:.*\.kt' $fp/k.log >> $fp/kotlin.log
    [ -z "$new" ] && break
    echo "$new" >> $fp/excluded.txt
  done
  # javac loop (classes dir holds AAR classes + Kotlin output)
  CP="target/classes:$(cat $fp/cp.txt)"
  for i in $(seq 1 40); do
    { find src/main/java stubs/java target/generated-sources/r -name '*.java' 2>/dev/null | sort | grep -vxFf $fp/excluded.txt; } > $fp/files.txt
    rm -rf $fp/out; mkdir -p $fp/out
    javac -nowarn -XDshould-stop.ifError=FLOW -Xmaxerrs 100000 -d $fp/out -cp "$CP" -processorpath $LOMBOK -encoding UTF-8 --release 17 @$fp/files.txt > $fp/javac.log 2>&1
    rc=$?
    [ $rc = 0 ] && break
    # missing types first: other errors (e.g. Lombok members) may only follow from those
    new=$(python3 "$here"/rootfiles.py $fp/javac.log '(src/main/java|stubs/java)')
    [ -z "$new" ] && { echo "javac failed without file errors:"; tail -20 $fp/javac.log; exit 1; }
    grep -A4 -P '^(src/main/java|stubs/java)/[^:]+\.java:[0-9]+: error' $fp/javac.log >> $fp/javac-all.log
    echo "$new" >> $fp/excluded.txt
  done
  # Kotlin files that name a Java class left out are left out too
  added=0
  for k in $(find src/main/java -name '*.kt' | sort | grep -vxFf $fp/excluded.txt); do
    for n in $(grep -oE '\b[A-Z][A-Za-z0-9_]+\b' $k | sort -u); do
      if grep -q "/$n\.java$" $fp/excluded.txt; then echo $k >> $fp/excluded.txt; added=1; break; fi
    done
  done
  [ $added = 0 ] && break
done
sort -u $fp/excluded.txt -o $fp/excluded.txt
python3 "$here"/setlists.py $fp/excluded.txt
# tests (src/test/java + stubs/server) whose subjects are left out are left out too
if mvn -q -o -B compile > $fp/verify.log 2>&1; then
  mvn -q -o -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=$fp/tcp.txt > /dev/null 2>&1
  TCP="target/classes:$(cat $fp/tcp.txt)"
  : > $fp/excluded.txt.tests
  for i in $(seq 1 20); do
    { find src/test/java stubs/server -name '*.java' 2>/dev/null | sort | grep -vxFf $fp/excluded.txt.tests; } > $fp/tfiles.txt
    [ -s $fp/tfiles.txt ] || break
    rm -rf $fp/tout; mkdir -p $fp/tout
    javac -nowarn -XDshould-stop.ifError=FLOW -Xmaxerrs 100000 -d $fp/tout -cp "$TCP" -processorpath $LOMBOK -encoding UTF-8 --release 17 @$fp/tfiles.txt > $fp/tjavac.log 2>&1 && break
    new=$(grep -oP '^(src/test/java|stubs/server)/[^:]+\.java(?=:[0-9]+: error)' $fp/tjavac.log | sort -u)
    [ -z "$new" ] && { echo "test javac failed without file errors:"; tail -20 $fp/tjavac.log; break; }
    grep -A4 -P '^(src/test/java|stubs/server)/[^:]+\.java:[0-9]+: error' $fp/tjavac.log >> $fp/javac-all.log
    echo "$new" >> $fp/excluded.txt.tests
  done
  python3 "$here"/setlists.py $fp/excluded.txt
  echo "tests left out: $(wc -l < $fp/excluded.txt.tests)"
fi
if mvn -q -o -B compile > $fp/verify.log 2>&1; then echo "BUILD OK"; else echo "VERIFY FAILED: see $fp/verify.log"; grep ERROR $fp/verify.log | head -20; fi
echo "excluded: $(grep -c '^src/main/java' $fp/excluded.txt) main files, $(grep -c '^stubs/java' $fp/excluded.txt) stub files"
for pat in "$@"; do
  echo "== still left out, matching '$pat':"
  grep -- "$pat" $fp/excluded.txt | sed 's/^/  /'
  echo "== first errors of those files:"
  grep -h -- "$pat" $fp/kotlin.log | sort -u | head -40
  grep -h -A4 -P "^[^ ]*$pat[^ ]*:[0-9]+: error" $fp/javac-all.log 2>/dev/null | head -150
done
