package com.mm.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class SmsModeTest extends AppTest {

	static String lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress() + ":"
				+ shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
	}

	@Test
	public void startShowsTheSmsMenuWithIconsAndTheSmsButtonCurrent() {
		start(1);
		GridView grid = home.findViewById(R.id.gridView1);
		assertEquals(18, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(17, null, grid);
		assertEquals("Exit", ((TextView) cell.findViewById(R.id.menulabel)).getText().toString());
		assertEquals(HomeScreenActivity.tf, ((TextView) cell.findViewById(R.id.menulabel)).getTypeface());
		assertEquals(R.drawable.exit, shadowOf(((ImageView) cell.findViewById(R.id.menuicon)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.gradient_titlebarrr, shadowOf(home.findViewById(R.id.btnsms).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.gradient_codered, shadowOf(home.findViewById(R.id.btnonline).getBackground()).getCreatedFromResId());
	}

	@Test
	public void mobileRechargeSendsTheOperatorCodeNumberAndAmount() {
		start(1);
		tapMenu("Mobile Recharge");
		tapItem(dialog().findViewById(R.id.gridView1recharge), 1);
		submit("" + R.id.tableRow2, "9876543210", "" + R.id.tableRow33, "100");
		assertEquals("9876500000:RA9876543210A100", lastSms());
	}
}
