/*
 * Passes toast requests unchanged to ToastHelper, so callers depend on this single static entry
 * point.
 */
package com.didi.sdk.view.toast;

import android.content.Context;

import com.didi.sdk.util.ToastHelper;

/**
 * Toast 兼容类
 */

public class ToastCompat {
    public static void show(Context context, int stringRes, int duration, int gravityType){
        ToastHelper.showToast(context , stringRes , duration , gravityType);
    }
}
