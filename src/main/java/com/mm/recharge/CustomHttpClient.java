/*
 * Fetches a URL with GET and returns the whole body as UTF-8 text, each line ending in a newline,
 * waiting at most 30 seconds to connect and 30 to read.
 */
package com.mm.recharge;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHttpClient {

	public static String executeHttpGet(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		try {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				sb.append(line).append("\n");
			}
			return sb.toString();
		} finally {
			// The finally closes the reader and connection whether reading ends normally or
			// throws.
			in.close();
			conn.disconnect();
		}
	}
}
