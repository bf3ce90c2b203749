/*
 * Runs the home screen in Online mode (mode 2) against a RechargeServer that starts on a free
 * local port before each test and stops after it. The server holds 9000000001 with PIN 1234 and Rs
 * 1000, and 9000000002 with PIN 5555 and Rs 50, which the distributor test shows as a retailer of
 * 9000000001. Tests tap menu items as a user would and check the server's reply in the Info
 * dialog, along with balances, preferences and the AppUtils fields the app updates.
 */
package com.mm.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OnlineModeTest extends AppTest {

	// the app's own service address, which each test points at its stand-in on this machine
	static final String SERVICE_URL = AppUtils.RECHARGE_REQUEST_URL;
	RechargeServer server;
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server take any free port, read back through port().
		server = new RechargeServer(0);
		server.addAccount("9000000001", "1234", 1000, null);
		server.addAccount("9000000002", "5555", 50, "9000000001");
		// replaceFirst swaps only the host and port after //, keeping scheme, path and trailing ?;
		// rebuilding from SERVICE_URL, which keeps the first value, avoids working on an already
		// rewritten URL.
		AppUtils.RECHARGE_REQUEST_URL = SERVICE_URL.replaceFirst("//[^/]*", "//127.0.0.1:" + server.port());
		// Sets the JVM-wide default socket factory of HttpsURLConnection to the one
		// RechargeServer.trustingClient returns, so the app's HTTPS calls to the local server can
		// complete.
		HttpsURLConnection.setDefaultSSLSocketFactory(RechargeServer.trustingClient());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	void loggedIn() {
		prefs.edit().putString("username", "9000000001").putString("pin", "1234").commit();
		start(2);
	}

	/**
	 * trim drops surrounding whitespace such as a trailing newline from the reply.
	 */
	static String info() {
		Dialog d = dialog();
		assertEquals("Info", text(d, R.id.textViewtitle1));
		return text(d, R.id.textViewmsg1).trim();
	}

	String request(String menu, String... rowsAndValues) {
		tapMenu(menu);
		if (rowsAndValues.length == 0) {
			confirm();
		} else {
			submit(rowsAndValues);
		}
		return info();
	}

	String rechargeReply(String menu, int operator, String number, String amount) {
		recharge(menu, operator, number, amount);
		return info();
	}

	@Test
	public void savedUserLogsInAndTheNewsLineScrolls() throws Exception {
		loggedIn();
		assertEquals("LoginTrue", ShadowToast.getTextOfLatestToast());
		assertEquals("9000000001", AppUtils.RECHARGE_REQUEST_MOBILENO);
		assertEquals(R.drawable.gradient_titlebarrr, shadowOf(home.findViewById(R.id.btnonline).getBackground()).getCreatedFromResId());
		TextView news = home.findViewById(R.id.textViewnews);
		// The news line is filled from another thread, so the test keeps the looper running until
		// it has text.
		waitFor(() -> news.getText().length() > 0);
		assertTrue(news.getText().toString().startsWith("News: 0 recharges"));
		assertEquals(View.VISIBLE, news.getVisibility());
	}

	@Test
	public void loginDialogReportsBlankFieldsAndWrongPinThenSavesTheUser() {
		start(2);
		Dialog login = dialog();
		EditText user = login.findViewById(R.id.et_un), pin = login.findViewById(R.id.et_pw);
		// Each press shows one error in tv_error and keeps the dialog open; the checks come in
		// order blank number, blank PIN, then the server's verdict.
		click(login, R.id.btn_login);
		assertEquals("Mobile Number field is blank.", text(login, R.id.tv_error));
		user.setText("9000000001");
		click(login, R.id.btn_login);
		assertEquals("Password field is blank.", text(login, R.id.tv_error));
		pin.setText("9999");
		click(login, R.id.btn_login);
		assertEquals("Sorry!! Incorrect Mobile Number or Password", text(login, R.id.tv_error));
		pin.setText("1234");
		click(login, R.id.btn_login);
		assertFalse(login.isShowing());
		assertEquals("9000000001", prefs.getString("username", ""));
		assertEquals("1234", AppUtils.RECHARGE_REQUEST_PIN);
	}

	@Test
	public void loginCancelOffersTheOtherModes() {
		start(2);
		click(dialog(), R.id.btn_cancel);
		// Cancel leads to a mode chooser with the GPRS (mode 2) choice hidden; picking FB stores
		// mode 4 and finishes the home screen.
		Dialog chooser = dialog();
		assertEquals(View.GONE, chooser.findViewById(R.id.radioButtonGPRS).getVisibility());
		((RadioButton) chooser.findViewById(R.id.radioButtonFB)).setChecked(true);
		click(chooser, R.id.btn_next);
		assertEquals(4, prefs.getInt("modeonlinesms", 1));
		assertTrue(home.isFinishing());
	}

	@Test
	public void changeUserLogsInAnotherUser() {
		loggedIn();
		tapMenu("Change User");
		Dialog login = dialog();
		assertEquals("9000000001", ((EditText) login.findViewById(R.id.et_un)).getText().toString());
		((EditText) login.findViewById(R.id.et_un)).setText("9000000002");
		((EditText) login.findViewById(R.id.et_pw)).setText("5555");
		click(login, R.id.btn_login);
		assertEquals("9000000002", prefs.getString("username", ""));
		assertEquals("9000000002", AppUtils.RECHARGE_REQUEST_MOBILENO);
	}

	@Test
	public void rechargesDebitTheAccountAndShowTheReply() {
		loggedIn();
		// The second argument is the operator's grid position: 1 in Mobile Recharge is AIRTEL, 0
		// in DTH is AirtelDth.
		assertTrue(rechargeReply("Mobile Recharge", 1, "9876543210", "100").startsWith("Recharge of Rs 100 to 9876543210 (AIRTEL) Success"));
		assertTrue(rechargeReply("DTH Recharge", 0, "1234567890123", "200").contains("(AirtelDth) Success"));
		assertTrue(rechargeReply("Special Recharge", 0, "9400000001", "30").contains("(BSNL) Success"));
		assertTrue(rechargeReply("Postpaid Recharge", 7, "9800000002", "40").contains("(VODAFONE) Success"));
		assertTrue(rechargeReply("Datacard Recharge", 2, "9300000003", "50").contains("(RelianceDatacard) Success"));
		// 1000 less 100, 200, 30, 40 and 50 leaves 580.
		assertEquals(580, server.balance("9000000001"));
		// 5000 exceeds the 580 left, so the server refuses and Balance Check still reports 580.
		assertTrue(rechargeReply("Mobile Recharge", 1, "9876543210", "5000").startsWith("Error: insufficient balance"));
		assertEquals("Balance of 9000000001 is Rs 580", request("Balance Check"));
	}

	@Test
	public void last25ListsTheRechargesAndARowSendsComplaintAndStatus() {
		loggedIn();
		rechargeReply("Mobile Recharge", 1, "9876543210", "100");
		rechargeReply("Mobile Recharge", 4, "9812345678", "20");
		tapMenu("Last25 Transaction");
		confirm();
		Dialog list = dialog();
		ListView rows = list.findViewById(R.id.lvtransaction123);
		assertEquals(2, rows.getAdapter().getCount());
		// Row 1 holds the earlier recharge, Rs 100 to AIRTEL, so the list shows the newest first.
		tapItem(rows, 1);
		Dialog detail = dialog();
		assertTrue(text(detail, R.id.textViewmsg1).contains("Mobile No : 9876543210\nOperator : AIRTEL\nAmount : 100"));
		// OK on a row's detail files a complaint and Cancel asks its complaint status; the
		// complaint gets NA as remarks, as the status reply later shows.
		click(detail, R.id.BTN_OK1);
		assertTrue(info().startsWith("Complaint registered for Recharge ID"));
		tapMenu("Last25 Transaction");
		confirm();
		tapItem(dialog().findViewById(R.id.lvtransaction123), 1);
		click(dialog(), R.id.BTN_CANCEL1);
		assertTrue(info().endsWith("is Open: NA"));
	}

	@Test
	public void rechargeStatusComplaintAndComplaintStatusForms() {
		loggedIn();
		String reply = rechargeReply("Mobile Recharge", 1, "9876543210", "100");
		// The id runs from just after "Recharge ID ", 12 characters long, to the end of the
		// reply's first line.
		String id = reply.substring(reply.indexOf("Recharge ID ") + 12, reply.indexOf("\n")).trim();
		assertTrue(request("Recharge Status", "" + R.id.tableRow1, "9876543210").startsWith("Recharge ID " + id + " AIRTEL Rs 100"));
		assertEquals("No complaint for Recharge ID " + id, request("Complaint Status", "" + R.id.tableRow1, id));
		assertEquals("Complaint registered for Recharge ID " + id + ": not received",
				request("Complaint", "" + R.id.tableRow1, id, "" + R.id.tableRow2, "not received"));
		assertEquals("Complaint for Recharge ID " + id + " is Open: not received", request("Complaint Status", "" + R.id.tableRow1, id));
		assertEquals("Error: Recharge ID 1 not found", request("Complaint", "" + R.id.tableRow1, "1"));
	}

	@Test
	public void changePinSavesTheNewPinForTheNextLogin() {
		loggedIn();
		assertEquals("Error: wrong old PIN", request("Change Pin", "" + R.id.tableRow1, "1111", "" + R.id.tableRow2, "4321"));
		assertEquals("1234", prefs.getString("pin", ""));
		assertEquals("New PIN of MobileNo 9000000001 is 4321", request("Change Pin", "" + R.id.tableRow1, "1234", "" + R.id.tableRow2, "4321"));
		assertEquals("4321", prefs.getString("pin", ""));
		// A fresh start logs in with the PIN the app stored after the change, so stored and server
		// PINs agree.
		start(2);
		assertEquals("LoginTrue", ShadowToast.getTextOfLatestToast());
		assertEquals("4321", AppUtils.RECHARGE_REQUEST_PIN);
	}

	String distributor(int item, String... rowsAndValues) {
		tapMenu("Only For Distributor");
		android.widget.GridView submenu = dialog().findViewById(R.id.gridView1submenu);
		// Online mode offers four distributor items: transfer, revert, add retailer and balance.
		assertEquals(4, submenu.getAdapter().getCount());
		tapItem(submenu, item);
		submit(rowsAndValues);
		return info();
	}

	@Test
	public void distributorFormsMoveMoneyAndAddRetailers() {
		loggedIn();
		String r1 = "" + R.id.tableRow1, r2 = "" + R.id.tableRow2;
		// Transferring 300 takes 1000 to 700 and 9000000002 from 50 to 350; reverting 100 gives
		// 800 and 250.
		assertEquals("Transferred Rs 300 with 9000000002. Balance Rs 700", distributor(0, r1, "9000000002", r2, "300"));
		assertEquals("Reverted Rs 100 with 9000000002. Balance Rs 800", distributor(1, r1, "9000000002", r2, "100"));
		assertEquals("Balance of 9000000002 is Rs 250", distributor(3, r1, "9000000002"));
		assertTrue(distributor(2, r1, "Ram Lal", r2, "9000000003", "" + R.id.tableRow3, "ram@example.com", "" + R.id.tableRow33, "Pune")
				.startsWith("Retailer Ram Lal added with Mobile Number 9000000003"));
		assertEquals("Balance of 9000000003 is Rs 0", distributor(3, r1, "9000000003"));
		assertEquals("Error: 9000000009 is not your retailer", distributor(0, r1, "9000000009", r2, "10"));
	}
}
