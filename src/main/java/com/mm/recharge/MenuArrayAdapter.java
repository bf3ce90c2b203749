/*
 * Fills each grid cell, a menuitem view, with the label at its position and the drawable at the
 * same index of images, so images needs at least as many entries as labels.
 */
package com.mm.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

// a grid cell: the item's icon over its label, in the app's font
public class MenuArrayAdapter extends ArrayAdapter<String> {

	private Integer[] images;

	public MenuArrayAdapter(Context context, String[] labels, Integer[] images, String unused) {
		super(context, R.layout.menuitem, labels);
		this.images = images;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent without attaching gives the cell the grid's layout params;
			// a recycled view skips this step.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.menuitem, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.menuicon)).setImageResource(images[position]);
		TextView label = (TextView) convertView.findViewById(R.id.menulabel);
		label.setText(getItem(position));
		label.setTypeface(HomeScreenActivity.tf);
		return convertView;
	}
}
