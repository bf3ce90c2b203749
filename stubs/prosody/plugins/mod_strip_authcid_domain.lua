-- Accept a SASL PLAIN authcid of the form "user@<this host>" (Smack 3 sends the whole GTALK
-- user id as the login name) by rewriting it to "user" before mod_saslauth sees it.
local base64 = require "util.encodings".base64;
local suffix = "@" .. module.host;
module:hook("stanza/urn:ietf:params:xml:ns:xmpp-sasl:auth", function(event)
	local stanza = event.stanza;
	if stanza.attr.mechanism ~= "PLAIN" then return; end
	local msg = base64.decode(stanza:get_text() or "") or "";
	local authz, authc, pass = msg:match("^([^%z]*)%z([^%z]+)%z([^%z]+)$");
	if authc and authc:sub(-#suffix):lower() == suffix then
		for i = #stanza, 1, -1 do stanza[i] = nil; end
		stanza[1] = base64.encode(authz .. "\0" .. authc:sub(1, -#suffix - 1) .. "\0" .. pass);
	end
end, 10); -- runs before mod_saslauth's handler (priority 0)
