// Stand-in for Online mode's recharge service (GET /SmsRechargeRequest?Mob=..&message=..&source=GPRSAPP),
// which can't be had here: a plain in-memory payment service on a port given to it, for the tests only.
// It speaks HTTPS with a self-signed certificate for 127.0.0.1, made once a run with the JDK's keytool.
// It holds accounts (mobile, pin, balance, retailers), recharges and complaints, and answers the
// commands the app sends from that state.
package com.mm.recharge;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class RechargeServer {

	static class Account {
		String mobile, pin, parent;
		long balance;
		List<Recharge> recharges = new ArrayList<Recharge>();
	}

	static class Recharge {
		String date, number, operator, txnId, rechargeId, complaint;
		long amount;
	}

	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, Recharge> byRechargeId = new HashMap<String, Recharge>();
	private int nextId = 1000;
	private final HttpsServer server;

	private static final char[] STORE_PASS = "changeit".toCharArray();
	private static KeyStore keys;

	private static synchronized KeyStore keys() throws Exception {
		if (keys == null) {
			File store = new File(System.getProperty("java.io.tmpdir"), "recharge-tls-" + ProcessHandle.current().pid() + ".p12");
			store.delete();
			store.deleteOnExit();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
					"-alias", "server", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
					"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(STORE_PASS)).inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(store)) {
				ks.load(in, STORE_PASS);
			}
			keys = ks;
		}
		return keys;
	}

	public RechargeServer(int port) throws Exception {
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys(), STORE_PASS);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/SmsRechargeRequest", this::serve);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	// a client socket factory that trusts this server's certificate, as a device does once it is installed there
	public static SSLSocketFactory trustingClient() throws Exception {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keys());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(null, tmf.getTrustManagers(), null);
		return tls.getSocketFactory();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void addAccount(String mobile, String pin, long balance, String parent) {
		Account a = new Account();
		a.mobile = mobile;
		a.pin = pin;
		a.balance = balance;
		a.parent = parent;
		accounts.put(mobile, a);
	}

	public synchronized long balance(String mobile) {
		return accounts.get(mobile).balance;
	}

	private void serve(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		for (String kv : ex.getRequestURI().getRawQuery().split("&")) {
			int eq = kv.indexOf('=');
			q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
		byte[] body = (answer(q.get("Mob"), q.get("message").trim()) + "\n").getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	synchronized String answer(String mob, String message) {
		String[] w = message.split(" ");
		String cmd = w[0];
		if (cmd.equals("news")) {
			int count = 0;
			for (Account a : accounts.values()) {
				count += a.recharges.size();
			}
			return "News: " + count + " recharges done through this service.";
		}
		Account me = accounts.get(mob);
		if (me == null) {
			return "Error: unknown Mobile Number " + mob;
		}
		if (cmd.equals("Auth")) {
			return w.length == 2 && w[1].equals(me.pin) ? "Login True" : "Login False: wrong Mobile Number or PIN";
		}
		if (cmd.equals("Chgpin")) {
			if (w.length != 3 || !w[1].equals(me.pin)) {
				return "Error: wrong old PIN";
			}
			me.pin = w[2];
			return "New PIN of MobileNo " + me.mobile + " is " + me.pin;
		}
		if (!w[w.length - 1].equals(me.pin)) {
			return "Error: wrong PIN";
		}
		try {
			if (cmd.equals("Bal") && w.length == 2) {
				return "Balance of " + me.mobile + " is Rs " + me.balance;
			}
			if (cmd.matches("Rr|DTH|Stv|PP|BP") && w.length == 5) {
				long amount = Long.parseLong(w[3]);
				if (amount <= 0 || amount > me.balance) {
					return "Error: insufficient balance for Rs " + w[3];
				}
				me.balance -= amount;
				Recharge r = new Recharge();
				r.date = new SimpleDateFormat("dd-MM-yyyy HH:mm ").format(new Date());
				r.operator = w[1];
				r.number = w[2];
				r.amount = amount;
				r.txnId = "T" + (nextId++);
				r.rechargeId = String.valueOf(nextId++);
				me.recharges.add(0, r);
				byRechargeId.put(r.rechargeId, r);
				return "Recharge of Rs " + amount + " to " + r.number + " (" + r.operator + ") Success. Transaction ID " + r.txnId
						+ " Recharge ID " + r.rechargeId + "</br>Balance Rs " + me.balance;
			}
			if (cmd.equals("Last25") && w.length == 2) {
				StringBuilder sb = new StringBuilder();
				for (Recharge r : me.recharges.subList(0, Math.min(25, me.recharges.size()))) {
					sb.append(r.date + "*" + r.number + "*" + r.operator + "*" + r.amount + "*" + r.txnId + "*" + r.rechargeId + "||");
				}
				return sb.length() > 0 ? sb.toString() : "No transactions";
			}
			if (cmd.equals("Status") && w.length == 3) {
				StringBuilder sb = new StringBuilder();
				for (Recharge r : me.recharges) {
					if (r.number.equals(w[1])) {
						sb.append("Recharge ID " + r.rechargeId + " " + r.operator + " Rs " + r.amount + " on " + r.date + "Success</br>");
					}
				}
				return sb.length() > 0 ? sb.toString() : "No recharge found for " + w[1];
			}
			if (cmd.equals("com") && w.length == 4) {
				Recharge r = mine(me, w[1]);
				if (r == null) {
					return "Error: Recharge ID " + w[1] + " not found";
				}
				r.complaint = w[2].replace("_", " ");
				return "Complaint registered for Recharge ID " + r.rechargeId + ": " + r.complaint;
			}
			if (cmd.equals("comstatus") && w.length == 3) {
				Recharge r = mine(me, w[1]);
				if (r == null || r.complaint == null) {
					return "No complaint for Recharge ID " + w[1];
				}
				return "Complaint for Recharge ID " + r.rechargeId + " is Open: " + r.complaint;
			}
			if (cmd.matches("TFR|RET") && w.length == 4) {
				Account to = accounts.get(w[1]);
				long amount = Long.parseLong(w[2]);
				if (to == null || !me.mobile.equals(to.parent)) {
					return "Error: " + w[1] + " is not your retailer";
				}
				Account from = cmd.equals("TFR") ? me : to;
				Account dest = cmd.equals("TFR") ? to : me;
				if (amount <= 0 || amount > from.balance) {
					return "Error: insufficient balance for Rs " + w[2];
				}
				from.balance -= amount;
				dest.balance += amount;
				return (cmd.equals("TFR") ? "Transferred Rs " : "Reverted Rs ") + amount + " with " + to.mobile + ". Balance Rs " + me.balance;
			}
			if (cmd.equals("Reg") && w.length == 6) {
				if (accounts.containsKey(w[2])) {
					return "Error: " + w[2] + " is already registered";
				}
				String pin = String.valueOf(1000 + (nextId++ % 9000));
				addAccount(w[2], pin, 0, me.mobile);
				return "Retailer " + w[1].replace("_", " ") + " added with Mobile Number " + w[2] + " and PIN " + pin;
			}
			if (cmd.equals("CHKBAL") && w.length == 3) {
				Account child = accounts.get(w[1]);
				if (child == null || !me.mobile.equals(child.parent)) {
					return "Error: " + w[1] + " is not your retailer";
				}
				return "Balance of " + child.mobile + " is Rs " + child.balance;
			}
		} catch (NumberFormatException e) {
			return "Error: amount is not a number";
		}
		return "Error: invalid command " + cmd;
	}

	private Recharge mine(Account me, String rechargeId) {
		Recharge r = byRechargeId.get(rechargeId);
		return r != null && me.recharges.contains(r) ? r : null;
	}
}
