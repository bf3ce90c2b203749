/*
 * Lets the user build a list of SMS gateway numbers and pick one of them. The list is stored in
 * shared preferences as one comma-joined string, which showNumbers parses into the numbers field
 * and binds to a single-choice list. A tap on a row stores that row's number as the chosen one,
 * the add button appends a new number and rewrites the stored string, and Done or the back key
 * closes this screen and starts the home screen.
 */
package com.mm.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// the SMS gateway numbers: all_gatewaynumbers (comma list) and the chosen one, gatewaynumber
public class GatewaySettingsActivity extends Activity {

	private SharedPreferences sharedPrefs;
	private ListView gatewayList;
	private List<String> numbers;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gatewaysettings);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		gatewayList = (ListView) findViewById(R.id.gatewaylist);
		gatewayList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		showNumbers();
		gatewayList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter shows numbers in its own order, so position indexes it directly.
				sharedPrefs.edit().putString("gatewaynumber", numbers.get(position)).commit();
			}
		});
		final EditText newNumber = (EditText) findViewById(R.id.gatewaynumbernew);
		((Button) findViewById(R.id.btnaddgateway)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = newNumber.getText().toString().trim();
				// Blank input and a number already listed are ignored, so numbers added here never
				// repeat.
				if (num.length() > 0 && !numbers.contains(num)) {
					numbers.add(num);
					sharedPrefs.edit().putString("all_gatewaynumbers", AppUtils.arrayToString(numbers.toArray(new String[0]))).commit();
					newNumber.setText("");
					showNumbers();
				}
			}
		});
		((Button) findViewById(R.id.btngatewaydone)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void showNumbers() {
		String val = sharedPrefs.getString("all_gatewaynumbers", "");
		// An empty stored value gives an empty list rather than split's one empty string; the copy
		// into an ArrayList lets add work, since Arrays.asList has a fixed size.
		numbers = new ArrayList<String>(val.length() > 0 ? Arrays.asList(val.split(",")) : new ArrayList<String>());
		gatewayList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, numbers));
		gatewayList.setItemChecked(numbers.indexOf(sharedPrefs.getString("gatewaynumber", "")), true);
	}

	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(this, HomeScreenActivity.class));
	}
}
