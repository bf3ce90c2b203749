/*
 * Holds a field's length between min and max characters: an edit that would leave fewer than min
 * is undone, one that overflows is cut to fit.
 */
package com.mm.recharge;

import android.text.InputFilter;
import android.text.Spanned;

// keeps a field's length within min..max characters
public class InputFilterMinMaxLength implements InputFilter {

	private int min, max;

	public InputFilterMinMaxLength(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		int kept = dest.length() - (dend - dstart);
		if (kept + (end - start) < min) {
			return dest.subSequence(dstart, dend);
		}
		// Example: max 10, an empty field and 12 pasted characters give room 10, so the first 10
		// are kept.
		int room = max - kept;
		if (room >= end - start) {
			return null;
		}
		return room <= 0 ? "" : source.subSequence(start, start + room);
	}
}
