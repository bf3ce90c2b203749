#!/bin/bash
# Installs what the build and the tests need (Debian's aapt, framework-res and prosody) and starts
# the stand-in chat server (prosody, config in stubs/prosody) with the accounts the tests log in as.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v prosodyctl >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res prosody
fi
# the packaged service, where an install started it, would hold port 5222
[ -x /etc/init.d/prosody ] && /etc/init.d/prosody stop >/dev/null 2>&1 || true
RUN=/tmp/recharge-xmpp
CFG=$RUN/prosody.cfg.lua
[ -f $CFG ] && prosodyctl --config $CFG stop >/dev/null 2>&1 || true
rm -rf $RUN
mkdir -p $RUN/data $RUN/certs
cp -r prosody/* $RUN/
for jid in alice@gmail.com bot@gmail.com alice@chat.facebook.com bot@chat.facebook.com; do
	prosodyctl --config $CFG register "${jid%@*}" "${jid#*@}" secret123
done
prosodyctl --config $CFG start
for i in $(seq 50); do
	(exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
	sleep 0.2
done
echo "prosody did not start; see $RUN/prosody.log" >&2
exit 1
