/*
 * Prints each chat message that has a body to standard output, tagged with the sender's bare
 * address, or with the key and roster name from the friends map once setFriends has supplied a map
 * that holds the sender's roster entry.
 */
package com.fb.xmppchat.helper;

import org.apache.commons.collections.BidiMap;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

// listens to the Facebook chats; prints each message under the friend's key ("#1", ...) in the friends map
public class FBMessageListener implements MessageListener {

	private XMPPConnection connection;
	private BidiMap friends;

	public FBMessageListener(XMPPConnection connection) {
		this.connection = connection;
	}

	public void setFriends(BidiMap friends) {
		this.friends = friends;
	}

	public void processMessage(Chat chat, Message message) {
		if (message.getBody() == null) {
			return;
		}
		// parseBareAddress drops the /resource part, so each device of one friend looks up the
		// same roster entry.
		String from = StringUtils.parseBareAddress(message.getFrom());
		String key = from;
		if (friends != null) {
			RosterEntry entry = connection.getRoster().getEntry(from);
			if (entry != null && friends.containsValue(entry)) {
				// For an entry stored under "#1" with roster name Bob, a line reads "[#1 Bob]
				// text".
				key = friends.getKey(entry) + " " + entry.getName();
			}
		}
		System.out.println("[" + key + "] " + message.getBody());
	}
}
