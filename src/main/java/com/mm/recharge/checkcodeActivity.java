/*
 * Builds one text listing, for five recharge kinds, each operator beside its short code, read from
 * parallel static arrays on HomeScreenActivity, and shows it in one TextView. The back button and
 * the back key both close this screen and start the home screen.
 */
package com.mm.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

// the operators and the SMS short codes that the app sends for them
public class checkcodeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkcode);
		StringBuilder sb = new StringBuilder();
		appendCodes(sb, "Mobile Recharge", HomeScreenActivity.mobileProviderArray, HomeScreenActivity.mobileProviderArrayShortCode);
		appendCodes(sb, "DTH Recharge", HomeScreenActivity.dthProviders, HomeScreenActivity.dthProvidersShortCode);
		appendCodes(sb, "Special Recharge", HomeScreenActivity.stvProviders, HomeScreenActivity.stvProvidersShortCode);
		appendCodes(sb, "Postpaid Recharge", HomeScreenActivity.ppProviders, HomeScreenActivity.ppProvidersShortCode);
		appendCodes(sb, "Datacard Recharge", HomeScreenActivity.ddProvider, HomeScreenActivity.smsddProvider);
		((TextView) findViewById(R.id.textViewcodes)).setText(sb.toString());
		findViewById(R.id.btncheckcodeback).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * codes[i] belongs to operators[i], and codes needs at least as many entries as operators;
	 * AIRTEL with code RA gives the line "AIRTEL : RA". Each section ends with a blank line.
	 */
	private void appendCodes(StringBuilder sb, String title, String[] operators, String[] codes) {
		sb.append(title).append("\n");
		for (int i = 0; i < operators.length; i++) {
			sb.append(operators[i]).append(" : ").append(codes[i]).append("\n");
		}
		sb.append("\n");
	}

	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(this, HomeScreenActivity.class));
	}
}
