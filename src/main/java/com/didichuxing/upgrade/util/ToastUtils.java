package com.didichuxing.upgrade.util;

import android.content.Context;
import android.widget.Toast;

/** The upgrade SDK's short messages. */
public final class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
