package com.mm.recharge;

public class AppUtils {

	// where requests go (SMS gateway number) or who sends them (the logged-in user in Online mode)
	static String RECHARGE_REQUEST_MOBILENO = "9876500000";
	static String RECHARGE_REQUEST_PIN = "";
	// the recharge service of Online mode, over TLS (each request carries the PIN); runs point it at their own server
	static String RECHARGE_REQUEST_URL = "https://203.0.113.10:9876/SmsRechargeRequest?";
	// default chat recipients when none is saved: none is known
	static String GTALK_ID = "";
	static String FB_ID = "";

	static String arrayToString(String[] items) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(items[i]);
		}
		return sb.toString();
	}
}
