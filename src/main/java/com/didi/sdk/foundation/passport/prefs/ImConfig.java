/*
 * Serves the driver's phone and numeric id from the "imconfig" preferences file, keeping them in
 * static volatile fields so repeated reads skip the file, and forwards the login uid to the login
 * library's store. getUid and getUidText share cachedUid: getUid parses the text that getUidText
 * returns and caches the number, after which getUidText only formats that number.
 */
package com.didi.sdk.foundation.passport.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.unifylogin.api.LoginFacade;

public final class ImConfig extends PreferenceStore {

    private static ImConfig instance;

    public static final String HAVE_NEW_VERSION = "have_new_version";

    public static final String CANCEL_MAP = "cancel_map";

    public static final String MIN_SYS = "min_sys";

    public static final String BOTTOM_BAR_FIRST_POP_TIPS = "bottom_bar_first_pop_tips";

    public static final String GUIDE_VERSION = "guide_version";

    private volatile static String cachedDriverPhone;

    private volatile static String cachedDriverIdText;

    private volatile static long cachedUid;

    private ImConfig(Context context) {
        super(context);
    }

    public static synchronized ImConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ImConfig.class) {
                if (instance == null) {
                    instance = new ImConfig(context);
                }
            }
        }
        return instance;
    }
    public String getDriverPhone() {
        // The stored phone is reread on every call while the cache is empty by TextUtil.isEmpty;
        // once a non-empty value is cached, it is kept for the life of the process.
        if (TextUtil.isEmpty((CharSequence) cachedDriverPhone)) {
            synchronized (ImConfig.class) {
                if (TextUtil.isEmpty((CharSequence) cachedDriverPhone)) {
                    cachedDriverPhone = getString("driver_phone", null);
                }
            }
        }
        return cachedDriverPhone;
    }

    /**
     * 获取登录uid
     */
    public String getLoginUid() {
        return LoginFacade.getStore().getUid();
    }


    public long getUid() {
        try {
            // If parsing fails, cachedUid stays 0, so the next call retries; for example a stored
            // "12345" caches 12345, while a stored "" throws NumberFormatException, is logged, and
            // 0 is returned.
            if (cachedUid == 0) {
                cachedUid = Long.parseLong(getUidText());
            }
        } catch (Exception e) {
            BusinessLogger.getInstance().log("uid parse long has exception, " +
                    "current uid is: " + getUidText() + "NumberFormatException, rturn 0");
        }

        if (cachedUid == 0) {
            BusinessLogger.getInstance().log("IMLog   getdddrrrrt()  IMDLong=" + cachedUid);
        }

        return cachedUid;
    }

    public String getUidText() {
        // Starts from the cached number; only while that number is 0 is "new_driver_id" read, with
        // "0" returned when the key is missing.
        String cachedUidText = String.valueOf(cachedUid);
        synchronized (ImConfig.class) {
        	if (cachedUid == 0) {
                cachedUidText = getString("new_driver_id", "0");

                if (TextUtils.isEmpty(cachedUidText)) {
                    String temp = "IMLog getdddid() " + "IMDddc=" + cachedUidText;
                    BusinessLogger.getInstance().log(temp);
                }
            }
        }

        return cachedUidText;
    }


    @Override
    protected String getPreferenceName() {
        return "imconfig";
    }
}
