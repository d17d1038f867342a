#!/bin/bash
# Stands in for the backend hosts' real certificates: makes, with keytool, one self-signed key pair
# whose SAN names every host of ../hosts (keystore in the jar, for the server) and a truststore
# holding its certificate (for the test JVM: -Djavax.net.ssl.trustStore). Made again only when
# the hosts file is newer than the keystore.
set -e
hosts="$1"; classes="$2"; target="$3"; pass=stubpass
ks="$classes/backend.p12"; ts="$target/truststore.p12"
[ -f "$ks" ] && [ -f "$ts" ] && [ "$ks" -nt "$hosts" ] && exit 0
mkdir -p "$classes" "$target"
rm -f "$ks" "$ts" "$target/backend.cer"
san=$(grep -v '^#' "$hosts" | tr -s ' \t' '\n' | grep -v -e '^127\.' -e '^$' -e '^localhost$' | sort -u | sed 's/^/dns:/' | paste -sd,)
run() { out=$("$@" 2>&1) || { echo "$out" >&2; exit 1; }; }
run keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
  -ext "SAN=$san,dns:*.example,dns:localhost" -keystore "$ks" -storetype PKCS12 -storepass $pass -keypass $pass
run keytool -exportcert -alias backend -keystore "$ks" -storepass $pass -file "$target/backend.cer"
run keytool -importcert -noprompt -alias backend -file "$target/backend.cer" -keystore "$ts" -storetype PKCS12 -storepass $pass
