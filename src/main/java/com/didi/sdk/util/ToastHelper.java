package com.didi.sdk.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a short or long toast with a message or a string resource; the info, success and error
 * kinds show the same toast.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(Context context, CharSequence text, int duration, int gravity) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    public static void showToast(Context context, int resId, int duration, int gravity) {
        if (context != null) {
            showToast(context, context.getString(resId), duration, gravity);
        }
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showShort(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showLong(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG, Gravity.NO_GRAVITY);
    }

    public static void showInfo(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showSuccess(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showShortError(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showLongError(Context context, CharSequence text) {
        showLong(context, text);
    }

    public static void showErrorV2(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showFailureToast(Context context, int resId) {
        showToast(context, resId);
    }
}
