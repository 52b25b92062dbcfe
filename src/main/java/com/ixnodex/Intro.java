/*
 * Holds the launch-screen activity and a helper that asks the launcher to add a home-screen
 * shortcut. The helper builds an intent that reopens the given activity, wraps it with the app
 * name and launcher icon, and sends it as a broadcast. The redirect handler, once sent any
 * message, opens Main and closes this screen. The fields and onCreate add no behaviour of their
 * own.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.core.BridgeMessage;
import app.core.UiHelper;

public class Intro extends Activity {


	public int launchState;
	public SharedPreferences.Editor prefsEditor;
	public String v;
	public SharedPreferences prefs;
	/**
	 * Set by createShortcut to the activity passed in; the shortcut is built from this reference.
	 */
	public static Activity mainActivity;
	public String introTitle = null;
	public String introSubtitle = null;


	/**
	 * Every message is handled the same way: message contents are ignored, Main is started and
	 * this activity finishes so Back does not return here.
	 */
	public Handler redirectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent i = new Intent(Intro.this, Main.class);
			startActivity(i);
			finish();
		}
	};

	// Asks the launcher to install a home-screen shortcut for the given activity
	public static void createShortcut(Activity activity) {
		mainActivity = activity;
		Intent shortcutIntent = new Intent();
		shortcutIntent.setAction(BridgeMessage.xorDecode(""));
		shortcutIntent.addCategory(UiHelper.decodeString(""));
		// Targets the caller's own runtime class, so the shortcut relaunches whatever activity
		// invoked createShortcut.
		shortcutIntent.setClassName(mainActivity, mainActivity.getClass().getName());
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(mainActivity, R.drawable.ic_launcher);

		Intent intent = new Intent();
		intent.putExtra(BridgeMessage.xorDecode(""), shortcutIntent);
		intent.putExtra(UiHelper.decodeString(""), mainActivity.getResources().getString(R.string.app_name));
		intent.putExtra(BridgeMessage.xorDecode(""), iconResource);
		// The false flag is passed as-is to the launcher along with the wrapped intent, label and
		// icon.
		intent.putExtra(UiHelper.decodeString(""), false);
		intent.setAction(BridgeMessage.xorDecode(""));
		mainActivity.sendBroadcast(intent);
	}

	public static int introCounter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
}
