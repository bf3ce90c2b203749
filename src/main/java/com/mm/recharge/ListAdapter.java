package com.mm.recharge;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

// the recent recharge numbers offered under a number field
public class ListAdapter extends ArrayAdapter<String> {

	public ListAdapter(Context context, int layout, List<String> numbers) {
		super(context, layout, numbers);
	}
}
