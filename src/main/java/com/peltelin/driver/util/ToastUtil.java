package com.peltelin.driver.util;

import android.content.Context;
import android.widget.Toast;

import com.peltelin.driver.app.AppContextProvider;

/**
 * Short toasts on the application context; an empty text shows nothing.
 */
public class ToastUtil {

    public static void show(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        Context context = AppContextProvider.getContext();
        MainHandlerUtils.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        show(AppContextProvider.getContext().getString(resId));
    }
}
