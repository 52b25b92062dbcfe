package com.dynatrace.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dynatrace.apm.uem.mobile.android.ActionThreadLocal;
import com.dynatrace.apm.uem.mobile.android.AdkSettings;
import com.dynatrace.apm.uem.mobile.android.AppFgBgStateListener;
import com.dynatrace.apm.uem.mobile.android.AutoUemAction;
import com.dynatrace.apm.uem.mobile.android.Global;
import com.dynatrace.apm.uem.mobile.android.LcAction;
import com.dynatrace.apm.uem.mobile.android.UemActionImpl;
import com.dynatrace.apm.uem.mobile.android.WebReqUrlFilterManager;
import com.dynatrace.apm.uem.mobile.android.data.LcDataConstants.LcState;
import com.dynatrace.apm.uem.mobile.android.data.Session;
import com.dynatrace.apm.uem.mobile.android.intf.AppStateListener;
import com.dynatrace.apm.uem.mobile.android.util.Utility;

import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This class acts as central place for Lifecycle management. 
 */
final public class LcContext {
	
	static private final String LOGTAG = Global.LOG_PREFIX + LcContext.class.getSimpleName();
	
	private static final String APPSTART_ACTION = "AppStartAction";
	private static final String LOADING = "Loading ";
	
	// LcActions keyed by activity id or the app start key
	private static HashMap<String, LcAction> actionMap = null; 
	private static Vector<LcAction> actionVector = null;
	
	// Singleton instance
	private static LcContext theInstance = null;

	// application unique identifier (set by application)
	private static String applId = null;
	
	// human readable application name - it shall be generated only once to be used for other purpose
	private static String applName = null; // this is actually the application title
	
	private static AtomicLong sessionIdentifier = null;
	
	private static Properties autoInstrRuntimeProps = null;

	// callback class
	private LcCallbacks lifecycleCB = null;
	
	// monitor app or library general user actions
	private AtomicBoolean captureMode = new AtomicBoolean(true);
	private AtomicBoolean isForceClosing = new AtomicBoolean(false);
	
	/**
	 * Fallback used by getInstance: no context and no lifecycle monitoring.
	 */
	private LcContext() {
		init(null, false);
	}

	/**
	 * Monitor life cycle for an application context.
	 * 
	 * @param applContext
	 * @param isMonitoringLifecycle	true to collect lifecycle data
	 */
	public LcContext(Context applContext, boolean isMonitoringLifecycle) {
		init(applContext, isMonitoringLifecycle);
		// Each public construction replaces the singleton, and init has already reset all shared
		// static state.
		theInstance = this;
	}
	
	private void init(Context context, boolean isMonitoringLifecycle) {
		// These statics are shared across instances, so constructing an LcContext drops all
		// tracked actions and restarts the session counter at 0.
		sessionIdentifier = new AtomicLong(0);
		// Clearing the cache forces getRuntimeProperties to reload from the context passed to
		// init.
		autoInstrRuntimeProps = null;
		actionMap = new HashMap<String, LcAction>();
		actionVector = new Vector<LcAction>();
		
		AdkSettings.getInstance().setContext(context);
		
		// The return value is unused. The call exists to cache applName, and it caches nothing
		// when the context is null.
		getAppName(context, fetchApplLabel(context));
		
		// load auto-instrumentation properties that control the way to capture auto instrumented data and how the process should behave
		Properties autoInstrProps = getRuntimeProperties(context);
		AutoUemAction.setAutoInstrProperties(autoInstrProps); // initialize auto user action properties
		
		// initialize web request url filter
		initUrlFiltering(autoInstrProps);
		
		if (isMonitoringLifecycle) {
			lifecycleCB = new LcCallbacks();
			Session.startNewSessionIfNeeded();
			LcUtility.getInstance().registerAppStateListener(new AppStateTracker());
			
			// trigger when APP goes to FG or BG
			LcUtility.getInstance().registerAppStateListener(new AppFgBgStateListener());
		} else {
			Utility.zlogW(LOGTAG, "Lifecycle data collection is NOT in effect");
		}
	}

	private String fetchApplLabel(Context context) {
		String applLabel = null;
		Properties autoInstrProps = getRuntimeProperties(context);
		if (autoInstrProps != null) {
			applLabel = autoInstrProps.getProperty("cpwrUEM_startup.sApplId");
		}
		return applLabel;
	}
	
	private void initUrlFiltering(Properties instrProps) {
		WebReqUrlFilterManager.start(instrProps);
	}

	/**
	 * A successful load is cached once; a null load is retried on the next call. Callers get a new
	 * Properties that uses the cache as defaults, so their setProperty calls never alter the
	 * cache.
	 */
	public static Properties getRuntimeProperties(Context context) {
		if (autoInstrRuntimeProps == null) {
			autoInstrRuntimeProps = LcUtility.loadRuntimeProp(context);
		}
		return (autoInstrRuntimeProps != null) ? new Properties(autoInstrRuntimeProps) : null;
	}

	/**
	 * Return application name, resolving it from the given label on first use
	 */ 
	public String getAppName(Context context, String applLabel) {
		String appName = applName;
		CharSequence appLabel = null;
		
		if (appName == null) { 
			if (context != null) {
				// if app label (this could be app name or label reference)is not given, use app_name
				if (applLabel == null || applLabel.length() < 1) {
					applLabel = "app_name";
				}
				// only do this when it is NOT actual label texts (which  means user entered string value independently from app resource ref)
				if (applLabel.startsWith("@string") || "app_name".equals(applLabel)) {
					 try {
						 appLabel = context.getResources().getText(context.getResources().getIdentifier(applLabel, "string", context.getPackageName()));
					 } catch (Exception ex) {
						 Utility.zlogW(LOGTAG, "Failed to determine application name");
						 if (applId != null) {
							 appLabel = applId;
						 } else {
							 ApplicationInfo appInfo = context.getApplicationInfo();
							 appLabel = appInfo.name;
						 }
					 }
				} else {
					appLabel = applLabel;
				}
				
				if (appLabel != null) {
					appName = appLabel.toString();
					applName = appName;
				} else {
					appName = "Application name not yet resolved";
				}
			}
		} 
		
		return appName;
	}
	
	/**
	 * Return the already resolved application name
	 * @see #getAppName(Context, String)
	 */
	public String getAppName() {
		return getAppName(null, null);
	}
	
	/** 
	 * Sets the application identifier, which is used as application name when the
	 * name cannot be resolved from the resources.
	 */
	public void setAppId(String applnId) {
		applId = applnId;
	}
	public String getAppId() {
		return applId;
	}
	
	public static LcContext getInstance() {
		if (theInstance == null) {
			theInstance = new LcContext();
		}
		return theInstance;
	}

	public boolean isLifecycleInEffect() {
		boolean isLive = false;
		if (lifecycleCB != null) {
			isLive = true;
		}
		return isLive;
	}

	public void setCaptureMode(boolean mode) {
		captureMode.set(mode);
	}

	public boolean getCaptureMode() {
		return captureMode.get();
	}
	
	public LcCallbacks getActivityLcCallbacks() {
		return lifecycleCB;
	}
	
	/**
	 * Advancing sessionIdentifier changes every id from getId, so actions stored under the
	 * previous session are no longer found.
	 */
	public synchronized void resetLifecycleData() { 
		forceCloseActiveActions("resetLifecycle"); // clean up all existing actions before generating the next new session
		Utility.resetEventSeqNum();
		sessionIdentifier.incrementAndGet();		
	}

	public UemActionImpl getCurrentAction() {
		UemActionImpl lastAction = null;
		try {
			// lastElement throws on an empty vector, which is caught here, so null means no action
			// is active.
			lastAction = actionVector.lastElement();
		} catch (Exception ex) {}

		return lastAction;
	}

	void enterAppStartAction() {
		if (this.getCaptureMode()) {
			String appName = getAppName();
			AutoUemAction actionSeq = getAutoUserAction(LOADING + appName, 0); // this should not be waiting
			if (actionSeq != null) {
				actionSeq.cancelTimer(); // do not start the clock yet to avoid premature timeout
			}
			LcAction lcStartAction = LcAction.enterAction("AppStart " + appName, actionSeq);
			lcStartAction.setLcEventType(5);
			lcStartAction.setApplicationName(appName);
			actionMap.put(APPSTART_ACTION, lcStartAction);
			actionVector.add(lcStartAction);
		}
	}

	void updateAppStartAction() {
		if (this.getCaptureMode()) {
			LcAction appStartAction = actionMap.get(APPSTART_ACTION);
			// The pending auto action is discarded only when updateStartTime reports success.
			if (appStartAction != null && appStartAction.updateStartTime()) {
				AutoUemAction actionSeq = AutoUemAction.getAutoUemAction();
				if (actionSeq != null) {
					actionSeq.discardAction();
				}
			}
		}
	}

	void leaveAppStartAction() {
		leaveLcAction(actionMap.remove(APPSTART_ACTION));
	}

	void enterAction(Activity activity, LcState activityState) {
		if (activity != null && this.getCaptureMode()) {
			String id = getId(activity);
			LcAction action = actionMap.get(id);
			// An activity already entered in this session is not entered again by later lifecycle
			// states.
			if (action == null) {
				AutoUemAction actionSeq = getAutoUserAction(LOADING + activity.getClass().getSimpleName(), -1);
				if (actionSeq != null) {
					actionSeq.cancelTimer(); // do not start the clock yet to avoid premature timeout
				}
				action = LcAction.enterAction(getActionName(activity, activityState), actionSeq);
				action.setActivityName(activity.getClass().getSimpleName());
				switch (activityState) {
					case onActivityCreate:
						action.setLcEventType(6);
						break;
					case onActivityStart:
					case onActivityResume:
					case onActivityRestart:
						action.setLcEventType(26);
						break;
					default:
						// other lifecycle states leave the event type unset
				}
				actionMap.put(id, action);
				actionVector.add(action);
			}
		}
	}

	void leaveAction(Activity activity, LcState activityState) {
		if (activity != null) {
			leaveLcAction(actionMap.remove(getId(activity)));
		}
	}

	/**
	 * The parent timer starts only after the action has left, because enterAction cancelled it to
	 * avoid an early timeout.
	 */
	private void leaveLcAction(LcAction action) {
		if (action != null) {
			action.leaveAction();

			startAutoUserActionTimer(action);

			actionVector.remove(action);
		}
	}

	/**
	 * Add an event to the lifecycle.
	 * 
	 * @param activity
	 * @param lcState
	 */
	void addEvent(Activity activity, LcState lcState) {
		if (activity != null && this.getCaptureMode()) {
			String id = getId(activity);
			LcAction lcAction = actionMap.get(id);
			if (lcAction == null) {
				// Events from an activity with no action of its own attach to the most recently
				// entered action.
				lcAction = (LcAction) getCurrentAction();
			} 
			
			if (lcAction != null) {
				lcAction.addChildEvent(lcState.toString());
			}
		}
	}
	/**
	 * Create a unique Id to uniquely identify the Activity that has call one of the lifecycle callback. We have to do this since
	 * we cannot keep track of start & end with full reliance on the given activity.
	 * 
	 * @param activity
	 * @return
	 */
	String getId(Activity activity) {
		// Simple name, hashCode and session number are joined with no separator. For example,
		// MainActivity with hash 12345 in session 2 gives "MainActivity123452".
		return activity.getClass().getSimpleName() + activity.hashCode() + sessionIdentifier.get();
	}

	private String getActionName(Activity activity, LcState activityState) {
		String name = null;
		if (activityState == LcState.onActivityCreate) {
			name = "Display " + activity.getClass().getSimpleName();
		} else if (activityState == LcState.onActivityStart || activityState == LcState.onActivityResume) {
			name = "Redisplay " + activity.getClass().getSimpleName();
		} else {
			name = activity.getClass().getSimpleName();
		}
		return name;
	}

	private AutoUemAction getAutoUserAction(String callerActionName, long timeout) {
		AutoUemAction autoAction = AutoUemAction.getAutoUemAction();
		if (autoAction == null) {
			autoAction = AutoUemAction.createAutoUemAction(callerActionName, timeout);
		}
		return autoAction;
	}

	private void startAutoUserActionTimer(LcAction action) {
		if (action != null) {
			UemActionImpl parentAction = action.getParentAction();
			// The cast holds only because isInternalAutoAction is checked first.
			if (parentAction != null && parentAction.isInternalAutoAction()) {
				((AutoUemAction) parentAction).startTimer();
			}
		}
	}

	/**
	 * App Lifecycle state tracking
	 */
	private static class AppStateTracker implements AppStateListener {

		@Override
		public void onAppGoesFg() {
			if (Global.DEBUG) {
				Utility.zlogD(LOGTAG, applName + " returns to fg");
			}
			// The force-closing flag is set only while the app is in the background.
			getInstance().isForceClosing.set(false);
		}

		@Override
		public void onAppGoesBg() {
			if (Global.DEBUG) {
				Utility.zlogD(LOGTAG, applName + " goes into bg");
			}
			getInstance().isForceClosing.set(true);
			getInstance().forceCloseActiveActions("GoingBg");
		}
	}
	
	/**
	 * Thread-local actions are closed first, then auto actions. actionMap and actionVector are
	 * left untouched.
	 */
	public void forceCloseActiveActions(String source) {
		
		if (Global.DEBUG) {
			Utility.zlogD(LOGTAG, String.format("%s ... force closed actions due to %s", Thread.currentThread().getName(), source));
		}

		ActionThreadLocal.closeAll();

		AutoUemAction.closeAll();
	}

	public boolean isForceClosingActions() {
		return isForceClosing.get();
	}
}
