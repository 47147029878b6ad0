package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the phone's dialer so the driver can call customer service.
 */
public final class CustomerServiceUtils {

    private CustomerServiceUtils() {
    }

    public static void callService(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
