/*
 * Drives the home screen in its two chat modes, GTALK (mode 3) and FB (mode 4), against a local
 * XMPP server where the test logs in its own account, bot, as the recipient. Each test sets the
 * sender's and recipient's ids, through the setting dialogs or straight into preferences, then
 * checks that Balance Check arrives at bot as CB and that bot's reply opens the app's message
 * dialog. The last test checks the refusals shown when ids are missing; after each test the
 * activity is torn down and bot disconnected.
 */
package com.mm.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// against the stand-in chat server (prosody, started by stubs/setup.sh); the recipient is the test's own connection
public class ChatModeTest extends AppTest {

	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	XMPPConnection bot;
	PacketCollector inbox;

	/**
	 * The service name must match the domain of the ids the app uses, gmail.com or
	 * chat.facebook.com; the collector keeps only chat-type messages for inbox.
	 */
	void recipient(String service) throws Exception {
		bot = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222, service));
		bot.connect();
		bot.login("bot", "secret123");
		inbox = bot.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
	}

	@After
	public void disconnect() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		if (bot != null) {
			bot.disconnect();
		}
	}

	// GTALK mode: the login check that runs about a second after the screen opens
	void startGtalk() throws Exception {
		start(3);
		Dialog progress = dialog();
		assertEquals("Checking Login!!!", shadowOf(progress).getTitle());
		waitFor(() -> !progress.isShowing());
	}

	// Balance Check through the chat reaches the recipient as "CB"
	void balanceCheckReachesTheRecipient() {
		tapMenu("Balance Check");
		confirm();
		// nextResult gives null after 5000 ms, so a lost message fails on getBody with a
		// NullPointerException rather than an assertion.
		Message got = (Message) inbox.nextResult(5000);
		assertEquals("CB", got.getBody());
	}

	// the recipient's reply opens the dialog; OK stores it in the SMS inbox only when ticked
	void replyOpensTheDialog(String to, String title, boolean save) throws Exception {
		Message reply = new Message(to, Message.Type.chat);
		reply.setBody("Balance Rs 500");
		bot.sendPacket(reply);
		waitFor(() -> dialog() != null && dialog().findViewById(R.id.textViewmsg1g) != null);
		Dialog d = dialog();
		assertEquals(title, text(d, R.id.textViewtitle1g));
		assertEquals("Balance Rs 500", text(d, R.id.textViewmsg1g));
		((CheckBox) d.findViewById(R.id.checkBox1g)).setChecked(save);
		click(d, R.id.BTN_OK1g);
		// Counts inserts through the content resolver of HomeScreenActivity.cont: ticked gives
		// one, unticked none.
		assertEquals(save ? 1 : 0, shadowOf(HomeScreenActivity.cont.getContentResolver()).getInsertStatements().size());
	}

	@Test
	public void gtalkSettingChecksTheIdsAndLogsIn() throws Exception {
		recipient("gmail.com");
		startGtalk();
		tapMenu("GTALK Setting");
		Dialog setting = dialog();
		EditText user = setting.findViewById(R.id.gtalkuserid), pass = setting.findViewById(R.id.gtalkpassword);
		((EditText) setting.findViewById(R.id.gtalkrecipientuserid)).setText("bot@gmail.com");
		user.setText("alice");
		pass.setText("secret123");
		// alice has no @domain, so saving stops at the email check.
		click(setting, R.id.btngtalksave);
		assertEquals("Please enter valid EmailId.", ShadowToast.getTextOfLatestToast());
		user.setText("alice@gmail.com");
		pass.setText("wrong");
		// The ids now pass, but the wrong password makes login fail; the next assertion shows the
		// recipient was saved anyway.
		click(setting, R.id.btngtalksave);
		assertEquals("Failed to log in as alice@gmail.com", ShadowToast.getTextOfLatestToast());
		assertEquals("bot@gmail.com", prefs.getString("gtalkrecipient", ""));
		tapMenu("GTALK Setting");
		((EditText) dialog().findViewById(R.id.gtalkpassword)).setText("secret123");
		click(dialog(), R.id.btngtalksave);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Logged in as alice@gmail.com/"));
		balanceCheckReachesTheRecipient();
	}

	@Test
	public void gtalkModeLogsInBySelfAndShowsTheRecipientsReply() throws Exception {
		// Written before start so the login check in startGtalk finds a full account and logs in
		// unprompted.
		prefs.edit().putString("gtalkuser", "alice@gmail.com").putString("gtalkpass", "secret123").putString("gtalkrecipient", "bot@gmail.com").commit();
		recipient("gmail.com");
		startGtalk();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Logged in as alice@gmail.com/"));
		balanceCheckReachesTheRecipient();
		// bot answers alice's bare id; the dialog title is bot's bare id, and the ticked box
		// stores the reply.
		replyOpensTheDialog("alice@gmail.com", "bot@gmail.com", true);
	}

	@Test
	public void facebookSettingFindsTheRecipientByNameAndChats() throws Exception {
		recipient("chat.facebook.com");
		start(4);
		tapMenu("Facebook Setting");
		Dialog setting = dialog();
		((EditText) setting.findViewById(R.id.fbuserid)).setText("alice");
		((EditText) setting.findViewById(R.id.fbpassword)).setText("secret123");
		((EditText) setting.findViewById(R.id.fbrecipientuserid)).setText("rechargebot");
		click(setting, R.id.btnfbsave);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Logged in as alice@chat.facebook.com/"));
		balanceCheckReachesTheRecipient();
		assertEquals("Request successfully sent to rechargebot", ShadowToast.getTextOfLatestToast());
		replyOpensTheDialog("alice@chat.facebook.com", "rechargebot", false);
	}

	@Test
	public void requestsWithoutChatSettingsAreRefused() throws Exception {
		startGtalk();
		tapMenu("Balance Check");
		assertEquals("Recipient EmailId is not valid.", text(dialog(), R.id.textViewmsg1));
		// A recipient and a user but no fbpassword, so the error names the password.
		prefs.edit().putString("fbrecipient", "rechargebot").putString("fbuser", "alice").commit();
		start(4);
		tapMenu("Recharge Status");
		assertEquals("Sender Password is not valid.\nPlease go to => Facebook Setting and Enter valid Sender Password.", text(dialog(), R.id.textViewmsg1));
	}
}
