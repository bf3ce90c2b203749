-- Stand-in chat server for the GTALK and Facebook modes (the real servers can't be had here):
-- Debian's prosody on loopback only, plaintext c2s with plain auth, no TLS, no s2s.
-- stubs/setup.sh copies this folder to /tmp/recharge-xmpp and starts it from there.
run_as_root = true
pidfile = "/tmp/recharge-xmpp/prosody.pid"
data_path = "/tmp/recharge-xmpp/data"
plugin_paths = { "/tmp/recharge-xmpp/plugins" }
log = { info = "/tmp/recharge-xmpp/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }
modules_disabled = { "s2s", "s2s_auth_certs", "offline" }
modules_enabled = { "roster", "saslauth", "disco", "ping" }

authentication = "internal_hashed"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = false
storage = "internal"

VirtualHost "gmail.com"
    modules_enabled = { "strip_authcid_domain" }

VirtualHost "chat.facebook.com"
    modules_enabled = { "groups" }
    groups_file = "/tmp/recharge-xmpp/groups.txt"
