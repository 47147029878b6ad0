/*
 * Writes log lines through one shared logger at info level, each prefixed with a fixed bracketed
 * marker.
 */
package com.didi.sdk.walknavigationline.util;

import android.text.TextUtils;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

/**
 * 日志统一管理
 */
public class WalkNavLog {
    private static final String TAG = "WalkNavigationLine";
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    public static void log(String extra) {
        // Null or empty messages are dropped without logging.
        if (TextUtils.isEmpty(extra)) return;

        if (logger != null)
            logger.info("[%s]: %s", "WALK_NAVIGATION_LINE", extra);
    }
}
