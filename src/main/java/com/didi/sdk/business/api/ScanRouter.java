package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.foundation.qrscan.CaptureActivity;
import com.didi.sdk.foundation.qrscan.R;

/**
 * Opens the QR-code scan screen, as the home title bar's scan button does.
 */
public final class ScanRouter {

    private static final ScanRouter INSTANCE = new ScanRouter();

    private ScanRouter() {
    }

    public static ScanRouter getInstance() {
        return INSTANCE;
    }

    /** Does nothing without an activity to start the screen from. */
    public void openScan(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("scan_type", 1);
        intent.putExtra("scan_msg", activity.getString(R.string.driver_sdk_scan_qr_code));
        activity.startActivity(intent);
    }
}
