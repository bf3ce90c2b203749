package com.mm.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// what the app's tests share: starting the launcher in a mode, and tapping what a user taps
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	HomeScreenActivity home;
	org.robolectric.android.controller.ActivityController<HomeScreenActivity> controller;

	// opens the launcher activity that the manifest names, as the host does
	HomeScreenActivity start(int mode) {
		android.app.Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("modeonlinesms", mode).commit();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		org.junit.Assert.assertEquals(HomeScreenActivity.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(HomeScreenActivity.class, launch).setup();
		return home = controller.get();
	}

	// the activity that the last one started, as the host would open it
	<T extends android.app.Activity> T follow(Class<T> type, android.app.Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, next).setup().get();
	}

	void tapMenu(String label) {
		tapItem(home.findViewById(R.id.gridView1), Arrays.asList(HomeScreenActivity.menuItems).indexOf(label));
	}

	static void tapItem(View list, int position) {
		AdapterView<?> av = (AdapterView<?>) list;
		av.performItemClick(av.getAdapter().getView(position, null, av), position, position);
		idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	// the field in a form row of the mydialog layout
	static EditText field(Dialog d, int row) {
		return (EditText) ((TableRow) d.findViewById(row)).getChildAt(1);
	}

	// fills the form's rows in order, OK, then OK on "Confirm Details"
	static void submit(String... rowsAndValues) {
		Dialog form = dialog();
		for (int i = 0; i < rowsAndValues.length; i += 2) {
			field(form, Integer.parseInt(rowsAndValues[i])).setText(rowsAndValues[i + 1]);
		}
		click(form, R.id.BTN_OK);
		confirm();
	}

	static void confirm() {
		Dialog confirm = dialog();
		org.junit.Assert.assertEquals("Confirm Details", text(confirm, R.id.textViewtitle1));
		click(confirm, R.id.BTN_OK1);
	}

	// a recharge job: its operator grid, then number and amount
	void recharge(String menu, int operator, String number, String amount) {
		tapMenu(menu);
		tapItem(dialog().findViewById(R.id.gridView1recharge), operator);
		submit("" + R.id.tableRow2, number, "" + R.id.tableRow33, amount);
	}

	// runs the main looper until the work of another thread has come back, for up to five seconds
	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			idle();
		}
		org.junit.Assert.assertTrue(done.call());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
