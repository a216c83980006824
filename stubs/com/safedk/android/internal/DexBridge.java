package com.safedk.android.internal;

import android.content.Context;

/**
 * Stand-in for SafeDK's start hook (not served): it does nothing.
 */
public class DexBridge {

    public static void appClassOnCreateBefore(Context context) {
    }
}
