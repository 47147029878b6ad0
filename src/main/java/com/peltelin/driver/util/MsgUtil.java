package com.peltelin.driver.util;

import com.didi.sdk.business.api.PreferenceFactory;

/**
 * Message box settings kept between openings.
 */
public final class MsgUtil {

    private static final String KEY_TAB_NAME = "last_tab_name";

    private MsgUtil() {
    }

    /** Remembers the message box tab opened last. */
    public static void saveTabName(String tabName) {
        PreferenceFactory.getInstance().getStore("msg_cache").putString(KEY_TAB_NAME, tabName);
    }
}
