package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IronSource SDK (not served): keeps the metadata and consent it is given.
 */
public class IronSource {

    private static final Map<String, String> metaData = new HashMap<String, String>();

    private static Boolean consent;

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static String getMetaData(String key) {
        return metaData.get(key);
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static Boolean getConsent() {
        return consent;
    }
}
