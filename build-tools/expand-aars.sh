#!/usr/bin/env bash
# Takes the class jars out of each AAR in $1 (classes.jar and libs/*.jar) and puts them, one jar each, into $2.
set -eu
aars=$1 jars=$2 work=$2.tmp
rm -rf "$jars" "$work"; mkdir -p "$jars" "$work"
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  mkdir -p "$work/$name"
  (cd "$work/$name" && jar xf "$aar")
  [ -f "$work/$name/classes.jar" ] && mv "$work/$name/classes.jar" "$jars/$name.jar"
  for lib in "$work/$name"/libs/*.jar; do
    [ -e "$lib" ] && mv "$lib" "$jars/$name-$(basename "$lib")"
  done
done
rm -rf "$work"
