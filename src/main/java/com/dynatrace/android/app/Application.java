/*
 * Application subclass that starts lifecycle monitoring before the app's own startup finishes.
 * onCreate reads the runtime properties through LcContext and builds the LcContext singleton. It
 * reports the application creation when monitoring is on, and calls an external onCreate callback
 * by reflection when properties exist.
 */
package com.dynatrace.android.app;

import android.content.Context;

import com.dynatrace.apm.uem.mobile.android.Global;
import com.dynatrace.apm.uem.mobile.android.util.Utility;

import java.lang.reflect.Method;
import java.util.Properties;

public class Application extends android.app.Application {

	static private final String LOGTAG = Global.LOG_PREFIX + Application.class.getSimpleName();
	
	/**
	 * Holds the first instance constructed; later constructions leave it unchanged.
	 */
	private static Application theInstance = null;

	public Application() {
		if (theInstance == null) {
			theInstance = this;
		}
	}

	private void init(boolean isMonitoringLifecycle) {
		new LcContext(getApplicationContext(), isMonitoringLifecycle);
	}
	
	final public static Application getCpwrAppInstance() {
		return theInstance;
	}
	
	@Override
	public void onCreate() {
		boolean isAutoInstr = true;
		
		Context applContext = getApplicationContext();
		if (applContext == null) {
			Utility.zlogW(LOGTAG, "Failed to initialize ... application context is required");
		} else {
			Properties autoInstrProps = LcContext.getRuntimeProperties(applContext);
			
			// default to monitor lifecycle if no runtime properties are available
			if (autoInstrProps != null) {
				// Boolean.valueOf yields true only for the text true in any case. Properties
				// lacking this key therefore turn monitoring off, while absent properties keep the
				// default true.
				isAutoInstr = Boolean.valueOf(autoInstrProps.getProperty("cpwrUEM_instr.lifecycleMonitoring")).booleanValue();
			} 
			
			init(isAutoInstr);
			if (isAutoInstr) {
				// getActivityLcCallbacks is non-null here because init just built LcContext with
				// monitoring on.
				LcContext.getInstance().getActivityLcCallbacks().onApplicationCreate(LcContext.getInstance().getAppName());
			}
			
			if (autoInstrProps != null) {
				try {
					// invoke the auto-instrumentation callback through reflection
					Class<?> cpwrClass = Class.forName("com.cpwr.apm.common.android.adk.Callback");
					Method cpwrMethod = cpwrClass.getDeclaredMethod("onCreate", new Class[] {android.app.Application.class});
					cpwrMethod.invoke(null, new Object[] {this});
				} catch (Exception e) {
					Utility.zlogE(LOGTAG, "Failed to initialize auto instrument's callback class", e);
				}				
			}
		}
		
		super.onCreate();
	}
}
