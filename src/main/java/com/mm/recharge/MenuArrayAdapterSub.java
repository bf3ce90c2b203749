/*
 * Passes everything to MenuArrayAdapter, so its cells look the same.
 */
package com.mm.recharge;

import android.content.Context;

public class MenuArrayAdapterSub extends MenuArrayAdapter {

	public MenuArrayAdapterSub(Context context, String[] labels, Integer[] images, String unused) {
		super(context, labels, images, unused);
	}
}
