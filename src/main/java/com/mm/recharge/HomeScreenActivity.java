/*
 * Runs the home screen of a recharge client. A grid of menu tiles depends on the stored
 * "modeonlinesms" value: 1 is SMS, 2 is online HTTP, 3 is GTALK chat and 4 is Facebook chat. A
 * tile tap stores its position in the static selectedMenuIndex and opens an entry dialog;
 * confirming turns that index and the latest editText fields into a text command, and doRequest
 * sends it through the current mode. Mode buttons and mode choosers write the preference, then
 * finish and relaunch the activity, so onResume rebuilds the menu, button colours, login and chat
 * connection. In chat modes one static XMPPConnection is shared, and its packet listener shows the
 * recipient's replies in a dialog on the main thread.
 */
package com.mm.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fb.xmppchat.app.FBConsoleChatApp;
import com.fb.xmppchat.helper.CustomSASLDigestMD5Mechanism;
import com.fb.xmppchat.helper.FBMessageListener;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public class HomeScreenActivity extends Activity {

	/**
	 * Set to the newest instance in onCreate. Static code such as setConnection and sendMessage
	 * has no instance, so it uses this context for preferences, dialogs, toasts and the content
	 * resolver. It keeps pointing at the last instance created, even after that instance finishes.
	 */
	static Context cont;
	private Button btnonline,btnsms,btngtalk,btnfacebook;
	private ImageView imgView;
	private TextView textViewnews;
	private GridView gv;
	private Dialog myDialog;
	private EditText editText1, editText2, editText3, editText4;
	private ListView listvrech;
	/**
	 * Created when the class is first loaded and bound to that thread's looper. The XMPP packet
	 * listeners run on the connection's own thread, and they post their dialog work through this
	 * handler so the views are built on its looper.
	 */
	static Handler mHandler = new Handler();
	/**
	 * Stored numbers used for autocompletion, read from the "rechargenumber" preference and split
	 * on commas. It is rebuilt in onResume, in getListView and after each recharge or status
	 * command. getCommandString appends a number to the preference only when the number is not
	 * already listed, so duplicates are kept out at write time.
	 */
	private List<String> rechnumlist = new ArrayList<String>();
	/**
	 * Numbers from rechnumlist that start with the text typed so far. The suggestion list shows
	 * this list, and a tap reads it back by the same position, so the adapter and the click
	 * handler must both use it.
	 */
	private List<String> rechnumlistselected = new ArrayList<String>();
	/**
	 * Tile icons for the SMS menu, matched by index to defaultMenuItemsSMS; both arrays have 18
	 * entries. MenuArrayAdapter pairs labels and icons by position, so adding or moving a tile
	 * means changing both arrays in step.
	 */
	static final Integer[] mThumbIds1 = {R.drawable.recharge, R.drawable.dth, R.drawable.specialrecharge, R.drawable.postpaid, R.drawable.datacard, R.drawable.balanceinquiry, R.drawable.distributor, R.drawable.lasttentransaction, R.drawable.searchmobileno, R.drawable.reportdispute, R.drawable.status,R.drawable.balcheck,R.drawable.banklogo,R.drawable.plan, R.drawable.sts, R.drawable.setting,R.drawable.settinggatway, R.drawable.exit};
	/**
	 * Icons for the GTALK menu, 17 entries matched by index to defaultMenuItemsGTALK; the last two
	 * are the web setting icon and exit.
	 */
	static final Integer[] mThumbIds3 = {R.drawable.recharge, R.drawable.dth, R.drawable.specialrecharge, R.drawable.postpaid, R.drawable.datacard, R.drawable.balanceinquiry, R.drawable.distributor, R.drawable.lasttentransaction, R.drawable.searchmobileno, R.drawable.reportdispute, R.drawable.status,R.drawable.balcheck,R.drawable.banklogo,R.drawable.plan, R.drawable.sts, R.drawable.webstng, R.drawable.exit};
	/**
	 * Icons for the online menu, 18 entries matched to defaultMenuItemsGPRS. This is the only set
	 * with a change-pin icon at index 11, where that menu puts "Change Pin".
	 */
	static final Integer[] mThumbIds2 = {R.drawable.recharge, R.drawable.dth, R.drawable.specialrecharge, R.drawable.postpaid, R.drawable.datacard, R.drawable.balanceinquiry, R.drawable.distributor, R.drawable.lasttentransactionn, R.drawable.searchmobileno, R.drawable.reportdispute, R.drawable.status,R.drawable.changepin,R.drawable.balcheck,R.drawable.banklogo,R.drawable.plan, R.drawable.sts, R.drawable.setting, R.drawable.exit};
	/**
	 * Icons for the Facebook menu, 17 entries matched by index to defaultMenuItemsFACEBOOK.
	 */
	static final Integer[] mThumbIds4 = {R.drawable.recharge, R.drawable.dth, R.drawable.specialrecharge, R.drawable.postpaid, R.drawable.datacard, R.drawable.balanceinquiry, R.drawable.distributor, R.drawable.lasttentransaction, R.drawable.searchmobileno, R.drawable.reportdispute, R.drawable.status,R.drawable.balcheck,R.drawable.banklogo,R.drawable.plan, R.drawable.sts, R.drawable.setting, R.drawable.exit};
	/**
	 * Holds the icon set of the active mode; onResume assigns it together with menuItems.
	 */
	static Integer[] mThumbIdsfinal = new Integer[0];
	/**
	 * Holds the logo set of the operator grid currently open, assigned in methodOperatorSelect
	 * next to menuItemsrech.
	 */
	static Integer[] mThumbIdsfinalrech = new Integer[0];
	/**
	 * Positions 0 to 10 must keep this order in every menu, because getDialog and getCommandString
	 * pick the dialog and the command by position, not by label. Later labels are matched by name
	 * in the tile click handler, so their order only affects layout.
	 */
	static final String[] defaultMenuItemsSMS = {"Mobile Recharge", "DTH Recharge", "Special Recharge", "Postpaid Recharge", "Datacard Recharge", "Balance Check", "Only For Distributor", "Last5 Transaction", "Recharge Status", "Complaint", "Complaint Status","Balance Check Code", "Bank Details", "Plan Check", "Helpline", "Settings","ServerNo Setting", "Exit"};
	/**
	 * Same first eleven positions as the SMS menu. "GTALK Setting" replaces the two setting tiles
	 * and opens gtalkMethod.
	 */
	static final String[] defaultMenuItemsGTALK = {"Mobile Recharge", "DTH Recharge", "Special Recharge", "Postpaid Recharge", "Datacard Recharge", "Balance Check", "Only For Distributor", "Last5 Transaction", "Recharge Status", "Complaint", "Complaint Status","Balance Check Code", "Bank Details", "Plan Check", "Helpline", "GTALK Setting", "Exit"};
	/**
	 * The online menu has "Last25 Transaction" at index 7 and "Change Pin" at index 11. Index 11
	 * is the only position above 10 that reaches getDialog, where case 11 opens getchangepin. The
	 * other menus put "Balance Check Code" at 11, and the tile handler catches it by name first.
	 */
	static final String[] defaultMenuItemsGPRS = {"Mobile Recharge", "DTH Recharge", "Special Recharge", "Postpaid Recharge", "Datacard Recharge", "Balance Check", "Only For Distributor", "Last25 Transaction", "Recharge Status", "Complaint", "Complaint Status","Change Pin","Balance Check Code", "Bank Details", "Plan Check", "Helpline", "Change User", "Exit"};
	/**
	 * Same layout as the GTALK menu, with "Facebook Setting" routed to fbMethod.
	 */
	static final String[] defaultMenuItemsFACEBOOK = {"Mobile Recharge", "DTH Recharge", "Special Recharge", "Postpaid Recharge", "Datacard Recharge", "Balance Check", "Only For Distributor", "Last5 Transaction", "Recharge Status", "Complaint", "Complaint Status","Balance Check Code", "Bank Details", "Plan Check", "Helpline", "Facebook Setting", "Exit"};
	/**
	 * The menu being shown, built in onResume from the mode's default array. getMyDialog reads it
	 * by index to title the entry dialog for positions 0 to 11.
	 */
	static String[] menuItems = new String[0];
	/**
	 * Display names of the operator grid currently open. The grid's click handler indexes this
	 * array by the tapped position.
	 */
	static String[] menuItemsrech = new String[0];
	/**
	 * Short codes matched by index to menuItemsrech. The SMS and chat command puts the code
	 * directly in front of the number.
	 */
	static String[] menuItemsrechoperatorshort = new String[0];
	/**
	 * Mobile operator names, matched by index to the short codes and logos below; all three arrays
	 * hold 13 entries. The online command uses the name with its spaces removed.
	 */
	static final String[] mobileProviderArray = {"AIRCEL", "AIRTEL", "BSNL", "DOCOMO", "IDEA", "IDEA JH", "MTS", "RELIANCE","UNINOR","TATA INDICOM","VIDEOCON","VODAFONE", "VODAFONE JH"};
	/**
	 * SMS and chat command prefixes for the mobile operators, read at the same index as the name
	 * the user tapped.
	 */
	static final String[] mobileProviderArrayShortCode = {"RC", "RA", "RB", "RD", "RI","IJH", "MT", "RR", "RU","TI","RN","RV","VJH"};
	/**
	 * Logos for the mobile operator grid, at the same index as the name. Two pairs of operators
	 * share one logo.
	 */
	static final Integer[] mobileProviderArrayImages = {R.drawable.aircel_rgh, R.drawable.airtel_rgh, R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh, R.drawable.idea_logo,R.drawable.idea_logo, R.drawable.mts_india, R.drawable.reliance_rgh,  R.drawable.uninor,R.drawable.tataindicom_logo,R.drawable.videocon_logo,R.drawable.vodafon_rgh,R.drawable.vodafon_rgh};
	
	/**
	 * Operators offered for "Special Recharge" (menu position 2), four entries matched to the
	 * codes and logos below.
	 */
	static final String[] stvProviders = {"BSNL", "DOCOMO", "UNINOR", "VIDEOCON"};
	static final String[] stvProvidersShortCode = {"TB", "TD", "TU", "TN"};
	static final Integer[] stvProvidersImages = {R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh, R.drawable.uninor, R.drawable.videocon_logo};
	
	/**
	 * DTH operators for menu position 1. Their entry dialog is getDTHDialog, which accepts a
	 * longer subscriber number.
	 */
	static final String[] dthProviders = {"AirtelDth", "RelianceBigTv", "DishTv", "SunDirect", "TataSky", "VideoconD2h"};
	static final String[] dthProvidersShortCode = {"DA", "DB", "DD", "DS", "DT", "DV"};
	static final Integer[] dthProvidersImages = {R.drawable.airtel_dth, R.drawable.bigtv_dth, R.drawable.dishtv_dth, R.drawable.sun_dth, R.drawable.tatasky_dth,R.drawable.videocon_dth};
	
	/**
	 * Postpaid operators for menu position 3, eight entries matched by index to
	 * ppProvidersShortCode and ppProvidersImages.
	 */
	static final String[] ppProviders = {"AIRCEL", "AIRTEL", "BSNL", "DOCOMO", "IDEA", "MTS", "RELIANCE", "VODAFONE"};
	static final String[] ppProvidersShortCode = {"PC", "PA", "PB", "PD", "PI", "PM", "PR", "PV"};
	static final Integer[] ppProvidersImages = {R.drawable.aircel_rgh, R.drawable.airtel_rgh, R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh, R.drawable.idea_logo, R.drawable.mts_india, R.drawable.reliancegsm_rgh, R.drawable.vodafon_rgh};
	
	/**
	 * Datacard operators for menu position 4. The codes come from smsddProvider, which has the
	 * same three-entry order.
	 */
	static final String[] ddProvider = {"MTSDatacard", "TataDatacard", "RelianceDatacard"};
	static final String[] smsddProvider = {"DM", "DC", "DR"};
	static final Integer[] ddProvidersImages = {R.drawable.mts_datacard, R.drawable.tata_datacard, R.drawable.reliance_datacard}; 
	
	/**
	 * Complaint reason texts matched by index to the numbered icons in issuearrImages.
	 */
	static final String[] issuearray = {"Recharge Showing as success, but not received", "Recharge Done On Wrong Number", "Operator Not Available", "Billing Details", "Other Support"};
	static final Integer[] issuearrImages = {R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five}; 
	
	/**
	 * Equals -1 until the first tap. Main tiles set it to 0 through 11 and the distributor
	 * sub-menu sets it to 20 through 24; getDialog, getMyDialog, getCommandString and doRequest
	 * all branch on it. It is static, so its value survives the activity restarts that mode
	 * changes cause.
	 */
	private static int selectedMenuIndex = -1;
	ArrayAdapter<String> adapter;
	/**
	 * Scratch values for the contact picker: cnumber holds the raw tapped row text from its
	 * newline on, fetchednumber the cleaned digits written into editText1.
	 */
	String fetchednumber = "", cnumber = "";
	/**
	 * Contacts read by FetchFromContact, cleared and refilled each time the picker opens.
	 */
	private List<ContactBean> list = new ArrayList<ContactBean>();
	/**
	 * One "name\nphone" string per phone row; this is what the picker list shows and filters.
	 */
	private List<String> nameList = new ArrayList<String>();
	static FBConsoleChatApp app = new FBConsoleChatApp();
	/**
	 * The single chat connection shared by GTALK and Facebook modes and by the static listener
	 * code. onResume, onDestroy and both settings dialogs disconnect it before replacing it.
	 */
	private static XMPPConnection connection;
	/**
	 * Chat address of the Facebook roster entry whose name matched the stored recipient. Incoming
	 * messages are shown only from this address, and doRequest sends commands to it.
	 */
	String chatId = "";
	/**
	 * Roster entries keyed "#1", "#2" and so on, handed to the Facebook message listener. As a
	 * bidirectional map it keeps each entry under only one key, so putting an entry again under
	 * "#" moves it.
	 */
	static BidiMap friends = new DualHashBidiMap();
	/**
	 * Listener created after each Facebook login. sendMessage attaches it to every chat it opens.
	 */
	static FBMessageListener fbml;
	/**
	 * Font loaded from assets in onResume and applied to dialog buttons, labels and inputs. It is
	 * null until the first onResume runs.
	 */
	static Typeface tf;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only the layout, the views and the listeners are set up here; menu contents depend on
		// the mode, so they are filled in onResume.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.homegrid);
		// Must be assigned before any chat listener fires, because the static listener code shows
		// its dialogs on this context.
		cont = HomeScreenActivity.this;
		
		// Styles the default window title: the title view's parent is the title bar, and its first
		// child is the title TextView. This depends on the activity having a standard title bar.
		View title = getWindow().findViewById(android.R.id.title);
		View titleBar = (View) title.getParent();
		titleBar.setBackgroundResource(R.drawable.gradient_titlebar);
		TextView txt = (TextView) ((ViewGroup) titleBar).getChildAt(0);
		txt.setGravity(Gravity.LEFT);
		txt.setTextColor(Color.BLUE);
		
		gv = (GridView) findViewById(R.id.gridView1);
		
		btnonline  = (Button) findViewById(R.id.btnonline);
		btnsms = (Button) findViewById(R.id.btnsms);
		btngtalk = (Button) findViewById(R.id.btngtalk);
		btnfacebook = (Button) findViewById(R.id.btnfacebook);
		
		textViewnews = (TextView) findViewById(R.id.textViewnews);
		
		// Each of the four mode buttons follows the same pattern. If the mode is already active,
		// only a toast appears. Otherwise the new mode is saved, this instance finishes and a
		// fresh instance starts, whose onResume builds the menu and login for that mode. This
		// button selects mode 2.
		btnonline.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				int modetype = pref2.getInt("modeonlinesms", 1);
				if(modetype==2){
					Toast.makeText(HomeScreenActivity.this, "You are allready in Online Mode.", Toast.LENGTH_LONG).show();
				}else{
					SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
					SharedPreferences.Editor editor1 = sharedPrefs1.edit();
					editor1.putInt("modeonlinesms", 2);
					// commit writes synchronously, so the new instance started just below already
					// reads the new mode.
					editor1.commit();
					finish();
					Intent inten1 = new Intent(HomeScreenActivity.this, HomeScreenActivity.class);
					startActivity(inten1);
				}
			}
		});
		
		// Selects mode 1, the SMS mode; the default value 1 means a fresh install starts in this
		// mode.
		btnsms.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				int modetype = pref2.getInt("modeonlinesms", 1);
				if(modetype==1){
					Toast.makeText(HomeScreenActivity.this, "You are allready in SMS Mode.", Toast.LENGTH_LONG).show();
				}else{
					SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
					SharedPreferences.Editor editor1 = sharedPrefs1.edit();
					editor1.putInt("modeonlinesms", 1);
					editor1.commit();
					finish();
					Intent inten1 = new Intent(HomeScreenActivity.this, HomeScreenActivity.class);
					startActivity(inten1);
				}
			}
		});
		
		// Selects mode 3, GTALK chat, through the same finish-and-relaunch sequence.
		btngtalk.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				int modetype = pref2.getInt("modeonlinesms", 1);
				if(modetype==3){
					Toast.makeText(HomeScreenActivity.this, "You are allready in GTALK Mode.", Toast.LENGTH_LONG).show();
				}else{
					SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
					SharedPreferences.Editor editor1 = sharedPrefs1.edit();
					editor1.putInt("modeonlinesms", 3);
					editor1.commit();
					finish();
					Intent inten1 = new Intent(HomeScreenActivity.this, HomeScreenActivity.class);
					startActivity(inten1);
				}
			}
		});
		
		// Selects mode 4, Facebook chat, through the same finish-and-relaunch sequence.
		btnfacebook.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				int modetype = pref2.getInt("modeonlinesms", 1);
				if(modetype==4){
					Toast.makeText(HomeScreenActivity.this, "You are allready in Facebook Mode.", Toast.LENGTH_LONG).show();
				}else{
					SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
					SharedPreferences.Editor editor1 = sharedPrefs1.edit();
					editor1.putInt("modeonlinesms", 4);
					editor1.commit();
					finish();
					Intent inten1 = new Intent(HomeScreenActivity.this, HomeScreenActivity.class);
					startActivity(inten1);
				}
			}
		});
			
		// The position is stored before anything else because getDialog, getMyDialog and
		// getCommandString read the static index, not the label. Navigation tiles are matched by
		// label, ignoring case. Every other tile falls through to getDialog; in the default menus
		// those are positions 0 to 11.
		gv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedMenuIndex = position;
				String selectedMenu = menuItems[position];
				if(selectedMenu.equalsIgnoreCase("Exit")) {
					exitMethod();
				}else if(selectedMenu.equalsIgnoreCase("Helpline")) {
					aboutusMethod();
				}else if(selectedMenu.equalsIgnoreCase("Plan Check")) {
					// Opens the plan site in a new task, addressed to the built-in browser
					// component by package and class name rather than letting the system choose a
					// browser.
					String menuurl = "http://www.ireff.in";
					System.out.println("menuurl=="+menuurl);
					Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(menuurl));
					internetIntent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
					internetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(internetIntent);
				}else if(selectedMenu.equalsIgnoreCase("GTALK Setting")) {
					gtalkMethod();
				}else if(selectedMenu.equalsIgnoreCase("Settings")) {
					// This instance is finished before the settings screen opens, so onDestroy
					// disconnects any chat connection while that screen is shown.
					finish();
					Intent settingsIntent = new Intent(HomeScreenActivity.this, SettingsActivity.class);
					startActivity(settingsIntent);
				}else if(selectedMenu.equalsIgnoreCase("ServerNo Setting")) {
					finish();
					Intent gatewayIntent = new Intent(HomeScreenActivity.this, GatewaySettingsActivity.class);
					startActivity(gatewayIntent);
				}else if(selectedMenu.equalsIgnoreCase("Bank Details")) {
					bankMethod();
				}else if(selectedMenu.equalsIgnoreCase("Balance Check Code")) {
					finish();
					Intent settingsIntent = new Intent(HomeScreenActivity.this, checkcodeActivity.class);
					startActivity(settingsIntent);
				}else if(selectedMenu.equalsIgnoreCase("Facebook Setting")) {
					fbMethod();
				}else if(selectedMenu.equalsIgnoreCase("Change User")) {
					changeUserMethod();
				}else {
					getDialog();
				}
			}
		});
	}
	
	/**
	 * Shows the static bank details layout in a full-screen dialog that dims the screen behind it;
	 * the dialog has no handlers of its own.
	 */
	protected void bankMethod() {
		final Dialog viewDialog112=new Dialog(HomeScreenActivity.this);
		viewDialog112.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater11=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView112=inflater11.inflate(R.layout.bankdetails, null);
		viewDialog112.setContentView(dialogView112);
		viewDialog112.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.MATCH_PARENT);
		viewDialog112.show();
	}

	/**
	 * Opens the login dialog prefilled with the stored mobile number and pin, so the user can
	 * switch accounts. A successful check saves the new account and puts the app into online mode.
	 */
	protected void changeUserMethod() {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		String usernm = sharedPrefs.getString("username", "");
		String passwo = sharedPrefs.getString("pin", "");
			
		final Dialog viewDialog112=new Dialog(HomeScreenActivity.this);
		viewDialog112.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater11=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView112=inflater11.inflate(R.layout.login, null);
		viewDialog112.setContentView(dialogView112);
		// Not cancelable, so Back cannot close it; only the Cancel and Login buttons dismiss it.
		viewDialog112.setCancelable(false);
		viewDialog112.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.MATCH_PARENT);
		viewDialog112.show();
		
		final EditText etun = (EditText)dialogView112.findViewById(R.id.et_un);
		final EditText etpw = (EditText)dialogView112.findViewById(R.id.et_pw);
		final TextView tv_error =(TextView)dialogView112.findViewById(R.id.tv_error);  
		Button btn_login = (Button)dialogView112.findViewById(R.id.btn_login);
		Button btn_cancel = (Button)dialogView112.findViewById(R.id.btn_cancel);
		etpw.setTransformationMethod( 
		PasswordTransformationMethod.getInstance() );

		// Both stored values are prefixed with "" so the fields show empty text when nothing is
		// saved.
		tv_error.setText("");
		etun.setText(""+usernm);
		etpw.setText(""+passwo);
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewDialog112.dismiss();
			}
		});
		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_error.setText(""); 
				String username=etun.getText().toString(); 
				String password=etpw.getText().toString();
				// Checks that the number and password are non-empty, in that order, and shows the
				// first failing rule in tv_error.
				if(username != null && !username.equals("")){
					if(password != null && !password.equals("")){ 

						// The login check is an ordinary online command: "Auth " plus the pin goes
						// in the message parameter and the mobile number in Mob.
						String message = "Auth " + password; 
						try{ 
							// The query is appended straight to the base URL, so
							// RECHARGE_REQUEST_URL must already end where the query string begins.
							// Placeholders are filled with replaceAll: the message is URL-encoded,
							// while the number is inserted as typed and read as a regex
							// replacement, where a '$' or backslash has special meaning.
							String reqURL = new String(AppUtils.RECHARGE_REQUEST_URL); 
							String parameters = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP"); 
							parameters = parameters.replaceAll("<message>", URLEncoder.encode(message)); 
							parameters = parameters.replaceAll("<mobile_number>", username); 
							// All whitespace is removed before the test. Success is any response
							// that contains "True" anywhere; for example " True \n" becomes "True"
							// and passes.
							String res = CustomHttpClient.executeHttpGet(reqURL + parameters).toString().replaceAll("\\s+", ""); 
							if(res != null && !res.equals("") && res.indexOf("True") != -1){ 
								// The shared request fields are updated first, so every later
								// command from any screen uses this account's number and pin; then
								// the preferences persist the account and force mode 2.
								AppUtils.RECHARGE_REQUEST_MOBILENO = username; 
								AppUtils.RECHARGE_REQUEST_PIN = password; 
								Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
								SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
								SharedPreferences.Editor editor = sharedPrefs.edit();
								editor.putString("username", username);
								editor.putString("pin", password);
								editor.putInt("modeonlinesms", 2);
								editor.commit();
								viewDialog112.dismiss();
							}else{ 
								tv_error.setText("Sorry!! Incorrect Mobile Number or Password");
							} 
						} catch(Exception e){ 
							e.printStackTrace(); 
							tv_error.setText(e.toString()); 
						} 
					}else{
						tv_error.setText("Password field is blank.");
					}
				}else{
					tv_error.setText("Mobile Number field is blank.");
				}
			}
		});
	}

	/**
	 * Facebook chat settings: the dialog is prefilled from preferences, and Save stores the
	 * values, connects, logs in, finds the recipient in the roster and registers the
	 * incoming-message listener. The recipient field defaults to AppUtils.FB_ID when nothing is
	 * stored.
	 */
	protected void fbMethod() {
		final Dialog viewDialog112=new Dialog(HomeScreenActivity.this);
		viewDialog112.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater11=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView112=inflater11.inflate(R.layout.fcbk, null);
		viewDialog112.setContentView(dialogView112);
		viewDialog112.setCancelable(false);
		viewDialog112.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.MATCH_PARENT);
		viewDialog112.show();
		final EditText fbuserid = (EditText) dialogView112.findViewById(R.id.fbuserid);
		final EditText fbpassword = (EditText) dialogView112.findViewById(R.id.fbpassword);
		final EditText fbrecipientuserid =(EditText) dialogView112.findViewById(R.id.fbrecipientuserid);
		
		Button btnfbsave = (Button)dialogView112.findViewById(R.id.btnfbsave);
		Button btnfbcancel = (Button)dialogView112.findViewById(R.id.btnfbcancel);
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		String usernm = sharedPrefs.getString("fbuser", "");
		String passwo = sharedPrefs.getString("fbpass", "");
		String recusnm = sharedPrefs.getString("fbrecipient", AppUtils.FB_ID);
		
		fbuserid.setText(usernm);
		fbpassword.setText(passwo);
		fbrecipientuserid.setText(recusnm);
		
		btnfbcancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewDialog112.dismiss();
			}
		});
		btnfbsave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any open connection is closed first because the field is replaced below, and the
				// old socket would otherwise keep running with its listener.
				if (connection != null) {
					System.out.println("connection not null");
					if (connection.isConnected()) {
						System.out.println("connection is connected");
						connection.disconnect();
					}
				}
				String host = "chat.facebook.com";
				String port = "5222";
				String user = fbuserid.getText().toString().trim();
				String pass = fbpassword.getText().toString().trim();
				String recuser = fbrecipientuserid.getText().toString().trim();
				// Each trimmed field must be longer than two characters: "ab" is rejected and
				// "abc" is accepted. The first failing field gets a toast and the dialog stays
				// open.
				if (user.length() > 2) {
					if (pass.length() > 2) {
						if (recuser.length() > 2) {
							// The values are saved before connecting, so they persist even if the
							// connection or login below fails.
							SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
							SharedPreferences.Editor editor = sharedPrefs.edit();
							editor.putString("fbuser", user);
							editor.putString("fbpass", pass);
							editor.putString("fbrecipient", recuser);
							editor.commit();
							ConnectionConfiguration connConfig = new ConnectionConfiguration(host,	Integer.parseInt(port));
							// Registers the custom DIGEST-MD5 class in Smack's static mechanism
							// registry. This must happen before login, and it affects every
							// connection created afterwards in the process.
							SASLAuthentication.registerSASLMechanism("DIGEST-MD5", CustomSASLDigestMD5Mechanism.class);
							connConfig.setSASLAuthenticationEnabled(true);
							connConfig.setDebuggerEnabled (false);
							connection = new XMPPConnection(connConfig);
							
							// If the connection fails, setConnectionFB(null) clears the shared
							// field, so the login block below is skipped instead of running on a
							// dead socket.
							try {
								connection.connect();
							} catch (XMPPException ex) {
								setConnectionFB(null);
							}
						
							try {
								if (connection != null) {
									connection.login(user, pass);
									// The message listener is built only after login succeeds,
									// because it needs an authenticated connection.
									fbml=new FBMessageListener(connection);
									Toast.makeText(HomeScreenActivity.this,"Logged in as " + connection.getUser(),	Toast.LENGTH_SHORT).show();
									List<String> facebookId = new ArrayList<String>();
									final Roster roster = connection.getRoster();
									int i = 1;
									// Walks the roster. Entries with a presence are numbered into
									// friends as "#1", "#2" and so on, with the counter advancing
									// only for those entries. The first entry whose display name
									// equals the recipient, ignoring case, sets chatId and ends
									// the loop. If no entry matches, chatId keeps its previous
									// value.
									for (RosterEntry entry : roster.getEntries()) {
										System.out.println("name="+entry.getName());
										Presence presence=roster.getPresence(entry.getUser());
										if(presence!=null){
											friends.put("#"+ (i), entry);
											if(entry.getName().equalsIgnoreCase(recuser)){
												facebookId.add(entry.getUser());
												chatId=entry.getUser();
												System.out.println("chatId"+chatId);
												break;
											}
											i++;
										}
									}
									fbml.setFriends(friends);
									
									// Announces the user as available, then hands the connection
									// to setConnectionFB, which stores it and adds the listener
									// that shows the recipient's replies.
									Presence presence = new Presence(Presence.Type.available);
									connection.sendPacket(presence);
									setConnectionFB(connection);
								}
							} catch (XMPPException ex) {
								Toast.makeText(HomeScreenActivity.this,"Failed to log in as " + user,Toast.LENGTH_SHORT).show();
								setConnectionFB(null);
							}
							// Reached after both success and login failure, so the dialog closes
							// either way; failure is reported only by the toast.
							viewDialog112.dismiss();
						} else {
							Toast.makeText(HomeScreenActivity.this,"Please enter valid Recipient UserId.", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(HomeScreenActivity.this,"Please enter valid Password.", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(HomeScreenActivity.this,"Please enter valid UserId.", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Stores the connection in the shared static field; the null case only clears it. For a live
	 * connection it adds a listener limited to chat-type messages, which shows messages whose
	 * sender's bare address equals chatId.
	 */
	public void setConnectionFB(XMPPConnection connection1) {
		this.connection = connection1;
		if (connection != null) {
			PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
			connection.addPacketListener(new PacketListener() {
				public void processPacket(Packet packet) {
					Message message = (Message)packet;
					if (message.getBody() != null) {
						// Smack's parseBareAddress strips the resource, so "user@host/phone"
						// becomes "user@host" and can be compared with chatId.
						final String fromName=StringUtils.parseBareAddress(message.getFrom());
						final String messages=message.getBody();
						SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
						// The title shows the stored recipient name, read again for each packet so
						// a change in settings shows up at once.
						final String recusnm = sharedPrefs.getString("fbrecipient", AppUtils.FB_ID);
						// Other senders are ignored. The isFinishing check stops a dialog from
						// being attached to a window that is closing.
						if(fromName.equalsIgnoreCase(chatId) && !((Activity) cont).isFinishing()){
							// processPacket runs on Smack's reader thread, so the dialog is built
							// inside a Runnable posted to mHandler.
							mHandler.post(new Runnable() {
								public void run() {
									final Dialog dialog12 = new Dialog(cont);
									dialog12.getWindow();
									dialog12.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog12.setContentView(R.layout.gtalkdialog);
									dialog12.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.WRAP_CONTENT);
									TextView texttitle = (TextView)dialog12.findViewById(R.id.textViewtitle1g);
									texttitle.setText(""+recusnm);
									final CheckBox checkBox1g = (CheckBox)dialog12.findViewById(R.id.checkBox1g);
									TextView textmsg = (TextView)dialog12.findViewById(R.id.textViewmsg1g);
									textmsg.setText(""+messages);
									dialog12.setCancelable(false);
									Button buttonOK = (Button)dialog12.findViewById(R.id.BTN_OK1g);
									buttonOK.setText("OK");
									buttonOK.setOnClickListener(new OnClickListener() {
										public void onClick(View v) {
											if(checkBox1g.isChecked()){
												// When the box is ticked, the message is written
												// into the SMS inbox provider with the chat address
												// as the sender, so the reply can be seen in the
												// phone's messages.
												ContentValues my_values = new ContentValues();
												my_values.put("address", fromName);
												my_values.put("body", messages);
												cont.getContentResolver().insert(Uri.parse("content://sms/inbox"), my_values);
											}
											dialog12.dismiss();
										}
									});
									dialog12.show();
								}
							});
						}
					}
				}
			},filter);
		}
	}
	
	@Override
	protected void onDestroy(){
		// Because the connection is static, closing it here also closes it for any other instance;
		// a relaunched instance opens its own connection in onResume.
		super.onDestroy();
		if (connection != null) {
			System.out.println("connection not null resume");
			if (connection.isConnected()) {
				System.out.println("connection is connected resume");
				connection.disconnect();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		// Every resume first closes the shared connection. Modes 3 and 4 open a new one further
		// down; modes 1 and 2 leave the field pointing at the closed connection.
		if (connection != null) {
			System.out.println("connection not null resume");
			if (connection.isConnected()) {
				System.out.println("connection is connected resume");
				connection.disconnect();
			}
		}
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		int modetype = sharedPrefs.getInt("modeonlinesms", 1);
		// When the preference is missing, two default numbers seed the autocomplete list.
		String rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
		rechnumlist.clear();
		String[] rechn = rechnums.split(",");
		rechnumlist = new ArrayList<String>(Arrays.asList(rechn));
		System.out.println("rechnumlist=="+rechnumlist);
		// Each mode branch sets the labels and icons, loads the font, attaches a new
		// MenuArrayAdapter, shows or hides the news line and highlights its own mode button. Modes
		// 2, 3 and 4 then run their login step.
		if(modetype==1){
			menuItems = defaultMenuItemsSMS;
			mThumbIdsfinal = mThumbIds1;
			
			// The labels go through AppUtils.arrayToString and are then split on commas, so a
			// comma inside that text becomes a tile boundary and shifts every later position.
			String tmpMenu = AppUtils.arrayToString(menuItems);
			menuItems = tmpMenu.split(",");
			String fontName = getResources().getString(R.string.current_font);
			// The font file name comes from a string resource. tf is loaded before the adapter and
			// dialogs read it.
			tf = Typeface.createFromAsset(getApplicationContext().getAssets(), fontName);
			MenuArrayAdapter maa = new MenuArrayAdapter(this, menuItems,mThumbIdsfinal,"");
			gv.setAdapter(maa);
			maa.notifyDataSetChanged();
			
			// Picks the SMS gateway. With no listed gateways the fixed fallback number is used.
			// Otherwise the saved "gatewaynumber" is used only if it appears in the
			// "all_gatewaynumbers" list; if it does not, the fallback applies.
			SharedPreferences gtPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
			String val = gtPrefs.getString("all_gatewaynumbers", "");
			System.out.println("val gtwy nolist pref="+val);
			String[] entries = new String[0];
			if(val != null && !val.equals("")){
				entries = val.split(",");
			}
			if((entries.length) <= 0){
				AppUtils.RECHARGE_REQUEST_MOBILENO = "9876500000";
			}else{
				List<String> stringList = new ArrayList<String>(Arrays.asList(entries));
				String num = sharedPrefs.getString("gatewaynumber", "1112");
				if(stringList.contains(num)){
					AppUtils.RECHARGE_REQUEST_MOBILENO = sharedPrefs.getString("gatewaynumber", "9876500000");
				}else{
					AppUtils.RECHARGE_REQUEST_MOBILENO = "9876500000";
				}
			}
			
			textViewnews.setVisibility(View.GONE);
			
			// The active mode's button gets the highlight background and the other three get the
			// plain one; every branch below follows this pattern.
			btnonline.setBackgroundResource(R.drawable.gradient_codered);
			btnsms.setBackgroundResource(R.drawable.gradient_titlebarrr);
			btngtalk.setBackgroundResource(R.drawable.gradient_codered);
			btnfacebook.setBackgroundResource(R.drawable.gradient_codered);
		}else if(modetype==2){
			menuItems = defaultMenuItemsGPRS;
			mThumbIdsfinal = mThumbIds2;
			
			String tmpMenu = AppUtils.arrayToString(menuItems);
			menuItems = tmpMenu.split(",");
			String fontName = getResources().getString(R.string.current_font);
			tf = Typeface.createFromAsset(getApplicationContext().getAssets(), fontName);
			MenuArrayAdapter maa = new MenuArrayAdapter(this, menuItems,mThumbIdsfinal,"");
			gv.setAdapter(maa);
			maa.notifyDataSetChanged();
			
			btnonline.setBackgroundResource(R.drawable.gradient_titlebarrr);
			btnsms.setBackgroundResource(R.drawable.gradient_codered);
			btngtalk.setBackgroundResource(R.drawable.gradient_codered);
			btnfacebook.setBackgroundResource(R.drawable.gradient_codered);
			
			// loginGprs runs before the news request because a successful login replaces
			// RECHARGE_REQUEST_MOBILENO, and updatenews sends that number.
			loginGprs();
			textViewnews.setVisibility(View.VISIBLE);
			
			//********************** For Run/Scroll *************************
			textViewnews.setSelected(true);
			textViewnews.setSingleLine(true);
			textViewnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textViewnews.setMarqueeRepeatLimit(-1);
			textViewnews.setHorizontallyScrolling(true);
			textViewnews.setFocusableInTouchMode(true);
			updatenews();
		}else if(modetype==4){
			menuItems = defaultMenuItemsFACEBOOK;
			mThumbIdsfinal = mThumbIds4;
			
			String tmpMenu = AppUtils.arrayToString(menuItems);
			menuItems = tmpMenu.split(",");
			
			String fontName = getResources().getString(R.string.current_font);
			tf = Typeface.createFromAsset(getApplicationContext().getAssets(), fontName);
			MenuArrayAdapter maa = new MenuArrayAdapter(this, menuItems,mThumbIdsfinal,"");
			gv.setAdapter(maa);
			maa.notifyDataSetChanged();
			
			textViewnews.setVisibility(View.GONE);
			
			btnonline.setBackgroundResource(R.drawable.gradient_codered);
			btnsms.setBackgroundResource(R.drawable.gradient_codered);
			btngtalk.setBackgroundResource(R.drawable.gradient_codered);
			btnfacebook.setBackgroundResource(R.drawable.gradient_titlebarrr);
			
			// Auto-login needs each stored value longer than one character. The settings dialog
			// asks for more than two, so onResume also accepts two-character values.
			String usernm = sharedPrefs.getString("fbuser", "");
			String passwo = sharedPrefs.getString("fbpass", "");
			String recusnm = sharedPrefs.getString("fbrecipient", AppUtils.FB_ID);
			// Repeats the connect, login and roster steps of fbMethod's Save button using the
			// stored values, so Facebook mode reconnects after each resume without opening the
			// settings dialog.
			if(usernm.length() > 1 && passwo.length() > 1 && recusnm.length() > 1){
				String host = "chat.facebook.com";
				String port = "5222";
				ConnectionConfiguration connConfig = new ConnectionConfiguration(host,	Integer.parseInt(port));
				SASLAuthentication.registerSASLMechanism("DIGEST-MD5", CustomSASLDigestMD5Mechanism.class);
				connConfig.setSASLAuthenticationEnabled(true);
				connConfig.setDebuggerEnabled (false);
				connection = new XMPPConnection(connConfig);
				try {
					connection.connect();
				} catch (XMPPException ex) {
					setConnectionFB(null);
				}
				try {
					if (connection != null) {
						connection.login(usernm, passwo);
						fbml=new FBMessageListener(connection);
						Toast.makeText(HomeScreenActivity.this,"Logged in as " + connection.getUser(),	Toast.LENGTH_SHORT).show();
						List<String> facebookId = new ArrayList<String>();
						final Roster roster = connection.getRoster();
						int i = 1;
						for (RosterEntry entry : roster.getEntries()) {
							System.out.println("name="+entry.getName());
							Presence presence=roster.getPresence(entry.getUser());
							if(presence!=null){
								friends.put("#"+ (i), entry);
								if(entry.getName().equalsIgnoreCase(recusnm)){
									facebookId.add(entry.getUser());
									chatId=entry.getUser();
									System.out.println("chatId"+chatId);
									break;
								}
								i++;
							}
						}
						fbml.setFriends(friends);
						
						Presence presence = new Presence(Presence.Type.available);
						connection.sendPacket(presence);
						setConnectionFB(connection);
					}
				} catch (XMPPException ex) {
					Toast.makeText(HomeScreenActivity.this,"Failed to log in as " + usernm,Toast.LENGTH_SHORT).show();
					setConnectionFB(null);
				}
			}
			
		}else if(modetype==3){
			menuItems = defaultMenuItemsGTALK;
			mThumbIdsfinal = mThumbIds3;
			
			String tmpMenu = AppUtils.arrayToString(menuItems);
			menuItems = tmpMenu.split(",");
			
			String fontName = getResources().getString(R.string.current_font);
			tf = Typeface.createFromAsset(getApplicationContext().getAssets(), fontName);
			MenuArrayAdapter maa = new MenuArrayAdapter(this, menuItems,mThumbIdsfinal,"");
			gv.setAdapter(maa);
			maa.notifyDataSetChanged();
			
			textViewnews.setVisibility(View.GONE);
			
			btnsms.setBackgroundResource(R.drawable.gradient_codered);
			btnonline.setBackgroundResource(R.drawable.gradient_codered);
			btngtalk.setBackgroundResource(R.drawable.gradient_titlebarrr);
			btnfacebook.setBackgroundResource(R.drawable.gradient_codered);
			// The progress dialog stays up until the delayed GTALK login finishes, and its handler
			// dismisses it in every case.
			final ProgressDialog progressDialog = ProgressDialog.show(HomeScreenActivity.this, "Checking Login!!!", "Please Wait...");
			System.out.println("progressbarrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr");
			// wait a moment, then log in to GTALK on the main thread
			new Thread() {
				String res1 = "";
				public void run(){
					android.os.Message grpresp = android.os.Message.obtain();
					grpresp.what = 2;
					try{
						// The one-second sleep runs on the worker thread, so the progress dialog
						// appears before the handler's login work occupies the main thread.
						Thread.sleep(1000);
						Bundle b = new Bundle();
						b.putString("text", res1);
						grpresp.setData(b);
					} catch (Exception e) {
						e.printStackTrace();
						Bundle b = new Bundle();
						b.putString("text", res1);
						grpresp.setData(b);
					}
					grpmessageHandler2.sendMessage(grpresp);
				}

				// This field is set while the anonymous Thread is constructed inside onResume,
				// which runs on the main thread, so the handler is bound to the main looper and
				// handleMessage runs there.
				private Handler grpmessageHandler2 = new Handler(){
					@Override
					public void handleMessage(android.os.Message grpmsg2) {
						super.handleMessage(grpmsg2);
						switch(grpmsg2.what){
							case 2 :
								SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
								String usernm = sharedPrefs.getString("gtalkuser", "");
								String passwo = sharedPrefs.getString("gtalkpass", "");
								// Automatic GTALK login needs a stored address longer than ten
								// characters and a password longer than two; otherwise the branch
								// only dismisses the progress dialog.
								if (usernm.length() > 10 && passwo.length() > 2) {
									Calendar c = Calendar.getInstance(); 
									SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
									String formattedDate = df.format(c.getTime());
									System.out.println("ifffff formattedDate="+formattedDate);
									String host = "talk.google.com";
									String port = "5222";
									String service = "gmail.com";
									// The three-argument configuration sets the service domain
									// separately from the host, as the Google Talk server expects.
									ConnectionConfiguration connConfig = new ConnectionConfiguration(host,	Integer.parseInt(port), service);
									connection = new XMPPConnection(connConfig);
									try {
										connection.connect();
										Calendar c1 = Calendar.getInstance(); 
										SimpleDateFormat df1 = new SimpleDateFormat("HH:mm:ss");
										String formattedDate2 = df1.format(c1.getTime());
										System.out.println("if connect tryyyyy formattedDate="+formattedDate2);
										System.out.println("resume connect [SettingsDialog] Connected to " + connection.getHost());
									} catch (XMPPException ex) {
										System.out.println("resume catch [SettingsDialog] Failed to connect to "+ connection.getHost());
										ex.printStackTrace();
										// setConnection(null) clears the shared field, so the
										// login step below sees null and does nothing.
										setConnection(null);
									}
									try {
										if (connection != null) {
											connection.login(usernm, passwo);
											Calendar c1 = Calendar.getInstance(); 
											SimpleDateFormat df1 = new SimpleDateFormat("HH:mm:ss");
											String formattedDate22 = df1.format(c1.getTime());
											System.out.println("if login tryyyyy formattedDate="+formattedDate22);
											Toast.makeText(HomeScreenActivity.this,"Logged in as " + connection.getUser(),	Toast.LENGTH_SHORT).show();
											System.out.println("resume Logged in as " + connection.getUser());
											Presence presence = new Presence(Presence.Type.available);
											connection.sendPacket(presence);
											// setConnection stores the connection and adds the
											// listener that shows messages from the stored GTALK
											// recipient.
											setConnection(connection);
										}
									} catch (XMPPException ex) {
										Toast.makeText(HomeScreenActivity.this,"Failed to log in as " + usernm,Toast.LENGTH_SHORT).show();
										System.out.println("resume catch [SettingsDialog] Failed to log in as " + usernm);
										ex.printStackTrace();
										setConnection(null);
									}
								}
								System.out.println("end progressbarrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr");
								progressDialog.dismiss();
								break;
						}
					}
				};
			}.start();
		}
	}
	
	/**
	 * Sends the "news" command for the current request number on a background AsyncTask, so the
	 * network call stays off the main thread. DownloadNews fills or hides the marquee when the
	 * response arrives.
	 */
	private void updatenews() {
		String news = "news";
		String URL = new String(AppUtils.RECHARGE_REQUEST_URL);
		String parameter = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");
		parameter = parameter.replaceAll("<message>", URLEncoder.encode(news));
		parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
		DownloadNews tasknews = new DownloadNews();
		tasknews.execute(URL+parameter);
	}

	/**
	 * Tries the stored account silently. Both values must be longer than one character; when they
	 * are missing, the check fails or an exception occurs, the login dialog opens instead.
	 */
	private void loginGprs() {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		String username = sharedPrefs.getString("username", "");
		String password = sharedPrefs.getString("pin", "");
		
		if(username.length() > 1 && password.length() > 1){ 
			String message = "Auth " + password; 
			try{ 
				String reqURL = new String(AppUtils.RECHARGE_REQUEST_URL); 
				String parameters = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP"); 
				parameters = parameters.replaceAll("<message>", URLEncoder.encode(message)); 
				parameters = parameters.replaceAll("<mobile_number>", username); 
				String res = CustomHttpClient.executeHttpGet(reqURL + parameters).toString().replaceAll("\\s+", ""); 
				// Unlike the dialog logins, this branch gives no feedback on success except the
				// response toast; the stored values are written back and mode 2 is set again.
				if(res != null && !res.equals("") && res.indexOf("True") != -1){
					Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
					AppUtils.RECHARGE_REQUEST_MOBILENO = username; 
					AppUtils.RECHARGE_REQUEST_PIN = password; 
					SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
					SharedPreferences.Editor editor = sharedPrefs1.edit();
					editor.putString("username", username);
					editor.putString("pin", password);
					editor.putInt("modeonlinesms", 2);
					editor.commit();
					
				}else{
					Toast.makeText(getApplicationContext(), "Sorry!! Incorrect Mobile Number or Password", Toast.LENGTH_SHORT).show();
					loginDialog();
				}
			} catch(Exception e){ 
				e.printStackTrace(); 
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				loginDialog();
			}
		}else {
			loginDialog();
		}
	}
	
	/**
	 * Mandatory login dialog for online mode. It is not cancelable: Login must succeed, or Cancel
	 * must lead to the mode chooser.
	 */
	private void loginDialog() {
		final Dialog viewDialog112=new Dialog(HomeScreenActivity.this);
		viewDialog112.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater11=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView112=inflater11.inflate(R.layout.login, null);
		viewDialog112.setContentView(dialogView112);
		viewDialog112.setCancelable(false);
		viewDialog112.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.MATCH_PARENT);
		viewDialog112.show();
		
		final EditText etun = (EditText)dialogView112.findViewById(R.id.et_un);
		final EditText etpw = (EditText)dialogView112.findViewById(R.id.et_pw);
		final TextView tv_error =(TextView)dialogView112.findViewById(R.id.tv_error);  
		Button btn_login = (Button)dialogView112.findViewById(R.id.btn_login);
		Button btn_cancel = (Button)dialogView112.findViewById(R.id.btn_cancel);
		etpw.setTransformationMethod( 
		PasswordTransformationMethod.getInstance() );

		tv_error.setText("");
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Cancel closes the login and opens the mode chooser without the online option,
				// since the user has declined to log in.
				viewDialog112.dismiss();
				
				final Dialog viewDialogc=new Dialog(HomeScreenActivity.this);
				viewDialogc.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
				viewDialogc.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflater11=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View dialogView112=inflater11.inflate(R.layout.start, null);
				viewDialogc.setContentView(dialogView112);
				viewDialogc.setCancelable(false);
				viewDialogc.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.WRAP_CONTENT);
				viewDialogc.show();
				final RadioButton radioButtonGPRS ,radioButtonSMS,radioButtonGtalk,radioButtonFB;
				radioButtonGPRS = (RadioButton) dialogView112.findViewById(R.id.radioButtonGPRS);
				radioButtonSMS = (RadioButton) dialogView112.findViewById(R.id.radioButtonSMS);
				radioButtonGtalk = (RadioButton) dialogView112.findViewById(R.id.radioButtonGtalk);
				radioButtonFB = (RadioButton) dialogView112.findViewById(R.id.radioButtonFB);
				// Online mode is hidden here, so the user cannot pick the mode whose login was
				// just refused.
				radioButtonGPRS.setVisibility(View.GONE);
				Button btnNext = (Button)dialogView112.findViewById(R.id.btn_next);
				
				SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				int modetype = pref2.getInt("modeonlinesms", 1);
				
				// The current mode is preselected; mode 2 and any unknown value fall back to SMS,
				// because the online option is hidden.
				if(modetype==1){
					radioButtonSMS.setChecked(true);
				}else if(modetype==3){
					radioButtonGtalk.setChecked(true);
				}else if(modetype==4){
					radioButtonFB.setChecked(true);
				}else{
					radioButtonSMS.setChecked(true);
				}
					
				btnNext.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						viewDialogc.dismiss();
						// The chooser is not cancelable, so Next is its only exit. The checked
						// mode is saved and the activity restarts so onResume builds that mode.
						if(radioButtonSMS.isChecked()){
							SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
							SharedPreferences.Editor editor1 = sharedPrefs1.edit();
							editor1.putInt("modeonlinesms", 1);
							editor1.commit();
							finish();
							Intent inten1 = new Intent(HomeScreenActivity.this, HomeScreenActivity.class);
							startActivity(inten1);
						}else if(radioButtonGtalk.isChecked()){
							SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
							SharedPreferences.Editor editor1 = sharedPrefs1.edit();
							editor1.putInt("modeonlinesms", 3);
							editor1.commit();
							finish();
							Intent inten1 = new Intent(HomeScreenActivity.this, HomeScreenActivity.class);
							startActivity(inten1);
						}else if(radioButtonFB.isChecked()){
							SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
							SharedPreferences.Editor editor1 = sharedPrefs1.edit();
							editor1.putInt("modeonlinesms", 4);
							editor1.commit();
							finish();
							Intent inten1 = new Intent(HomeScreenActivity.this, HomeScreenActivity.class);
							startActivity(inten1);
						}
					}
				});
				
			}
		});
		// Same "Auth" check as in changeUserMethod. On success the account is stored with mode 2
		// and the dialog closes; on failure the message appears in tv_error and the dialog stays.
		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_error.setText(""); 
				String username=etun.getText().toString(); 
				String password=etpw.getText().toString();
				if(username != null && !username.equals("")){
					if(password != null && !password.equals("")){ 

						String message = "Auth " + password; 
						try{ 
							String reqURL = new String(AppUtils.RECHARGE_REQUEST_URL); 
							String parameters = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP"); 
							parameters = parameters.replaceAll("<message>", URLEncoder.encode(message)); 
							parameters = parameters.replaceAll("<mobile_number>", username); 
							String res = CustomHttpClient.executeHttpGet(reqURL + parameters).toString().replaceAll("\\s+", ""); 
							if(res != null && !res.equals("") && res.indexOf("True") != -1){ 
								Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
								AppUtils.RECHARGE_REQUEST_MOBILENO = username; 
								AppUtils.RECHARGE_REQUEST_PIN = password; 
								SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
								SharedPreferences.Editor editor = sharedPrefs.edit();
								editor.putString("username", username);
								editor.putString("pin", password);
								editor.putInt("modeonlinesms", 2);
								editor.commit();
								
								viewDialog112.dismiss();
							}else{ 
								tv_error.setText("Sorry!! Incorrect Mobile Number or Password");
							} 
						} catch(Exception e){ 
							e.printStackTrace(); 
							tv_error.setText(e.toString()); 
						} 
					}else{
						tv_error.setText("Password field is blank.");
					}
				}else{
					tv_error.setText("Mobile Number field is blank.");
				}
			}
		});
	}

	/**
	 * GTALK settings dialog: prefilled from preferences, with the recipient defaulting to
	 * AppUtils.GTALK_ID. Save validates the fields, stores them, connects, logs in and registers
	 * the message listener through setConnection.
	 */
	protected void gtalkMethod() {
		final Dialog viewDialog112=new Dialog(HomeScreenActivity.this);
		viewDialog112.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater11=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView112=inflater11.inflate(R.layout.gtalk, null);
		viewDialog112.setContentView(dialogView112);
		viewDialog112.setCancelable(false);
		viewDialog112.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.MATCH_PARENT);
		viewDialog112.show();
		
		final EditText gtalkuserid = (EditText) dialogView112.findViewById(R.id.gtalkuserid);
		final EditText gtalkpassword = (EditText) dialogView112.findViewById(R.id.gtalkpassword);
		final EditText gtalkrecipientuserid =(EditText) dialogView112.findViewById(R.id.gtalkrecipientuserid);
		
		Button btngtalksave = (Button)dialogView112.findViewById(R.id.btngtalksave);
		Button btngtalkcancel = (Button)dialogView112.findViewById(R.id.btngtalkcancel);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		String usernm = sharedPrefs.getString("gtalkuser", "");
		String passwo = sharedPrefs.getString("gtalkpass", "");
		String recusnm = sharedPrefs.getString("gtalkrecipient", AppUtils.GTALK_ID);
		
		gtalkuserid.setText(usernm);
		gtalkpassword.setText(passwo);
		gtalkrecipientuserid.setText(recusnm);
		
		btngtalkcancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewDialog112.dismiss();
			}
		});
		btngtalksave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous shared connection is closed before the field is replaced by a new
				// one.
				if (connection != null) {
					System.out.println("connection not null");
					if (connection.isConnected()) {
						System.out.println("connection is connected");
						connection.disconnect();
					}
				}
				String host = "talk.google.com";
				String port = "5222";
				String service = "gmail.com";
				String user = gtalkuserid.getText().toString().trim();
				String pass = gtalkpassword.getText().toString().trim();
				String recuser = gtalkrecipientuserid.getText().toString().trim();
				if (user.length() > 0 && user.contains("@gmail.com")) {
					if (pass.length() > 0) {
						if (recuser.length() > 0 && recuser.contains("@gmail.com")) {
							// Values are stored before connecting, so they persist even if the
							// login fails.
							SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
							SharedPreferences.Editor editor = sharedPrefs.edit();
							editor.putString("gtalkuser", user);
							editor.putString("gtalkpass", pass);
							editor.putString("gtalkrecipient", recuser);
							editor.commit();
							ConnectionConfiguration connConfig = new ConnectionConfiguration(host,	Integer.parseInt(port), service);
							connection = new XMPPConnection(connConfig);
							try {
								connection.connect();
								System.out.println("save btn [SettingsDialog] Connected to " + connection.getHost());
							} catch (XMPPException ex) {
								System.out.println("save btn catch [SettingsDialog] Failed to connect to "+ connection.getHost());
								ex.printStackTrace();
								setConnection(null);
							}
							try {
								if (connection != null) {
									connection.login(user, pass);
									System.out.println("save btn Logged in as " + connection.getUser());
									Toast.makeText(HomeScreenActivity.this,"Logged in as " + connection.getUser(),	Toast.LENGTH_SHORT).show();
									Presence presence = new Presence(Presence.Type.available);
									connection.sendPacket(presence);
									setConnection(connection);
								}
							} catch (XMPPException ex) {
								Toast.makeText(HomeScreenActivity.this,"Failed to log in as " + user,Toast.LENGTH_SHORT).show();
								System.out.println("save btn catch [SettingsDialog] Failed to log in as " + user);
								ex.printStackTrace();
								setConnection(null);
							}
							// The dialog closes on both success and login failure; the outcome
							// appears only as a toast.
							viewDialog112.dismiss();
						} else {
							Toast.makeText(HomeScreenActivity.this,"Please enter valid Recipient EmailId.", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(HomeScreenActivity.this,"Please enter valid Password.", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(HomeScreenActivity.this,"Please enter valid EmailId.", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * Static version of setConnectionFB for GTALK. It filters incoming chat messages by the stored
	 * "gtalkrecipient" instead of chatId, and uses cont because it has no instance.
	 */
	public static void setConnection(XMPPConnection connection1) {
		connection = connection1;
		if (connection != null) {
			PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
			connection.addPacketListener(new PacketListener() {
				public void processPacket(Packet packet) {
					Message message = (Message)packet;
					if (message.getBody() != null) {
						final String fromName=StringUtils.parseBareAddress(message.getFrom());
						final String messages=message.getBody();
						SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(cont);
						// The recipient is read for each packet, so changing it in settings
						// applies without adding a new listener.
						final String recusnm = sharedPrefs.getString("gtalkrecipient", AppUtils.GTALK_ID);
						
						// The bare sender address must equal the stored recipient, ignoring case,
						// and the current screen must not be finishing.
						if(fromName.equalsIgnoreCase(recusnm) && !((Activity) cont).isFinishing()){
							mHandler.post(new Runnable() {
								public void run() {
									final Dialog dialog12 = new Dialog(cont);
									dialog12.getWindow();
									dialog12.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog12.setContentView(R.layout.gtalkdialog);
									dialog12.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.WRAP_CONTENT);
									TextView texttitle = (TextView)dialog12.findViewById(R.id.textViewtitle1g);
									texttitle.setText(""+recusnm);
									final CheckBox checkBox1g = (CheckBox)dialog12.findViewById(R.id.checkBox1g);
									TextView textmsg = (TextView)dialog12.findViewById(R.id.textViewmsg1g);
									textmsg.setText(""+messages);
									dialog12.setCancelable(false);
									Button buttonOK = (Button)dialog12.findViewById(R.id.BTN_OK1g);
									buttonOK.setText("OK");
									buttonOK.setOnClickListener(new OnClickListener() {
										public void onClick(View v) {
											// A ticked box copies the reply into the SMS inbox
											// provider, addressed from the recipient's chat
											// address.
											if(checkBox1g.isChecked()){
												ContentValues my_values = new ContentValues();
												my_values.put("address", fromName);
												my_values.put("body", messages);
												cont.getContentResolver().insert(Uri.parse("content://sms/inbox"), my_values);
											}
											dialog12.dismiss();
										}
									});
									dialog12.show();
								}
							});
						}
					}
				}
			},filter);
		}
	}

	/**
	 * Shows the static helpline layout full screen; it is closed only by Back, since no buttons
	 * are wired.
	 */
	protected void aboutusMethod() {
		final Dialog viewDialog112=new Dialog(HomeScreenActivity.this);
		viewDialog112.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater11=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView112=inflater11.inflate(R.layout.aboutus, null);
		viewDialog112.setContentView(dialogView112);
		viewDialog112.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.MATCH_PARENT);
		viewDialog112.show();
	}
	
	/**
	 * Two-choice dialog built on the shared customdialog layout: its OK button becomes Exit and
	 * its Cancel button becomes Swap.
	 */
	protected void exitMethod() {
		final Dialog dialog1 = new Dialog(HomeScreenActivity.this);
		dialog1.getWindow();
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.customdialog);
		dialog1.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.WRAP_CONTENT);
		TextView texttitle = (TextView)dialog1.findViewById(R.id.textViewtitle1);
		texttitle.setText("Exit/Home");
		TextView textmsg = (TextView)dialog1.findViewById(R.id.textViewmsg1);
		textmsg.setText("Select any option.\n\nPress "+"Exit"+" - If want to exit from application.\nPress "+"Swap"+" - If want to change Current Mode to Other Mode.");
		Button buttonOK = (Button)dialog1.findViewById(R.id.BTN_OK1);
		buttonOK.setText("Exit");
		buttonOK.setTypeface(tf);
		buttonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				// finish is called before moveTaskToBack, so this instance is destroyed, and its
				// onDestroy closes any chat connection, while the task is sent behind other apps.
				finish();
				moveTaskToBack(true);
			}
		});
		Button buttonCancel = (Button)dialog1.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setText("Swap");
		buttonCancel.setTypeface(tf);
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				
				// Swap opens the mode chooser with all four modes, including online, unlike the
				// chooser shown after a refused login.
				final Dialog viewDialog112=new Dialog(HomeScreenActivity.this);
				viewDialog112.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
				viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflater11=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View dialogView112=inflater11.inflate(R.layout.start, null);
				viewDialog112.setContentView(dialogView112);
				viewDialog112.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.WRAP_CONTENT);
				viewDialog112.show();
				final RadioButton radioButtonGPRS ,radioButtonSMS,radioButtonGtalk,radioButtonFB;
				radioButtonGPRS = (RadioButton) dialogView112.findViewById(R.id.radioButtonGPRS);
				radioButtonSMS = (RadioButton) dialogView112.findViewById(R.id.radioButtonSMS);
				radioButtonGtalk = (RadioButton) dialogView112.findViewById(R.id.radioButtonGtalk);
				radioButtonFB = (RadioButton) dialogView112.findViewById(R.id.radioButtonFB);
				Button btnNext = (Button)dialogView112.findViewById(R.id.btn_next);
				
				SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				int modetype = pref2.getInt("modeonlinesms", 1);
				
				// The current mode is preselected; an unknown stored value preselects online.
				if(modetype==1){
					radioButtonSMS.setChecked(true);
				}else if(modetype==2){
					radioButtonGPRS.setChecked(true);
				}else if(modetype==3){
					radioButtonGtalk.setChecked(true);
				}else if(modetype==4){
					radioButtonFB.setChecked(true);
				}else{
					radioButtonGPRS.setChecked(true);
				}
					
				// The chosen mode is saved with commit before finish and relaunch, so the new
				// instance reads it in onResume.
				btnNext.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						viewDialog112.dismiss();
						if(radioButtonSMS.isChecked()){
							SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
							SharedPreferences.Editor editor1 = sharedPrefs1.edit();
							editor1.putInt("modeonlinesms", 1);
							editor1.commit();
							finish();
							Intent inten1 = new Intent(HomeScreenActivity.this, HomeScreenActivity.class);
							startActivity(inten1);
						}else if(radioButtonGPRS.isChecked()){
							SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
							SharedPreferences.Editor editor1 = sharedPrefs1.edit();
							editor1.putInt("modeonlinesms", 2);
							editor1.commit();
							finish();
							Intent inten1 = new Intent(HomeScreenActivity.this, HomeScreenActivity.class);
							startActivity(inten1);
						}else if(radioButtonGtalk.isChecked()){
							SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
							SharedPreferences.Editor editor1 = sharedPrefs1.edit();
							editor1.putInt("modeonlinesms", 3);
							editor1.commit();
							finish();
							Intent inten1 = new Intent(HomeScreenActivity.this, HomeScreenActivity.class);
							startActivity(inten1);
						}else if(radioButtonFB.isChecked()){
							SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
							SharedPreferences.Editor editor1 = sharedPrefs1.edit();
							editor1.putInt("modeonlinesms", 4);
							editor1.commit();
							finish();
							Intent inten1 = new Intent(HomeScreenActivity.this, HomeScreenActivity.class);
							startActivity(inten1);
						}
					}
				});
			}
		});
		dialog1.show();
	}

	/**
	 * Not calling super means Back does nothing here; Exit on the grid is the way to leave.
	 */
	@Override
	public void onBackPressed() {
		// back navigation is disabled on the home screen
	}
	
	/**
	 * Routes a tile at positions 0 to 11 to its dialog. In chat modes, positions up to 10 first
	 * require stored credentials, and a failing check shows an info dialog and returns. GTALK
	 * needs recipient and account longer than ten characters and a password longer than two;
	 * Facebook needs each value longer than two.
	 */
	private void getDialog() {
		SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		int modetype = pref2.getInt("modeonlinesms", 1);
		System.out.println("selectedMenuIndex="+selectedMenuIndex+"\nAppUtils.COMM_MODE_SMS="+modetype);
		if(modetype == 3){
			if(selectedMenuIndex<=10){
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				String recusnm = sharedPrefs.getString("gtalkrecipient", AppUtils.GTALK_ID);
				System.out.println("rec="+recusnm);
				String usernm = sharedPrefs.getString("gtalkuser", "");
				String passwo = sharedPrefs.getString("gtalkpass", "");
				if(!(recusnm.length() > 10)) {
					getInfoDialog("Recipient EmailId is not valid.");
					return;
				}else if(!(usernm.length() > 10)) {
					getInfoDialog("EmailId is not valid.");
					return;
				}else if(!(passwo.length() > 2)) {
					getInfoDialog("Password is not valid.");
					return;
				}
			}
		}else if(modetype == 4){
				if(selectedMenuIndex<=10){
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
					String recusnm = sharedPrefs.getString("fbrecipient", AppUtils.FB_ID);
					System.out.println("rec="+recusnm);
					String usernm = sharedPrefs.getString("fbuser", "");
					String passwo = sharedPrefs.getString("fbpass", "");
					System.out.println("usernm="+usernm);
					if(!(recusnm.length() > 2)) {
						getInfoDialog("Recipient UserId is not valid.\nPlease go to => Facebook Setting and Enter valid Recipient UserId.");
						return;
					}else if(!(usernm.length() > 2)) {
						getInfoDialog("Sender UserId is not valid.\nPlease go to => Facebook Setting and Enter valid Sender UserId.");
						return;
					}else if(!(passwo.length() > 2)) {
						getInfoDialog("Sender Password is not valid.\nPlease go to => Facebook Setting and Enter valid Sender Password.");
						return;
					}
				}
		}
		
		// Positions 0 to 4 open an operator grid, 5 and 7 need no input and go straight to
		// confirmation, 6 opens the distributor sub-menu, and 8 to 11 open small input dialogs.
		switch(selectedMenuIndex) {
			case 0: methodOperatorSelect("Mobile Recharge", selectedMenuIndex); break;
			case 1: methodOperatorSelect("DTH Recharge", selectedMenuIndex); break;
			case 2: methodOperatorSelect("Special Recharge", selectedMenuIndex); break;
			case 3: methodOperatorSelect("Postpaid Recharge", selectedMenuIndex); break;
			case 4: methodOperatorSelect("Datacard Recharge", selectedMenuIndex); break;
			case 5: createConfirmDialog(getCommandString("","")); break;
			case 6: getDistributorMenu(); break;
			case 7: createConfirmDialog(getCommandString("","")); break;
			case 8: searchRech(); break;
			case 9: getComplaint(); break;
			// The complaint-status input differs by mode: online asks for a recharge ID, the other
			// modes for a complaint ID; both feed the index-10 command.
			case 10: 
				if(modetype == 2){
					getComStatusGPRS(); 
				}else {
					getComStatusSMS(); 
				}
				break;
			case 11: getchangepin(); break;
		}
	}
	
	/**
	 * Shows the operator grid for recharge positions 0 to 4. The grid is filled from the matching
	 * name, code and logo arrays, and a tap opens the entry dialog for that operator. The grid
	 * dialog stays open underneath the entry dialog.
	 */
	private void methodOperatorSelect(String menuname, final int selectedMenuIndex2) {
		final Dialog viewDialogr=new Dialog(HomeScreenActivity.this);
		viewDialogr.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
		viewDialogr.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater lin=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogViewr=lin.inflate(R.layout.homegridrecharge, null);
		viewDialogr.setContentView(dialogViewr);
		viewDialogr.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.MATCH_PARENT);
		viewDialogr.show();
		TextView txtmenu = (TextView)dialogViewr.findViewById(R.id.textViewtitlerecharge);
		GridView gridmenuop = (GridView)dialogViewr.findViewById(R.id.gridView1recharge);
		txtmenu.setText(""+menuname);
		
		// Each case loads the three arrays for one recharge type and writes the index back: 0
		// mobile, 1 DTH, 2 special, 3 postpaid, 4 datacard. The names and codes go through the
		// same comma split as the main menu, so they must stay free of commas to keep their
		// positions.
		switch(selectedMenuIndex2) {
			case 0:
				menuItemsrech = mobileProviderArray;
				menuItemsrechoperatorshort = mobileProviderArrayShortCode;
				mThumbIdsfinalrech = mobileProviderArrayImages;
				String tmpMenu0 = AppUtils.arrayToString(menuItemsrech);
				menuItemsrech = tmpMenu0.split(",");
				String tmpMenu00 = AppUtils.arrayToString(menuItemsrechoperatorshort);
				menuItemsrechoperatorshort = tmpMenu00.split(",");
				this.selectedMenuIndex = selectedMenuIndex2;
				break;
			case 1:
				menuItemsrech = dthProviders;
				menuItemsrechoperatorshort = dthProvidersShortCode;
				mThumbIdsfinalrech = dthProvidersImages;
				String tmpMenu1 = AppUtils.arrayToString(menuItemsrech);
				menuItemsrech = tmpMenu1.split(",");
				String tmpMenu11 = AppUtils.arrayToString(menuItemsrechoperatorshort);
				menuItemsrechoperatorshort = tmpMenu11.split(",");
				this.selectedMenuIndex = selectedMenuIndex2;
				break;
			case 2:
				menuItemsrech = stvProviders;
				menuItemsrechoperatorshort = stvProvidersShortCode;
				mThumbIdsfinalrech = stvProvidersImages;
				String tmpMenu2 = AppUtils.arrayToString(menuItemsrech);
				menuItemsrech = tmpMenu2.split(",");
				
				String tmpMenu22 = AppUtils.arrayToString(menuItemsrechoperatorshort);
				menuItemsrechoperatorshort = tmpMenu22.split(",");
				
				this.selectedMenuIndex = selectedMenuIndex2;
				break;
			case 3:
				menuItemsrech = ppProviders;
				menuItemsrechoperatorshort = ppProvidersShortCode;
				mThumbIdsfinalrech = ppProvidersImages;
				String tmpMenu3 = AppUtils.arrayToString(menuItemsrech);
				menuItemsrech = tmpMenu3.split(",");
				
				String tmpMenu33 = AppUtils.arrayToString(menuItemsrechoperatorshort);
				menuItemsrechoperatorshort = tmpMenu33.split(",");
				this.selectedMenuIndex = selectedMenuIndex2;
				break;
			case 4:
				menuItemsrech = ddProvider;
				menuItemsrechoperatorshort = smsddProvider;
				mThumbIdsfinalrech = ddProvidersImages;
				String tmpMenu4 = AppUtils.arrayToString(menuItemsrech);
				menuItemsrech = tmpMenu4.split(",");
				
				String tmpMenu44 = AppUtils.arrayToString(menuItemsrechoperatorshort);
				menuItemsrechoperatorshort = tmpMenu44.split(",");
				this.selectedMenuIndex = selectedMenuIndex2;
				break;
		}
		
		// The adapter gets the application context, while the dialog itself uses the activity.
		MenuArrayAdapterRecharge maarech = new MenuArrayAdapterRecharge(getApplicationContext(), menuItemsrech,mThumbIdsfinalrech,"");
		gridmenuop.setAdapter(maarech);
		maarech.notifyDataSetChanged();
		
		// The tapped position indexes the name and code arrays loaded above, so the grid order and
		// both arrays must match. The index is set again because other dialogs may have changed it
		// while the grid stayed open. DTH uses its own dialog; the other four use the mobile
		// dialog.
		gridmenuop.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String selectedoperatorname = menuItemsrech[position];
				String selectedoperatorshort = menuItemsrechoperatorshort[position];
				
				switch(selectedMenuIndex2) {
					case 0: HomeScreenActivity.this.selectedMenuIndex = selectedMenuIndex2; getMobileDialog(selectedoperatorname,selectedoperatorshort); break;
					case 1: HomeScreenActivity.this.selectedMenuIndex = selectedMenuIndex2; getDTHDialog(selectedoperatorname,selectedoperatorshort); break;
					case 2: HomeScreenActivity.this.selectedMenuIndex = selectedMenuIndex2; getMobileDialog(selectedoperatorname,selectedoperatorshort); break;
					case 3: HomeScreenActivity.this.selectedMenuIndex = selectedMenuIndex2; getMobileDialog(selectedoperatorname,selectedoperatorshort); break;
					case 4: HomeScreenActivity.this.selectedMenuIndex = selectedMenuIndex2; getMobileDialog(selectedoperatorname,selectedoperatorshort); break;
				}
			}
		});
	}
	
	/**
	 * Distributor sub-menu. Each item sets an index from 20 to 24 that getMyDialog uses for the
	 * title and getCommandString for the command, then opens its input dialog. Online mode shows
	 * four items and the other modes five, adding "Last5 PaymentList".
	 */
	private void getDistributorMenu() {
		SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		int modetype = pref2.getInt("modeonlinesms", 1);
		if(modetype==2){
			String[] reportmenu = {"Payment Transfer", "Payment Revert", "Add Retailer","Downline Balance"};
			Integer[] reportmenuimages = {R.drawable.paymenttransfer, R.drawable.paymentrevart, R.drawable.createuser,R.drawable.balanceinquiry};
			String tmpMenu5 = AppUtils.arrayToString(reportmenu);
			reportmenu = tmpMenu5.split(",");
			
			final Dialog viewDialog112=new Dialog(HomeScreenActivity.this);
			viewDialog112.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
			viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater11=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView112=inflater11.inflate(R.layout.homegridsubmenu, null);
			viewDialog112.setContentView(dialogView112);
			viewDialog112.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.WRAP_CONTENT);
			viewDialog112.show();
			
			GridView gvsub = (GridView)dialogView112.findViewById(R.id.gridView1submenu);
			MenuArrayAdapterSub maasub = new MenuArrayAdapterSub(getApplicationContext(), reportmenu,reportmenuimages,"");
			gvsub.setAdapter(maasub);
			maasub.notifyDataSetChanged();
			gvsub.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Online mapping: transfer is 20, revert 21, add retailer 22 (with the email
					// and city form), downline balance 24. The online list skips 23, so position 3
					// maps to 24.
					if(position==0) {
						HomeScreenActivity.this.selectedMenuIndex = 20;
						viewDialog112.dismiss(); getPaymentDialog();
					}else if(position==1) {
						HomeScreenActivity.this.selectedMenuIndex = 21;
						viewDialog112.dismiss(); getPaymentDialog();
					}else if(position==2) {
						HomeScreenActivity.this.selectedMenuIndex = 22;
						viewDialog112.dismiss(); getCreateUserDialogGPRS();
					}else if(position==3) {
						HomeScreenActivity.this.selectedMenuIndex = 24;
						viewDialog112.dismiss(); getChildBalance();
					}
				}
			});
			
		}else{
			String[] reportmenu = {"Payment Transfer", "Payment Revert", "Add Retailer","Last5 PaymentList","Downline Balance"};
			Integer[] reportmenuimages = {R.drawable.paymenttransfer, R.drawable.paymentrevart, R.drawable.createuser,R.drawable.lasttentransaction,R.drawable.balanceinquiry};
			String tmpMenu5 = AppUtils.arrayToString(reportmenu);
			reportmenu = tmpMenu5.split(",");
			
			final Dialog viewDialog112=new Dialog(HomeScreenActivity.this);
			viewDialog112.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
			viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater11=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView112=inflater11.inflate(R.layout.homegridsubmenu, null);
			viewDialog112.setContentView(dialogView112);
			viewDialog112.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.WRAP_CONTENT);
			viewDialog112.show();
			
			GridView gvsub = (GridView)dialogView112.findViewById(R.id.gridView1submenu);
			MenuArrayAdapterSub maasub = new MenuArrayAdapterSub(getApplicationContext(), reportmenu,reportmenuimages,"");
			gvsub.setAdapter(maasub);
			maasub.notifyDataSetChanged();
			gvsub.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Other modes: 20 and 21 use the payment dialog, 22 the short add-retailer
					// form, 23 sends its command at once without input, and 24 asks for a user ID.
					if(position==0) {
						HomeScreenActivity.this.selectedMenuIndex = 20;
						viewDialog112.dismiss(); getPaymentDialog();
					}else if(position==1) {
						HomeScreenActivity.this.selectedMenuIndex = 21;
						viewDialog112.dismiss(); getPaymentDialog();
					}else if(position==2) {
						HomeScreenActivity.this.selectedMenuIndex = 22;
						viewDialog112.dismiss(); getCreateUserDialog();
					}else if(position==3) {
						HomeScreenActivity.this.selectedMenuIndex = 23;
						viewDialog112.dismiss(); createConfirmDialog(getCommandString("",""));
					}else if(position==4) {
						HomeScreenActivity.this.selectedMenuIndex = 24;
						viewDialog112.dismiss(); getChildBalance();
					}
				}
			});
		}
	}

	/**
	 * Builds the command text from the static index, the mode and up to four input fields; a field
	 * that was never created reads as "". Online mode (2) uses space-separated words ending with
	 * the stored pin, while SMS and both chat modes share one compact format without the pin.
	 * Recharge and status commands also record the number for autocomplete, and all fields are
	 * cleared before returning.
	 */
	private String getCommandString(String selectedoperatorname, String selectedoperatorshort) {
		String command = "";
		String value1 = "", value2 = "", value3 = "", value4 = "";
		if(editText1 != null) {
			value1 = editText1.getText().toString();
		}
		if(editText2 != null) {
			value2 = editText2.getText().toString();
		}
		if(editText3 != null) {
			value3 = editText3.getText().toString();
		}
		if(editText4 != null) {
			value4 = editText4.getText().toString();
		}
		
		SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		int modetype = sharedPrefs1.getInt("modeonlinesms", 1);
		// Any mode other than 1, 3 or 4 takes the online format, so an unknown stored mode is
		// treated as online here.
		if(modetype != 1 && modetype != 3 && modetype != 4){
			if(this.selectedMenuIndex == 5) {
				command = "Bal "+AppUtils.RECHARGE_REQUEST_PIN;
			}else if(this.selectedMenuIndex == 20) {
				// Example: number "12345", amount "100" and pin P give "TFR 12345 100 P"; revert
				// uses the same shape with "RET".
				command = "TFR "+value1+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
			}else if(this.selectedMenuIndex == 21) {
				command = "RET "+value1+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
			}else if(this.selectedMenuIndex == 22) {
				// Blank email or city become "NA", and spaces inside fields become underscores so
				// each field stays one word. For example, name "Shop One", number "12345", blank
				// email and city "New Town" give "Reg Shop_One 12345 NA New_Town P".
				if(value3.trim().length() <= 0) {
					value3 = "NA";
				}
				if(value4.trim().length() <= 0) {
					value4 = "NA";
				}
				command = "Reg "+value2.trim().replaceAll(" ","_")+" "+value1+" "+value3.replaceAll(" ","_")+" "+value4.replaceAll(" ","_")+" "+AppUtils.RECHARGE_REQUEST_PIN;
			}else if(this.selectedMenuIndex == 24) {
				command = "CHKBAL "+value1+" "+AppUtils.RECHARGE_REQUEST_PIN;
			}else if(this.selectedMenuIndex == 7) {
				command = "Last25 "+AppUtils.RECHARGE_REQUEST_PIN;
			}else if(this.selectedMenuIndex == 8) {
				// Status requests also store the searched number. With "rechargenumber" at
				// "111,222" and input "333", the preference becomes "111,222,333"; an input
				// already in the list leaves it unchanged. The list is then read back so
				// autocomplete sees the new number.
				command = "Status "+value1+" "+AppUtils.RECHARGE_REQUEST_PIN;
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				String rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				if(Arrays.asList(rechnums.split(",")).contains(value1)){
					System.out.println("already added number");
				}else{
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("rechargenumber", rechnums+","+value1);
					editor.commit();
				}	
				rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				rechnumlist.clear();
				String[] rechn = rechnums.split(",");
				rechnumlist = new ArrayList<String>(Arrays.asList(rechn));
				System.out.println("rechnumlist=="+rechnumlist);
				
			}else if(this.selectedMenuIndex == 9) {
				if(value2.trim().length() <= 0) {
					value2 = "NA";
				}
				// Blank remarks become "NA"; spaces in the remarks become underscores so the pin
				// stays the last word.
				command = "com "+value1+" "+value2.replaceAll(" ","_")+" "+AppUtils.RECHARGE_REQUEST_PIN;
			}else if(this.selectedMenuIndex == 10) {
				command = "comstatus "+value1+" "+AppUtils.RECHARGE_REQUEST_PIN;
			}else if(this.selectedMenuIndex == 11) {
				// The only online command without the stored pin; it carries the old and the new
				// pin as typed.
				command = "Chgpin "+value1+" "+value2;
			}else if(this.selectedMenuIndex == 0) {
				// Spaces are removed from the operator name so it stays one word; a two-word name
				// is sent joined. The number is then recorded for autocomplete as in the status
				// branch.
				command = "Rr "+selectedoperatorname.replace(" ","")+" "+value1+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				String rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				if(Arrays.asList(rechnums.split(",")).contains(value1)){
					System.out.println("already added number");
				}else{
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("rechargenumber", rechnums+","+value1);
					editor.commit();
				}	
				rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				rechnumlist.clear();
				String[] rechn = rechnums.split(",");
				rechnumlist = new ArrayList<String>(Arrays.asList(rechn));
				System.out.println("rechnumlist=="+rechnumlist);
				
			}else if(this.selectedMenuIndex == 1) {
				command = "DTH "+selectedoperatorname.replace(" ","")+" "+value1+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				String rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				if(Arrays.asList(rechnums.split(",")).contains(value1)){
					System.out.println("already added number");
				}else{
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("rechargenumber", rechnums+","+value1);
					editor.commit();
				}	
				rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				rechnumlist.clear();
				String[] rechn = rechnums.split(",");
				rechnumlist = new ArrayList<String>(Arrays.asList(rechn));
				System.out.println("rechnumlist=="+rechnumlist);
				
			}else if(this.selectedMenuIndex == 2) {
				command = "Stv "+selectedoperatorname.replace(" ","")+" "+value1+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				String rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				if(Arrays.asList(rechnums.split(",")).contains(value1)){
					System.out.println("already added number");
				}else{
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("rechargenumber", rechnums+","+value1);
					editor.commit();
				}	
				rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				rechnumlist.clear();
				String[] rechn = rechnums.split(",");
				rechnumlist = new ArrayList<String>(Arrays.asList(rechn));
				System.out.println("rechnumlist=="+rechnumlist);
				
			}else if(this.selectedMenuIndex == 3) {
				command = "PP "+selectedoperatorname.replace(" ","")+" "+value1+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				String rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				if(Arrays.asList(rechnums.split(",")).contains(value1)){
					System.out.println("already added number");
				}else{
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("rechargenumber", rechnums+","+value1);
					editor.commit();
				}	
				rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				rechnumlist.clear();
				String[] rechn = rechnums.split(",");
				rechnumlist = new ArrayList<String>(Arrays.asList(rechn));
				System.out.println("rechnumlist=="+rechnumlist);
				
			}else if(this.selectedMenuIndex == 4) {
				command = "BP "+selectedoperatorname.replace(" ","")+" "+value1+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				String rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				if(Arrays.asList(rechnums.split(",")).contains(value1)){
					System.out.println("already added number");
				}else{
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("rechargenumber", rechnums+","+value1);
					editor.commit();
				}	
				rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				rechnumlist.clear();
				String[] rechn = rechnums.split(",");
				rechnumlist = new ArrayList<String>(Arrays.asList(rechn));
				System.out.println("rechnumlist=="+rechnumlist);
			}
		}else{
			// Compact format shared by SMS, GTALK and Facebook: mostly fixed codes, with values
			// run together and separated by the letter A.
			if(this.selectedMenuIndex == 5) {
				command = "CB";
			}else if(this.selectedMenuIndex == 20) {
				// Example: number "12345" and amount "100" give "ST12345A100"; revert uses "SF"
				// the same way.
				command = "ST"+value1+"A"+value2;
			}else if(this.selectedMenuIndex == 21) {
				command = "SF"+value1+"A"+value2;
			}else if(this.selectedMenuIndex == 22) {
				// Spaces in the name become underscores, and a comma separates the name from the
				// mobile number.
				command = "SC "+value2.replace(" ","_")+","+value1;
			}else if(this.selectedMenuIndex == 23) {
				command = "CT";
			}else if(this.selectedMenuIndex == 24) {
				command = "CHKBAL"+value1;
			}else if(this.selectedMenuIndex == 7) {
				command = "CR";
			}else if(this.selectedMenuIndex == 8) {
				command = "CR"+value1;
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				String rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				if(Arrays.asList(rechnums.split(",")).contains(value1)){
					System.out.println("already added number");
				}else{
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("rechargenumber", rechnums+","+value1);
					editor.commit();
				}	
				rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				rechnumlist.clear();
				String[] rechn = rechnums.split(",");
				rechnumlist = new ArrayList<String>(Arrays.asList(rechn));
				System.out.println("rechnumlist=="+rechnumlist);
			}else if(this.selectedMenuIndex == 9) {
				if(value2.trim().length() <= 0) {
					value2 = "NA";
				}
				// Unlike the online form, remarks are sent with their spaces as typed; only blank
				// remarks become "NA".
				command = "com "+value1+" "+value2;
			}else if(this.selectedMenuIndex == 10) {
				command = "comstatus "+value1;
			}else if(this.selectedMenuIndex == 0 || this.selectedMenuIndex == 1 || this.selectedMenuIndex == 2 || this.selectedMenuIndex == 3 || this.selectedMenuIndex == 4){
				// All five recharge types share this format: the operator short code, the number,
				// "A", the amount. The first mobile operator, number "12345" and amount "50" give
				// "RC12345A50".
				command = selectedoperatorshort+value1+"A"+value2;
				
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				String rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				if(Arrays.asList(rechnums.split(",")).contains(value1)){
					System.out.println("already added number");
				}else{
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("rechargenumber", rechnums+","+value1);
					editor.commit();
				}	
				rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
				rechnumlist.clear();
				String[] rechn = rechnums.split(",");
				rechnumlist = new ArrayList<String>(Arrays.asList(rechn));
				System.out.println("rechnumlist=="+rechnumlist);
			}
		}
		// Runs after every value has been read, so clearing the shared fields cannot affect this
		// command. An index with no matching branch returns an empty command.
		reset();
		return command;
	}
	
	private void reset() {
		if(editText1 != null) {
			editText1.setText("");
		}
		if(editText2 != null) {
			editText2.setText("");
		}
		if(editText3 != null) {
			editText3.setText("");
		}
		if(editText4 != null) {
			editText4.setText("");
		}
	}

	/**
	 * Confirmation step before any request. The message is already fixed when the dialog opens,
	 * and OK sends it to the current gateway number through doRequest.
	 */
	private void createConfirmDialog(final String message) {
		final Dialog dialog2 = new Dialog(HomeScreenActivity.this);
		dialog2.getWindow();
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		TextView texttitle = (TextView)dialog2.findViewById(R.id.textViewtitle1);
		texttitle.setText("Confirm Details");
		TextView textmsg = (TextView)dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText("Your request is been processed.");
		dialog2.setCancelable(false);
		final Button buttonOK = (Button)dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setTypeface(tf);
		buttonOK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// OK is disabled first because doRequest runs on the main thread and may block;
				// this stops a second tap from sending the command twice.
				buttonOK.setEnabled(false);
				SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				int modetype = pref2.getInt("modeonlinesms", 1);
				try{
					doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
				} catch (Exception e) {
					e.printStackTrace(); 
					// A failure is reported by toast, with a longer hint in GTALK mode. The dialog
					// is dismissed in every case.
					if(modetype==3){
						Toast.makeText(getApplicationContext(), "Error in sending request. Please check internet connection or Login GTALK with correct details.", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(getApplicationContext(), "Error in sending request.", Toast.LENGTH_LONG).show(); 
					}
				}
				dialog2.dismiss();
			}
		});
		Button buttonCancel = (Button)dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setTypeface(tf);
		buttonCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}

	/**
	 * Plain message dialog used for server replies and validation errors. The text scrolls for
	 * long replies, and both buttons only dismiss it.
	 */
	private void getInfoDialog(String message) {
		final Dialog dialog2 = new Dialog(HomeScreenActivity.this);
		dialog2.getWindow();
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		dialog2.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.WRAP_CONTENT);
		TextView texttitle = (TextView)dialog2.findViewById(R.id.textViewtitle1);
		texttitle.setText("Info");
		TextView textmsg = (TextView)dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(message);
		textmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog2.setCancelable(false);
		Button buttonOK = (Button)dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setTypeface(tf);
		buttonOK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		Button buttonCancel = (Button)dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setTypeface(tf);
		buttonCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}

	/**
	 * Entry dialog for mobile, special, postpaid and datacard recharge: an operator row, a number
	 * field with a contacts button, an amount field, and a suggestion list hidden until typing.
	 * The number and amount fields are stored in editText1 and editText2, which getCommandString
	 * reads when OK is pressed.
	 */
	private void getMobileDialog(final String selectedoperatorname, final String selectedoperatorshort) {
		myDialog = getMyDialog(selectedoperatorname, selectedoperatorshort);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Operator : "));
		tableRow1.addView(getTextView(selectedoperatorname));
		// getEditText1 assigns the field and returns it, so this dialog's field replaces any
		// earlier one.
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilterMinMaxLength(0, 10);
		editText1.setFilters(filters);
		imgView = getImgView();
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Mobile No "));
		tableRow2.addView(editText1);
		tableRow2.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FetchFromContact();
			}
		});
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters2 = new InputFilter[1];
		filters2[0] = new InputFilterMinMaxLength(0, 8);
		editText2.setFilters(filters2);
		TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow33);
		tableRow3.addView(getTextView("Amount "));
		tableRow3.addView(editText2);
		
		// getListView reloads the stored numbers before building the list, so suggestions include
		// numbers recorded by earlier commands.
		listvrech = getListView();
		// The suggestion list sits in the layout row with ID tableRow3, while the amount uses
		// tableRow33; the local names are swapped relative to those IDs.
		final TableRow tableRow33 = (TableRow) myDialog.findViewById(R.id.tableRow3);
		tableRow33.addView(getTextView(" "));
		tableRow33.addView(listvrech);
		tableRow33.setVisibility(View.GONE);
		
		listvrech.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A tap copies the chosen suggestion into the number field and hides the list; the
				// position indexes rechnumlistselected, which the adapter is showing.
				editText1.setText(rechnumlistselected.get(arg2));
				tableRow33.setVisibility(View.GONE);
			}
		});
		
		editText1.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			// Suggestions appear only from four typed characters on. A stored number matches when
			// it is at least as long as the text and starts with it, ignoring case; for example
			// "1234" matches "1234567890" but not "0987654321". Three or fewer characters hide the
			// row.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try{
					int textlength1 = editText1.getText().length();
					rechnumlistselected.clear();
					if(textlength1<=3){
						tableRow33.setVisibility(View.GONE);
					}else{
						tableRow33.setVisibility(View.VISIBLE);
						for (int i = 0; i < rechnumlist.size(); i++) {
							if(textlength1 <= rechnumlist.get(i).length() && (editText1.getText().toString().equalsIgnoreCase((String) rechnumlist.get(i).subSequence(0, textlength1)))){
								rechnumlistselected.add(rechnumlist.get(i));
							}
						}
					}
					// A new adapter is set on each keystroke so the list shows the freshly
					// filtered numbers.
					final ListAdapter adapter = new ListAdapter(HomeScreenActivity.this, R.layout.spinner, rechnumlistselected);
					listvrech.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}catch(Exception e){
					e.printStackTrace();
					System.out.println("error in recharge list");
				}
			}
		});
		myDialog.show();
	}
	
	/**
	 * Same layout as getMobileDialog for DTH recharge, with a longer subscriber number bound (16
	 * instead of 10) and no contacts button.
	 */
	private void getDTHDialog(final String selectedoperatorname, String selectedoperatorshort) {
		myDialog = getMyDialog(selectedoperatorname, selectedoperatorshort);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Operator : "));
		tableRow1.addView(getTextView(selectedoperatorname));
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilterMinMaxLength(0, 16);
		editText1.setFilters(filters);
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("DTH. No "));
		tableRow2.addView(editText1);
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters2 = new InputFilter[1];
		filters2[0] = new InputFilterMinMaxLength(0, 8);
		editText2.setFilters(filters2);
		TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow33);
		tableRow3.addView(getTextView("Amount "));
		tableRow3.addView(editText2);
		
		listvrech = getListView();
		final TableRow tableRow33 = (TableRow) myDialog.findViewById(R.id.tableRow3);
		tableRow33.addView(getTextView(" "));
		tableRow33.addView(listvrech);
		tableRow33.setVisibility(View.GONE);
		
		listvrech.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				editText1.setText(rechnumlistselected.get(arg2));
				tableRow33.setVisibility(View.GONE);
			}
		});
		
		editText1.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try{
					int textlength1 = editText1.getText().length();
					rechnumlistselected.clear();
					if(textlength1<=3){
						tableRow33.setVisibility(View.GONE);
					}else{
						tableRow33.setVisibility(View.VISIBLE);
						for (int i = 0; i < rechnumlist.size(); i++) {
							if(textlength1 <= rechnumlist.get(i).length() && (editText1.getText().toString().equalsIgnoreCase((String) rechnumlist.get(i).subSequence(0, textlength1)))){
								rechnumlistselected.add(rechnumlist.get(i));
							}
						}
					}
					final ListAdapter adapter = new ListAdapter(HomeScreenActivity.this, R.layout.spinner, rechnumlistselected);
					listvrech.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}catch(Exception e){
					e.printStackTrace();
					System.out.println("error in recharge list");
				}
			}
		});
		myDialog.show();
	}

	/**
	 * Complaint input for index 9: a numeric recharge ID and multi-line remarks, which
	 * getCommandString turns into the "com" command.
	 */
	private void getComplaint() {
		myDialog = getMyDialog("", "");
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		tableRow1.addView(getTextView("Recharge Id "));
		tableRow1.addView(editText1);
		editText2 = getEditText2();
		editText2.setLines(3);
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Remarks "));
		tableRow2.addView(editText2);
		myDialog.show();
	}
	
	/**
	 * Index 10 input outside online mode: a numeric complaint ID for the "comstatus" command.
	 */
	private void getComStatusSMS() {
		myDialog = getMyDialog("", "");
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		tableRow1.addView(getTextView("Complaint Id "));
		tableRow1.addView(editText1);
		myDialog.show();
	}

	/**
	 * Index 11 input, reached only from the online menu: old and new pin as plain text fields. The
	 * new pin is saved later, when doRequest parses the server reply.
	 */
	private void getchangepin() {
		myDialog = getMyDialog("", "");
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_TEXT);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Old Pin "));
		tableRow1.addView(editText1);
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_TEXT);
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("New Pin "));
		tableRow2.addView(editText2);
		myDialog.show();
	}
	
	/**
	 * Index 10 input in online mode: a numeric recharge ID for the "comstatus" command.
	 */
	private void getComStatusGPRS() {
		myDialog = getMyDialog("", "");
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		tableRow1.addView(getTextView("Recharge Id "));
		tableRow1.addView(editText1);
		myDialog.show();
	}
	
	/**
	 * Index 8 input: a number with autocomplete. Here the suggestion list uses tableRow2, because
	 * the dialog has no amount row.
	 */
	private void searchRech() {
		myDialog = getMyDialog("","");
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilterMinMaxLength(0, 16);
		editText1.setFilters(filters);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Mob/DTH No "));
		tableRow1.addView(editText1);
		
		listvrech = getListView();
		final TableRow tableRow33 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow33.addView(getTextView(" "));
		tableRow33.addView(listvrech);
		tableRow33.setVisibility(View.GONE);
		
		listvrech.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				editText1.setText(rechnumlistselected.get(arg2));
				tableRow33.setVisibility(View.GONE);
			}
		});
		
		editText1.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try{
					int textlength1 = editText1.getText().length();
					rechnumlistselected.clear();
					if(textlength1<=3){
						tableRow33.setVisibility(View.GONE);
					}else{
						tableRow33.setVisibility(View.VISIBLE);
						for (int i = 0; i < rechnumlist.size(); i++) {
							if(textlength1 <= rechnumlist.get(i).length() && (editText1.getText().toString().equalsIgnoreCase((String) rechnumlist.get(i).subSequence(0, textlength1)))){
								rechnumlistselected.add(rechnumlist.get(i));
							}
						}
					}
					final ListAdapter adapter = new ListAdapter(HomeScreenActivity.this, R.layout.spinner, rechnumlistselected);
					listvrech.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}catch(Exception e){
					e.printStackTrace();
					System.out.println("error in recharge list");
				}
			}
		});
		myDialog.show();
	}

	/**
	 * Input for indexes 20 and 21: a number with a contacts button and an amount, read as value1
	 * and value2 in the transfer and revert commands.
	 */
	private void getPaymentDialog() {
		myDialog = getMyDialog("", "");
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilterMinMaxLength(0, 10);
		editText1.setFilters(filters);
		imgView = getImgView();
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Mobile No "));
		tableRow1.addView(editText1);
		tableRow1.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FetchFromContact();
			}
		});
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters2 = new InputFilter[1];
		filters2[0] = new InputFilterMinMaxLength(0, 8);
		editText2.setFilters(filters2);
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Amount "));
		tableRow2.addView(editText2);
		myDialog.show();
	}
	
	/**
	 * Index 24 input: a user ID as text, limited with bound 16. The contacts button can fill it
	 * with the last ten digits of a phone number.
	 */
	private void getChildBalance() {
		myDialog = getMyDialog("", "");
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_TEXT);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilterMinMaxLength(0, 16);
		editText1.setFilters(filters);
		imgView = getImgView();
		tableRow1.addView(getTextView("User ID "));
		tableRow1.addView(editText1);
		tableRow1.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FetchFromContact();
			}
		});
		myDialog.show();
	}

	/**
	 * Short add-retailer form for modes other than online: the name goes in editText2 and the
	 * mobile in editText1, matching the "SC name,mobile" command.
	 */
	private void getCreateUserDialog() {
		myDialog = getMyDialog("", "");
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_TEXT);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Name "));
		tableRow1.addView(editText2);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilterMinMaxLength(0, 10);
		editText1.setFilters(filters);
		imgView = getImgView();
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Mobile No "));
		tableRow2.addView(editText1);
		tableRow2.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FetchFromContact();
			}
		});
		myDialog.show();
	}
	
	/**
	 * Online add-retailer form. It adds email in editText3 and city in editText4 to the name and
	 * mobile, all four of which the "Reg" command reads.
	 */
	private void getCreateUserDialogGPRS() {
		myDialog = getMyDialog("", "");
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_TEXT);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Name "));
		tableRow1.addView(editText2);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilterMinMaxLength(0, 10);
		editText1.setFilters(filters);
		imgView = getImgView();
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Mobile No "));
		tableRow2.addView(editText1);
		tableRow2.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FetchFromContact();
			}
		});
		editText3 = getEditText3();
		editText3.setInputType(InputType.TYPE_CLASS_TEXT);
		TableRow tableRow20 = (TableRow) myDialog.findViewById(R.id.tableRow3);
		tableRow20.addView(getTextView("Email ID "));
		tableRow20.addView(editText3);
		editText4 = getEditText4();
		editText4.setInputType(InputType.TYPE_CLASS_TEXT);
		TableRow tableRow21 = (TableRow) myDialog.findViewById(R.id.tableRow33);
		tableRow21.addView(getTextView("City "));
		tableRow21.addView(editText4);
		myDialog.show();
	}

	/**
	 * Phone-book picker: lists every phone entry as "name\nphone", filters as the user types, and
	 * writes the chosen number's digits into editText1. The choice arrives through the click
	 * handler after this method has returned, so the returned cnumber is whatever was there before
	 * the tap.
	 */
	public String FetchFromContact() {
		final Dialog viewDialog112=new Dialog(HomeScreenActivity.this);
		viewDialog112.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater11=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView112=inflater11.inflate(R.layout.contactsearch, null);
		viewDialog112.setContentView(dialogView112);
		viewDialog112.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.MATCH_PARENT);
		viewDialog112.show();
		
		ListView listView  = (ListView)dialogView112.findViewById(R.id.ListView01);
		list.clear();
		nameList.clear();
		String name = "", phone = "";
		// Reads phone rows, not contacts, so a contact with two numbers appears twice.
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		while (cursor.moveToNext()) {
			name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			phone =	cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean contact = new ContactBean();
			contact.setName(name);
			contact.setPhoneNo(phone);
			list.add(contact);
			nameList.add(name+"\n"+phone);
		}
		cursor.close();
		if(nameList!=null && nameList.size()!=0){
			// Sorting the combined "name\nphone" text orders entries by name first, then by
			// number.
			Collections.sort(nameList);
		}
		adapter = new ArrayAdapter<String>(HomeScreenActivity.this, R.layout.contactrow, nameList);
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row text is cut from the newline onward, leaving only the phone part.
				cnumber = ((TextView) view).getText().toString();
				cnumber = cnumber.substring(cnumber.indexOf("\n"));
				fetchednumber = cnumber;
				fetchednumber = fetchednumber.trim();
				fetchednumber = SplRemoverInt(fetchednumber);
				viewDialog112.dismiss();
				// Keeps the last ten digits. For example "+12-3456789012" becomes "123456789012"
				// after cleaning and then "3456789012".
				if(fetchednumber.length()>10) {
					fetchednumber = fetchednumber.substring(fetchednumber.length()-10);
				}
				editText1.setText(fetchednumber, TextView.BufferType.EDITABLE);
				fetchednumber = "";
			}
		});
		EditText inputSearch = (EditText)dialogView112.findViewById(R.id.EditText01);
		inputSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// ArrayAdapter's filter matches the typed text against the "name\nphone" strings
				// and updates the list asynchronously.
				adapter.getFilter().filter(arg0);
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});
		return cnumber;
	}
	
	/**
	 * Deletes every character that is not a digit; for example "+1 (23) 4" becomes "1234".
	 */
	public String SplRemoverInt(String paramString) {
		return paramString.replaceAll("[^\\d]", "");
	}

	/**
	 * Builds the shared input dialog: a title, four empty table rows for the caller to fill, and
	 * OK and Cancel. OK builds the command from the current index and the given operator, opens
	 * the confirmation, then dismisses myDialog. Callers must store the returned dialog in
	 * myDialog, because both buttons dismiss through that field.
	 */
	private Dialog getMyDialog(final String selectedoperatorname, final String selectedoperatorshort) {
		final Dialog dialog = new Dialog(HomeScreenActivity.this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);
		dialog.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.WRAP_CONTENT);
		TextView text = (TextView)dialog.findViewById(R.id.textViewtitle);
		// Indexes 20 to 24 have no entry in menuItems, so their titles are set here. Indexes 0 to
		// 11 use the active menu's label at that position.
		if(selectedMenuIndex == 20) {
			text.setText("Payment Transfer");
		}else if(selectedMenuIndex == 21) {
			text.setText("Payment Revert");
		}else if(selectedMenuIndex == 22) {
			text.setText("Add Retailer");
		}else if(selectedMenuIndex == 23) {
			text.setText("Last5 PaymentList");
		}else if(selectedMenuIndex == 24) {
			text.setText("Downline Balance");
		}else {
			text.setText(menuItems[selectedMenuIndex]);
		}
		dialog.setCancelable(false);
		Button buttonOK = (Button)dialog.findViewById(R.id.BTN_OK);
		buttonOK.setTypeface(tf);
		buttonOK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The command is built before the dismiss, while the input fields still hold the
				// user's text; getCommandString itself clears them afterwards.
				createConfirmDialog(getCommandString(selectedoperatorname, selectedoperatorshort));
				myDialog.dismiss();
			}
		});
		Button buttonCancel = (Button)dialog.findViewById(R.id.BTN_CANCEL);
		buttonCancel.setTypeface(tf);
		buttonCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * Creates a fresh single-line field, stores it in editText1 and returns it. getCommandString
	 * reads the field, so only the newest dialog's input counts. getEditText2 to getEditText4
	 * follow the same pattern for the other fields.
	 */
	private EditText getEditText1() {
		editText1 = new EditText(this);
		editText1.setMaxLines(1);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		editText1.setTypeface(tf);
		return editText1;
	}
	
	private EditText getEditText2() {
		editText2 = new EditText(this);
		editText2.setMaxLines(1);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		editText2.setTypeface(tf);
		return editText2;
	}
	
	private EditText getEditText3() {
		editText3 = new EditText(this);
		editText3.setMaxLines(1);
		editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		editText3.setTypeface(tf);
		return editText3;
	}
	
	private EditText getEditText4() {
		editText4 = new EditText(this);
		editText4.setMaxLines(1);
		editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		editText4.setTypeface(tf);
		return editText4;
	}

	/**
	 * Creates a 16sp dark grey label in the current font for the left column of a table row.
	 */
	private TextView getTextView(String label) {
		TextView textView = new TextView(this);
		textView.setText(label);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		textView.setTextColor(Color.DKGRAY);
		textView.setTypeface(tf);
		return textView;
	}
	
	/**
	 * Contacts button; it also replaces the imgView field, like the editText factories.
	 */
	private ImageView getImgView() {
		imgView = new ImageView(this);
		imgView.setImageResource(R.drawable.phbook);
		return imgView;
	}

	/**
	 * Reloads the stored numbers into rechnumlist and returns a transparent single-choice list
	 * that initially shows all of them. Callers keep it hidden until the user types four
	 * characters.
	 */
	private ListView getListView() {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		String rechnums = sharedPrefs.getString("rechargenumber", "1234567890,0987654321");
		rechnumlist.clear();
		String[] rechn = rechnums.split(",");
		rechnumlist = new ArrayList<String>(Arrays.asList(rechn));
		System.out.println("rechnumlist=="+rechnumlist);
		ListView lstView = new ListView(this);
		lstView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lstView.setBackgroundColor(Color.TRANSPARENT);
		lstView.setCacheColorHint(Color.TRANSPARENT);
		final ListAdapter adapter = new ListAdapter(HomeScreenActivity.this, R.layout.spinner, rechnumlist);
		lstView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		return lstView;
	}
	
	/**
	 * Returns a new array that keeps the order of input but drops every element equal to deleteMe.
	 * For example {"a","b","a"} without "a" gives {"b"}. deleteMe must not be null, because equals
	 * is called on it.
	 */
	public static String[] removeElements(String[] input, String deleteMe) {
		List<String> result = new LinkedList<String>();
		for(String item : input){
			if(!deleteMe.equals(item)) {
				result.add(item);
			}
		}
		return result.toArray(new String[0]);
	}
	
	/**
	 * Sends a built command by the current mode. Mode 1 sends an SMS to the given number. Mode 2
	 * makes an HTTP GET and shows the reply, with special parsing for indexes 7, 8 and 11. Mode 3
	 * sends a GTALK chat message and mode 4 a Facebook chat message; replies in those modes arrive
	 * through the packet listener. Exceptions from the network call reach the caller.
	 */
	private void doRequest(String mobileNumber, String message) throws Exception {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		int modetype = sharedPrefs.getInt("modeonlinesms", 1);
		// SMS mode sends the raw command to the gateway number with no reply handling; any answer
		// arrives as an ordinary SMS.
		if(modetype == 1){
			sendSMS(mobileNumber, message);
		}else if(modetype == 2){
			String URL = new String(AppUtils.RECHARGE_REQUEST_URL);
			String parameter = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");
			parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
			parameter = parameter.replaceAll("<mobile_number>", mobileNumber);
			String res = CustomHttpClient.executeHttpGet(URL+parameter);
			// Parses the online transaction list. "||" separates records and "*" separates fields.
			// Each record becomes field 0 followed by mobile, operator, amount and transaction ID,
			// plus a recharge ID if present, otherwise "-". For example "x*111*op*50*T1*R9" shows
			// recharge ID "R9".
			if(selectedMenuIndex == 7 && modetype == 2){
				System.out.println("res="+res);
				String spli = "#";
				res = res.replace("||", spli);
				System.out.println("res="+res);
				List<String> detaillist = new ArrayList<String>();
				List<String> rechidlist = new ArrayList<String>();
				if (res != null && res.indexOf("#") >=0){
					String[] trnxArr = res.split("#");
					System.out.println("trnxArr.length="+trnxArr.length);
					// The loop stops one short of the array length, so the last piece after
					// splitting is not shown. Record fields 0 to 4 must exist, or indexing throws.
					for (int i = 0; i<(trnxArr.length)-1; i++) {
						StringBuilder sb = new StringBuilder();
						sb.append("( "+(i+1) + " )\n");
						String spli1 = ",";
						trnxArr[i] = trnxArr[i].replace("*", spli1);
						System.out.println("trnxArr[i]="+trnxArr[i]);
						String[] txnItemsArr = trnxArr[i].split("\\,");
						System.out.println("txnItemsArr.length="+txnItemsArr.length);
						sb.append(""+txnItemsArr[0]);
						sb.append("Mobile No : "+txnItemsArr[1]);sb.append("\nOperator : "+txnItemsArr[2]);sb.append("\nAmount : "+txnItemsArr[3]);
						sb.append("\nTransaction ID : "+txnItemsArr[4]);
						if(txnItemsArr.length > 5) {
							sb.append("\nRecharge ID : "+txnItemsArr[5]);
							rechidlist.add(txnItemsArr[5].trim());
						}else{
							rechidlist.add("-");
						}
						detaillist.add(sb.toString());
					}
				}
				getTransactionInfoDialog(rechidlist, detaillist);
			}else if(selectedMenuIndex == 8 && modetype == 2){
				// The status reply shows each "</br>" as a dashed divider line in the info dialog.
				StringBuilder sb = new StringBuilder();
				System.out.println("res="+res);
				if(res!=null && !res.equalsIgnoreCase("")) {
					String spli = "\n------------------------\n";
					res = res.replace("</br>",spli);
					sb.append(res);
					res = sb.toString();
				}
				String spli = "\n------------------------\n";
				res = res.replace("</br>",spli);
				getInfoDialog(res);
			}else if(selectedMenuIndex == 11 && modetype == 2){
				// Picks the new pin out of the reply when it contains "New PIN of MobileNo". The
				// text from the first "is" is kept, then every "is", "i" and "s" is removed and
				// the rest is trimmed. For example "... is 4321" yields "4321", which is stored as
				// the pin if longer than one character.
				if(res != null && !res.equalsIgnoreCase("") && res.contains("New PIN of MobileNo")){
					String newpin = res.substring(res.indexOf("is"), res.length()).trim();
					newpin = newpin.replace("is","").replace("i","").replace("s","").trim();
					
					if(newpin.length()>1){
						SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
						SharedPreferences.Editor editor = sharedPrefs1.edit();
						editor.putString("pin", newpin);
						editor.commit();
						AppUtils.RECHARGE_REQUEST_PIN = newpin;
					}
				}
				String spli = "\n------------------------\n";
				res = res.replace("</br>",spli);
				getInfoDialog(res);
			}else{
				// Any other online reply is shown as-is, with "</br>" turned into dividers.
				String spli = "\n------------------------\n";
				res = res.replace("</br>",spli);
				getInfoDialog(res);
			}
		}else if(modetype == 3){
			// GTALK sending requires a stored recipient longer than eleven characters, an account
			// longer than ten and a password longer than two. It also needs the shared connection
			// to be non-null; each failing check shows its own info dialog.
			String recusnm = sharedPrefs.getString("gtalkrecipient", AppUtils.GTALK_ID);
			if(recusnm.length() > 11) {
				String usernm = sharedPrefs.getString("gtalkuser", "");
				String passwo = sharedPrefs.getString("gtalkpass", "");
				if (usernm.length() > 10 && passwo.length() > 2) {
					if(connection != null) {
						System.out.println("Sending text [" + message + "] to [" + recusnm + "]");
						// A chat-type message is sent straight to the recipient's address without
						// opening a Chat. Replies are shown by the listener that setConnection
						// added.
						Message msg = new Message(recusnm, Message.Type.chat);
						msg.setBody(message);
						connection.sendPacket(msg);
					}else{
						getInfoDialog("You are not Login in GTALK.");
					}
				}else{
					getInfoDialog("Please enter valid EmailId/Password.");
				}
			}else{
				getInfoDialog("Please enter valid Recipient EmailId.");
			}
		}else if(modetype == 4){
			SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
			String recusnm = sharedPrefs1.getString("fbrecipient", AppUtils.FB_ID);
			if(recusnm.length() > 2) {
				String usernm = sharedPrefs1.getString("fbuser", "");
				String passwo = sharedPrefs1.getString("fbpass", "");
				if (usernm.length() > 2 && passwo.length() > 2) {
					if(connection != null) {
						
						try {
							if (connection != null && connection.isConnected()) {
								final Roster roster = connection.getRoster();
								System.out.println("----roster1----" + roster.getEntry(chatId));
								RosterEntry entry1 = roster.getEntry(chatId);
								try {
									friends.put("#", entry1);
									fbml.setFriends(friends);
									sendMessage(entry1, message);
									System.out.println("message sent");
								} catch (Exception e) {
									System.out.println("Unable to send message");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							getInfoDialog("Please enter valid UserName or Password.");
						}
					}else{
						getInfoDialog("You are not Login in Facebook.");
					}
				}else{
					getInfoDialog("Please enter valid UserName or Password.");
				}
			}else{
				getInfoDialog("Please enter valid Recipient UserId.");
			}
		}
	}
	
	/**
	 * Shows the parsed transactions. rchgid and detaillist run parallel by index, and "-" marks a
	 * row without a recharge ID. A tap opens details with Complaint and Complaint Status buttons
	 * that send the matching command at once, using "NA" remarks for a complaint.
	 */
	private void getTransactionInfoDialog(final List<String> rchgid, final List<String> detaillist) {
		final Dialog dialog2 = new Dialog(cont);
		dialog2.getWindow();
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.complistdialog);
		dialog2.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.WRAP_CONTENT);
		ListView listmsg = (ListView)dialog2.findViewById(R.id.lvtransaction123);
		TansAdapter adapter = new TansAdapter(HomeScreenActivity.this, detaillist);
		listmsg.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listmsg.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				final String rechidValue = rchgid.get(arg2).trim();
				String transdetials = detaillist.get(arg2);
				
				final Dialog dialog1 = new Dialog(HomeScreenActivity.this);
				dialog1.getWindow();
				dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog1.setContentView(R.layout.customdialog);
				dialog1.getWindow().setLayout((LayoutParams.MATCH_PARENT), LayoutParams.WRAP_CONTENT);
				TextView texttitle = (TextView)dialog1.findViewById(R.id.textViewtitle1);
				texttitle.setText("Detail Info");
				TextView textmsg = (TextView)dialog1.findViewById(R.id.textViewmsg1);
				textmsg.setText(""+transdetials);
				Button buttonOK = (Button)dialog1.findViewById(R.id.BTN_OK1);
				buttonOK.setText("Complaint");
				buttonOK.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog1.dismiss(); dialog2.dismiss();
						if(rechidValue.equalsIgnoreCase("-")){
							Toast.makeText(cont, "Sorry!!!\nYou dont have Recharge ID.", Toast.LENGTH_LONG).show();
						}else{
							// The index is set before the request because doRequest chooses its
							// reply handling by it; 9 and 10 both end in the plain info dialog.
							selectedMenuIndex = 9;
							String comp="com "+rechidValue+" NA "+AppUtils.RECHARGE_REQUEST_PIN;
							try {
								doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, comp);
							} catch (Exception e) {
								e.printStackTrace(); 
								Toast.makeText(getApplicationContext(), "Error in sending request.", Toast.LENGTH_LONG).show(); 
							}
						}
					}
				});
				Button buttonCancel = (Button)dialog1.findViewById(R.id.BTN_CANCEL1);
				buttonCancel.setText("Complaint Status");
				buttonCancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog1.dismiss(); dialog2.dismiss();
						if(rechidValue.equalsIgnoreCase("-")){
							Toast.makeText(cont, "Sorry!!!\nYou dont have Recharge ID.", Toast.LENGTH_LONG).show();
						}else{
							selectedMenuIndex = 10;
							String compst="comstatus "+rechidValue+" "+AppUtils.RECHARGE_REQUEST_PIN;
							try {
								doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, compst);
							} catch (Exception e) {
								e.printStackTrace(); 
								Toast.makeText(getApplicationContext(), "Error in sending request.", Toast.LENGTH_LONG).show(); 
							}
						}
					}
				});
				dialog1.show();
			}
		});	
		dialog2.setCancelable(false);
		Button buttonOK = (Button)dialog2.findViewById(R.id.BTN_OK123);
		buttonOK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		Button buttonCancel = (Button)dialog2.findViewById(R.id.BTN_CANCEL123);
		buttonCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}

	/**
	 * Sends one plain SMS through the default SmsManager, with no sent or delivery intents, so the
	 * app gets no callback about the result.
	 */
	private void sendSMS(String mobileNumber, String message) {
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(mobileNumber, null, message, null, null);
	}

	/**
	 * Sends through the shared connection only if it is connected; otherwise it does nothing and
	 * raises no error. Each call opens a new Chat with the recipient, attached to fbml, and
	 * confirms with a toast on cont.
	 */
	public static void sendMessage(RosterEntry friend, String text) throws XMPPException {
		if(connection != null && connection.isConnected()){
			ChatManager chatManager = connection.getChatManager();
			Chat chat = chatManager.createChat(friend.getUser(), fbml);
			chat.sendMessage(text);
			Toast.makeText(cont, "Request successfully sent to "+friend.getName(), Toast.LENGTH_SHORT).show();
			System.out.println("Your message has been sent to Facebook "+friend.getName());
		}
	}
	
	/**
	 * Loads the online news line off the main thread and updates the marquee on the main thread.
	 */
	private class DownloadNews extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			// Each URL is fetched in turn and only the last result is kept; updatenews passes a
			// single URL. A failed fetch yields "", which hides the line.
			for (String url : urls) {
				try {
					String res = CustomHttpClient.executeHttpGet(url);
					response = res.toString();
					System.out.println("news="+response);
				} catch (Exception e) {
					response = "";
					e.printStackTrace();
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				if(result != null && !result.equals("")){
					// The text is repeated four times with wide gaps, so the marquee keeps
					// scrolling content across the line.
					textViewnews.setText(result+"                   "+result+"                   "+result+"                   "+result);
				}else{
					textViewnews.setVisibility(View.GONE);
				}
			}catch(Exception e){
				e.printStackTrace();
				textViewnews.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * List adapter for the transaction dialog, one text row per entry of the list it was given.
	 * The click handler reads the parallel lists by position, so the rows must stay in list order.
	 */
	public class TansAdapter extends BaseAdapter {
		private ViewHolder holder;
		private Context context;
		private List<String> translst11;
		private LayoutInflater inflater;

		public TansAdapter(Context homeScreenActivity, List<String> translst) {
			context = homeScreenActivity;
			translst11 = translst;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the text; callers read the text from their own list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row reuses the holder stored in its tag, so findViewById runs only when a
			// row is first inflated.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.translist, parent, false);
				holder = new ViewHolder();
				holder.row00 = (TextView) convertView.findViewById(R.id.txtrow1);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.row00.setText(""+translst11.get(position));
			return convertView;
		}

		/**
		 * Caches the row's text view in its tag for reuse.
		 */
		public class ViewHolder {
			public TextView row00;
		}
	}

}
