package com.dynatrace.apm.uem.mobile.android;

import java.util.Properties;

/** Stand-in for the monitoring agent's web request filter: keeps the properties, filters nothing. */
public class WebReqUrlFilterManager {
    private static Properties properties;

    public static void start(Properties instrProperties) {
        properties = instrProperties;
    }
}
