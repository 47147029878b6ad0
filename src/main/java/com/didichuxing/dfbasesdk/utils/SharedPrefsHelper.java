package com.didichuxing.dfbasesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file of the identity SDKs. */
public class SharedPrefsHelper {

    private final SharedPreferences prefs;

    public SharedPrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
