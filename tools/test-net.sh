#!/usr/bin/env bash
# Test set-up: points the app's server hosts at this machine for the test JVM. Writes a hosts file
# (read through -Djdk.net.hosts.file) and a self-signed certificate for those names that the test
# JVM trusts (-Djavax.net.ssl.trustStore); the stand-in server in stubs/server serves with it.
# Usage: tools/test-net.sh <target dir> [net, e.g. 127.0.0: web hosts on net.1, web sockets on net.2]
set -euo pipefail
out=$1/test-net; net=${2:-127.0.0}; mkdir -p "$out"
web="app.acmecloud.example api.acmelytics.example static.acmecloud.example api.appserver.example devapi.appserver.example
 sandboxapi.appserver.example api.sessionkit.example storage.googleapis.com www.googleapis.com
 graph.facebook.com checkip.amazonaws.com api.zooz.com app.zooz.com token-help.example
 ip-api.com accounts.google.com"
ws="ws.acmecloud.example ws.appserver.example ws.appvendor.example devws.appserver.example sandboxws.appserver.example"
{ echo "127.0.0.1 localhost"; for h in $web; do echo "$net.1 $h"; done; for h in $ws; do echo "$net.2 $h"; done; } > "$out/hosts.new"
# a new host list needs a new certificate
if [ ! -f "$out/server.p12" ] || ! cmp -s "$out/hosts.new" "$out/hosts"; then
  rm -f "$out/server.p12"
  san=$(for h in $web $ws localhost; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -keystore "$out/server.p12" -storepass changeit -keypass changeit -dname "CN=localhost" \
    -ext "SAN=${san%,}" >/dev/null 2>&1
fi
mv "$out/hosts.new" "$out/hosts"
