/*
 * Runs the home screen in SMS mode (mode 1) and checks each menu item by the last SMS that
 * SmsManager recorded, read as destination:text, where the destination is the default gateway
 * 9876500000 unless ServerNo Setting picked another. Other tests cover the grid's look,
 * remembered-number suggestions, the phone book picker, mode switching, and the screens that Exit,
 * Settings, Balance Check Code, Bank Details, Helpline and Plan Check open.
 */
package com.mm.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

public class SmsModeTest extends AppTest {

	/**
	 * Joins the destination and body of the last SMS the shadow recorded as "number:text".
	 */
	static String lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress() + ":"
				+ shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
	}

	String sms(String menu) {
		tapMenu(menu);
		confirm();
		return lastSms();
	}

	@Test
	public void startShowsTheSmsMenuWithIconsAndTheSmsButtonCurrent() {
		start(1);
		GridView grid = home.findViewById(R.id.gridView1);
		assertEquals(18, grid.getAdapter().getCount());
		// getView with no recycled view inflates a fresh cell through MenuArrayAdapter.
		View cell = grid.getAdapter().getView(17, null, grid);
		assertEquals("Exit", ((TextView) cell.findViewById(R.id.menulabel)).getText().toString());
		assertEquals(HomeScreenActivity.tf, ((TextView) cell.findViewById(R.id.menulabel)).getTypeface());
		assertEquals(R.drawable.exit, shadowOf(((ImageView) cell.findViewById(R.id.menuicon)).getDrawable()).getCreatedFromResId());
		// The current mode's button gets gradient_titlebarrr and the others gradient_codered.
		assertEquals(R.drawable.gradient_titlebarrr, shadowOf(home.findViewById(R.id.btnsms).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.gradient_codered, shadowOf(home.findViewById(R.id.btnonline).getBackground()).getCreatedFromResId());
	}

	@Test
	public void mobileRechargeSendsCodeNumberAndAmountKeepingTenDigits() {
		start(1);
		recharge("Mobile Recharge", 1, "987654321099", "100");
		// RA is AIRTEL's code (grid position 1); the field keeps the first 10 digits, so
		// 987654321099 becomes 9876543210, and A separates number from amount.
		assertEquals("9876500000:RA9876543210A100", lastSms());
	}

	@Test
	public void dthRechargeKeepsSixteenDigits() {
		start(1);
		recharge("DTH Recharge", 4, "12345678901234567890", "123456789");
		// The 20-digit number keeps 16 digits and the 9-digit amount keeps 8: 1234567890123456 and
		// 12345678.
		assertEquals("9876500000:DT1234567890123456A12345678", lastSms());
	}

	@Test
	public void specialRecharge() {
		start(1);
		recharge("Special Recharge", 0, "9400000001", "49");
		assertEquals("9876500000:TB9400000001A49", lastSms());
	}

	@Test
	public void postpaidRecharge() {
		start(1);
		recharge("Postpaid Recharge", 7, "9800000002", "500");
		assertEquals("9876500000:PV9800000002A500", lastSms());
	}

	@Test
	public void datacardRecharge() {
		start(1);
		recharge("Datacard Recharge", 2, "9300000003", "250");
		assertEquals("9876500000:DR9300000003A250", lastSms());
	}

	@Test
	public void balanceCheckAndLast5Transaction() {
		start(1);
		assertEquals("9876500000:CB", sms("Balance Check"));
		assertEquals("9876500000:CR", sms("Last5 Transaction"));
	}

	@Test
	public void distributorSubmenuSendsItsFiveForms() {
		start(1);
		String[] rows = {"" + R.id.tableRow1, "" + R.id.tableRow2};
		// null means the item has no form and goes straight to the confirm dialog; a single value
		// fills row 1 only.
		String[][] forms = {{"9811111111", "500"}, {"9811111111", "200"}, {"Ram Lal", "9822222222"}, null, {"RET42"}};
		// The name's space becomes an underscore and a comma joins name and number.
		String[] expected = {"ST9811111111A500", "SF9811111111A200", "SC Ram_Lal,9822222222", "CT", "CHKBALRET42"};
		for (int i = 0; i < 5; i++) {
			tapMenu("Only For Distributor");
			GridView submenu = dialog().findViewById(R.id.gridView1submenu);
			assertEquals(5, submenu.getAdapter().getCount());
			tapItem(submenu, i);
			if (forms[i] == null) {
				confirm();
			} else if (forms[i].length == 1) {
				submit(rows[0], forms[i][0]);
			} else {
				submit(rows[0], forms[i][0], rows[1], forms[i][1]);
			}
			assertEquals("9876500000:" + expected[i], lastSms());
		}
	}

	@Test
	public void rechargeStatusOffersTheRememberedNumbers() {
		start(1);
		recharge("Mobile Recharge", 1, "9876543210", "10");
		tapMenu("Recharge Status");
		Dialog form = dialog();
		TableRow suggestions = form.findViewById(R.id.tableRow2);
		// Suggestions need at least four digits: 987 hides the row, 9876 shows the one number
		// remembered from the recharge above.
		field(form, R.id.tableRow1).setText("987");
		assertEquals(View.GONE, suggestions.getVisibility());
		field(form, R.id.tableRow1).setText("9876");
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		ListView list = (ListView) suggestions.getChildAt(1);
		assertEquals(1, list.getAdapter().getCount());
		tapItem(list, 0);
		assertEquals("9876543210", field(form, R.id.tableRow1).getText().toString());
		click(form, R.id.BTN_OK);
		confirm();
		// CR with a number asks that number's recharge status; bare CR asks Last5 Transaction.
		assertEquals("9876500000:CR9876543210", lastSms());
	}

	@Test
	public void complaintWithBlankRemarksSendsNA() {
		start(1);
		tapMenu("Complaint");
		submit("" + R.id.tableRow1, "55", "" + R.id.tableRow2, "not received");
		assertEquals("9876500000:com 55 not received", lastSms());
		tapMenu("Complaint");
		submit("" + R.id.tableRow1, "56");
		assertEquals("9876500000:com 56 NA", lastSms());
	}

	@Test
	public void complaintStatus() {
		start(1);
		tapMenu("Complaint Status");
		submit("" + R.id.tableRow1, "77");
		assertEquals("9876500000:comstatus 77", lastSms());
	}

	@Test
	public void phoneBookListsFiltersAndFillsTheLastTenDigits() throws Exception {
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(Arrays.asList(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER));
		// Given as Zed, Bob, Amy, yet Amy shows first in the picker.
		contacts.setResults(new Object[][] {{"Zed", "9000000001"}, {"Bob", "+91 98765-43210"}, {"Amy", "9000000002"}});
		start(1);
		shadowOf(home.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
		tapMenu("Mobile Recharge");
		tapItem(dialog().findViewById(R.id.gridView1recharge), 0);
		Dialog form = dialog();
		((TableRow) form.findViewById(R.id.tableRow2)).getChildAt(2).performClick();
		Dialog picker = dialog();
		ListView list = picker.findViewById(R.id.ListView01);
		assertEquals("Amy\n9000000002", list.getAdapter().getItem(0));
		((EditText) picker.findViewById(R.id.EditText01)).setText("Bo");
		// The filtered list arrives later, so the test waits for one match.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Bob\n+91 98765-43210", list.getAdapter().getItem(0));
		tapItem(list, 0);
		// Only the last ten digits of "+91 98765-43210" fill the field: 9876543210.
		assertEquals("9876543210", field(form, R.id.tableRow2).getText().toString());
	}

	@Test
	public void modeButtonsSaveTheModeAndReopenTheHomeScreen() {
		start(1);
		// The current mode's button only shows a toast; another mode's button stores that mode and
		// restarts the home screen.
		home.findViewById(R.id.btnsms).performClick();
		assertEquals("You are allready in SMS Mode.", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.btnfacebook).performClick();
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(home).getInt("modeonlinesms", 1));
		assertTrue(home.isFinishing());
		assertEquals(HomeScreenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitClosesAndSwapReopensInTheChosenMode() {
		start(1);
		tapMenu("Exit");
		// Cancel on Exit opens the mode chooser with the current mode checked, and Next there
		// restarts in the chosen mode; OK on Exit finishes the activity.
		click(dialog(), R.id.BTN_CANCEL1);
		Dialog chooser = dialog();
		assertTrue(((RadioButton) chooser.findViewById(R.id.radioButtonSMS)).isChecked());
		((RadioButton) chooser.findViewById(R.id.radioButtonGtalk)).setChecked(true);
		click(chooser, R.id.btn_next);
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(home).getInt("modeonlinesms", 1));
		assertEquals(HomeScreenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// start(1) sets SMS mode again and launches a fresh home screen for the OK path.
		start(1);
		tapMenu("Exit");
		click(dialog(), R.id.BTN_OK1);
		assertTrue(home.isFinishing());
	}

	@Test
	public void bankDetailsAndHelplineOpenTheirScreens() {
		start(1);
		tapMenu("Bank Details");
		assertEquals("Bank Details", heading(dialog()));
		tapMenu("Helpline");
		assertEquals("Helpline", heading(dialog()));
	}

	/**
	 * The Bank Details and Helpline dialogs keep their heading as the first child of the first
	 * layout in the content view.
	 */
	static String heading(Dialog d) {
		ViewGroup content = d.findViewById(android.R.id.content);
		return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
	}

	@Test
	public void planCheckOpensThePlanSiteInTheBrowser() {
		start(1);
		tapMenu("Plan Check");
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.ireff.in", browser.getDataString());
	}

	@Test
	public void balanceCheckCodeListsTheOperatorCodesAndLeadsBack() {
		start(1);
		tapMenu("Balance Check Code");
		checkcodeActivity codes = follow(checkcodeActivity.class, home);
		assertTrue(((TextView) codes.findViewById(R.id.textViewcodes)).getText().toString().contains("AIRTEL : RA\n"));
		codes.findViewById(R.id.btncheckcodeback).performClick();
		assertEquals(HomeScreenActivity.class.getName(), shadowOf(codes).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsReopensTheHomeScreenInTheChosenMode() {
		start(1);
		tapMenu("Settings");
		SettingsActivity settings = follow(SettingsActivity.class, home);
		assertTrue(((RadioButton) settings.findViewById(R.id.radioButtonSMS)).isChecked());
		((RadioButton) settings.findViewById(R.id.radioButtonGPRS)).setChecked(true);
		settings.findViewById(R.id.btn_next).performClick();
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(home).getInt("modeonlinesms", 1));
		assertEquals(HomeScreenActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serverNoSettingChoosesWhereTheSmsGoes() {
		start(1);
		tapMenu("ServerNo Setting");
		GatewaySettingsActivity gateway = follow(GatewaySettingsActivity.class, home);
		((EditText) gateway.findViewById(R.id.gatewaynumbernew)).setText("9811122233");
		gateway.findViewById(R.id.btnaddgateway).performClick();
		// The list was empty, so the new number is row 0, and tapping it makes it the chosen
		// gateway.
		tapItem(gateway.findViewById(R.id.gatewaylist), 0);
		gateway.findViewById(R.id.btngatewaydone).performClick();
		// Done restarts the home screen; following it gives a screen that reads the new gateway.
		home = follow(HomeScreenActivity.class, gateway);
		assertEquals("9811122233:CB", sms("Balance Check"));
		// a chosen number that is no longer in the list falls back to the default
		PreferenceManager.getDefaultSharedPreferences(home).edit().putString("gatewaynumber", "9800000000").commit();
		start(1);
		assertEquals("9876500000:CB", sms("Balance Check"));
	}
}
