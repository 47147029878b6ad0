/*
 * Builds and reads the intents that open the message box. Each launch carries a template code and
 * a tab id. A null context makes open and openReset do nothing. The getters fall back to null or
 * tabDefault when the intent or the extra is missing.
 */
package com.peltelin.driver.msg.msgbox.util;

import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

public final class MsgBoxNavigator {

    public static final int tabDefault = 0;
    /**
     * MsgBoxState.resetForTab clears its recorded messages only when it receives this value.
     */
    public static final int tabReset = 10000;

    private static final String indexExtra = "idx";
    private static final String tabExtra = "tab";

    private MsgBoxNavigator() {
    }

    public static void open(Context context, String templateCode) {
        if (context == null) {
            return;
        }
        launch(context, templateCode, tabDefault);
    }

    public static void openReset(Context context, String templateCode) {
        if (context == null) {
            return;
        }
        launch(context, templateCode, tabReset);
    }

    /**
     * Both open variants go through this method and differ only in the tab id they store.
     */
    private static void launch(Context context, String templateCode, int tab) {
        Intent i = new Intent(context, MsgBoxActivity.class);
        i.putExtra(indexExtra, templateCode);
        i.putExtra(tabExtra, tab);
        context.startActivity(i);
    }

    public static String getIndex(Intent i) {
        if (i != null) {
            return i.getStringExtra(indexExtra);
        }
        return null;
    }

    public static int getTab(Intent i) {
        if (i != null) {
            // An intent without the "tab" extra yields tabDefault, which is 0.
            return i.getIntExtra(tabExtra, tabDefault);
        }
        return tabDefault;
    }

}
