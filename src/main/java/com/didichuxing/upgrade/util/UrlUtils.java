package com.didichuxing.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** An update whose download address is a web page opens it in the browser. */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** A http(s) address that does not name an APK file. */
    public static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        String path = Uri.parse(url).getPath();
        return (lower.startsWith("http://") || lower.startsWith("https://"))
                && (path == null || !path.toLowerCase().endsWith(".apk"));
    }

    public static void openUrl(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            UpgradeLog.e("UpgradeSDK", "can't open " + url);
        }
    }
}
