/*
 * Logs badge events through BusinessLogger, each under its own key with its own prefix before the
 * push app code.
 */
package com.peltelin.driver.msg.msgbox.util;

import com.didi.sdk.business.api.BusinessLogger;

public final class MsgBoxBadge {

    private static final String dmcPrefix = "DMC:";
    private static final String boxPrefix = "BOX:";

    private static final String boxListKey = "msgboxlist";
    private static final String homepageKey = "homepageDMC";

    private MsgBoxBadge() {
    }

    public static void setBoxBadge(String pushAppCode) {
        // For example, code "x" is logged as "BOX:x" under key "msgboxlist".
        BusinessLogger.getInstance().log(MsgBoxBadge.boxListKey, boxPrefix + pushAppCode);
    }

    public static void setHomepageBadge(String pushAppCode) {
        // For example, code "x" is logged as "DMC:x" under key "homepageDMC".
        BusinessLogger.getInstance().log(MsgBoxBadge.homepageKey, dmcPrefix + pushAppCode);
    }

}
