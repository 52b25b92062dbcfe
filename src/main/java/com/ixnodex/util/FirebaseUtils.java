/*
 * Routes log messages to the console Logger and, while collection is enabled, also to Firebase
 * Crashlytics. enter, exit and log each skip empty input, write through Logger, then pass the same
 * text to logToCrashlytics, which checks the shared crashlyticsEnabled flag.
 * setCrashlyticsCollection updates that flag, applies it to Crashlytics and registers a
 * FirebaseLogManager listener, so messages raised elsewhere reach log through logIfNotEmpty.
 */
package com.ixnodex.util;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrorix.dfs.ec.common.util.FirebaseLogManager;
import com.melrorix.dfs.ec.common.util.Logger;

import app.core.ExtraKeys;

public class FirebaseUtils
{
	// firebase crashlytics 에 로그를 기록(콘솔 로그와 동일)
	private static boolean crashlyticsEnabled = true;
	/**
	 * Gated by crashlyticsEnabled, which starts true, so messages reach Crashlytics even before
	 * setCrashlyticsCollection is ever called.
	 */
	private static void logToCrashlytics(String message)
	{
		if (crashlyticsEnabled && !TextUtils.isEmpty(message))
		{
			FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			crashlytics.log(message);
		}
	}

	// firebase crashlytics 에 로그를 기록할건데, 빈 문자열이면 기록하지 않는다.
	private static void logIfNotEmpty(String message)
	{
		if (!TextUtils.isEmpty(message))
		{
			log(message);
		}
	}

	public static void enter(String functionName)
	{
		if (!TextUtils.isEmpty(functionName))
		{
			String message = ExtraKeys.decode("") + functionName;
			Logger.vv(DispUtils.decode(""), message);
			logToCrashlytics(message);
		}
	}
	public static void exit(String functionName)
	{
		if (!TextUtils.isEmpty(functionName))
		{
			String message = DispUtils.decode("") + functionName;
			Logger.vv(ExtraKeys.decode(""), message);
			logToCrashlytics(message);
		}
	}

	public static void log(String message)
	{
		if (!TextUtils.isEmpty(message))
		{
			String msg = "" + message;
			Logger.ii(ExtraKeys.decode(""), msg);
			logToCrashlytics(msg);
		}
	}

	// 초기화
	public static void setCrashlyticsCollection(boolean enable)
	{
		// Every call, enabling or disabling, registers the listener again; forwarded messages
		// still pass the flag check in logToCrashlytics.
		crashlyticsEnabled = enable;
		Logger.ww(ExtraKeys.decode(""), DispUtils.decode("") + enable);
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enable);

		// Global 변수를 통해서 로그를 전이 받음.
		FirebaseLogManager.setListener(message -> logIfNotEmpty(message));
	}
}
