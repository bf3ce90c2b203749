/*
 * Shows the four mode radio buttons with the stored mode checked. Next stores the checked button's
 * mode under modeonlinesms and then runs onBackPressed, which closes this screen and starts the
 * home screen.
 */
package com.mm.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;

// the mode choice (layout start); reopens the home screen in the chosen mode
public class SettingsActivity extends Activity {

	/**
	 * Array order gives the mode code: index i is mode i + 1, so SMS is 1, GPRS 2, Gtalk 3 and FB
	 * 4.
	 */
	private static final int[] modeButtons = {R.id.radioButtonSMS, R.id.radioButtonGPRS, R.id.radioButtonGtalk, R.id.radioButtonFB};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to 1 (SMS); the value minus one indexes modeButtons, so a stored value outside
		// 1..4 would throw.
		int modetype = sharedPrefs.getInt("modeonlinesms", 1);
		((RadioButton) findViewById(modeButtons[modetype - 1])).setChecked(true);
		Button btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < modeButtons.length; i++) {
					if (((RadioButton) findViewById(modeButtons[i])).isChecked()) {
						// With no button checked nothing is written and the old mode stays.
						sharedPrefs.edit().putInt("modeonlinesms", i + 1).commit();
					}
				}
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(this, HomeScreenActivity.class));
	}
}
