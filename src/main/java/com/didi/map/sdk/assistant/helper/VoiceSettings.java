/*
 * Singleton that stores voice-assistant flags in a private SharedPreferences file. The wake-up
 * flag is kept per user by putting the current user name in front of the key, while the
 * audio-denied flag is one value shared by all users. Reads return false when nothing has been
 * stored yet.
 */
package com.didi.map.sdk.assistant.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class VoiceSettings {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private static VoiceSettings instance;

    private static final String PREFS_NAME = "map_setting_selfdriving";

    private static final String WAKEUP_KEY = "VOICEASSIST_IS_WAKEUP";

    private static final String AUDIO_DENIED_KEY = "audio_denied";

    /**
     * Holding the application context rather than the one passed in keeps the singleton from
     * pinning an Activity.
     */
    private VoiceSettings(Context context) {
        Context appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // One editor is created here and reused by every setter.
        editor = preferences.edit();
    }

    public static VoiceSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceSettings.class) {
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed in later calls are
                    // ignored.
                    instance = new VoiceSettings(context);
                }
            }
        }

        return instance;
    }

    public boolean isWakeup() {
        // For user name "u1" the key is "u1VOICEASSIST_IS_WAKEUP"; a null name turns into the
        // prefix "null" through Java string concatenation.
        String userName = com.maprepo.settinguserinfo.UserInfoManager.getInstance().getUserInfo().getUserName();
        if (preferences != null) {
            return preferences.getBoolean(userName + WAKEUP_KEY, false);
        }

        return false;
    }

    public void setWakeup(boolean wakeup) {
        String userName = com.maprepo.settinguserinfo.UserInfoManager.getInstance().getUserInfo().getUserName();
        if (editor != null) {
            editor.putBoolean(userName + WAKEUP_KEY, wakeup);
            // apply updates the in-memory value at once and writes to disk in the background, so a
            // later isWakeup sees the new value.
            editor.apply();
        }
    }

    public void setAudioDenied(boolean denied) {
        if (editor != null) {
            // Not prefixed by user name, so the value applies to whichever user is signed in.
            editor.putBoolean(AUDIO_DENIED_KEY, denied);
            editor.apply();
        }
    }

    public boolean isAudioDenied() {
        if (preferences != null) {
            return preferences.getBoolean(AUDIO_DENIED_KEY, false);
        }
        return false;
    }
}
