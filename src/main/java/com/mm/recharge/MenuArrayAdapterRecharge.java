/*
 * Draws cells exactly as MenuArrayAdapter does, adding nothing.
 */
package com.mm.recharge;

import android.content.Context;

public class MenuArrayAdapterRecharge extends MenuArrayAdapter {

	public MenuArrayAdapterRecharge(Context context, String[] labels, Integer[] images, String unused) {
		super(context, labels, images, unused);
	}
}
