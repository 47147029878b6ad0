/*
 * Persists and reads whether the privacy consent has been handled, using two SharedPreferences
 * files. Writes go only to the first file. Reads check it first and fall back to a local sign flag
 * in the v2 file. isAgreed also counts consent as handled whenever FeatureSwitch reports privacy
 * disabled.
 */
package com.peltelin.driver.other.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.FeatureSwitch;

/**
 * 获取是否同意隐私权
 */
public final class PrivacyPermissionStore {

    private static final String LOG_TAG = "HandlePrivacyPermisSpUtil ->";
    private static final String PREFS_NAME = "privacy_permis";
    private static final String PREFS_NAME_V2 = "privacy_permis_v2";
    private static final String KEY_PERMIS_HANDLED = "privacy_permis_handled";
    private static final String KEY_LOCAL_SIGN_FLAG = "local_protocol_sign_" + "local_flag";

    private static PrivacyPermissionStore instance;

    SharedPreferences permisPrefs = null;
    SharedPreferences permisPrefsV2 = null;

    /**
     * Synchronized lazy singleton; the first call needs AppContextProvider's context to be
     * available, since the constructor opens both files.
     */
    public static synchronized PrivacyPermissionStore getInstance() {
        if (instance == null) {
            instance = new PrivacyPermissionStore();
        }
        return instance;
    }

    private PrivacyPermissionStore() {
        permisPrefsV2 = AppContextProvider.getContext().getSharedPreferences(PREFS_NAME_V2,
                Context.MODE_PRIVATE);
        permisPrefs = AppContextProvider.getContext().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    public void setHandled(boolean handled) {
        // commit writes synchronously, so the caller blocks until the value is stored.
        permisPrefs.edit().putBoolean(KEY_PERMIS_HANDLED, handled).commit();
    }
    public boolean isHandled() {

        // A true value in the first file wins. If it is false or missing, the v2 flag decides, so
        // setHandled(false) does not hide a true v2 flag.
        if (permisPrefs.getBoolean(KEY_PERMIS_HANDLED, false)) {
            return permisPrefs.getBoolean(KEY_PERMIS_HANDLED, false);
        }
        return permisPrefsV2.getBoolean(KEY_LOCAL_SIGN_FLAG, false);
    }

    /**
     * 获取隐私权是否已处理，隐私开关关闭时视为已处理
     *
     * @return true代表已处理，false代表未处理
     */
    public boolean isAgreed() {
        if (FeatureSwitch.getInstance().isPrivacyEnabled()) {
            return getInstance().isHandled();
        } else {
            return true;
        }
    }

    public void logDebug(String msg) {
        Log.d(LOG_TAG, msg);
    }
}
