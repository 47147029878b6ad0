package com.fin.pay.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the FinPay SDK's web pages: the page opens in the device's browser (the SDK's own
 * web view, its token header and its listener are not there).
 */
public final class FinPayPageSDK {
    private FinPayPageSDK() {
    }

    public static void openNativeWeb(Context context, String url, String token, Object listener) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
