/*
 * Process-wide singleton that tracks message-box state: which message keys have been recorded,
 * whether new messages were seen, and an opened flag. Records build up through recordMessage until
 * resetForTab receives MsgBoxNavigator.tabReset, which clears both the records and the
 * new-messages flag.
 */
package com.peltelin.driver.msg.msgbox.util;

import com.didi.sdk.tools.utils.TextUtil;

import java.util.HashMap;

public final class MsgBoxState {

    private static MsgBoxState instance;

    private String pageSource = "";

    /**
     * Used as a set of keys; each value is always 1.
     */
    private final HashMap<String, Integer> recordedMessages = new HashMap<>();

    private boolean hasNewMessages = false;

    private boolean flagged = false;

    public static final String openValue = "open";
    public static final String closeValue = "close";

    public static final String buttonValue = "button";
    public static final String bottomValue = "bottom";

    public static final int modeFirst = 1;
    public static final int modeSecond = 2;

    private MsgBoxState() {
    }

    public static MsgBoxState getInstance() {
        // Created lazily on the first call, and the same instance is returned after that.
        if (instance == null) {
            instance = new MsgBoxState();
        }
        return instance;
    }

    public void resetForTab(int tabId) {
        // Any tab id other than tabReset leaves the state as it is.
        if (tabId == MsgBoxNavigator.tabReset) {
            hasNewMessages = false;
            recordedMessages.clear();
        }
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void recordMessage(String key, final int tabId, final int position) {
        // An empty or null key returns early and leaves hasNewMessages unchanged.
        if (TextUtil.isEmpty((CharSequence) key)) {
            return;
        }

        // This is set even for a key that was already recorded, so calling twice with "a" leaves
        // one map entry and the flag true.
        hasNewMessages = true;

        if (recordedMessages.get(key) != null) {
            return;
        }
        recordedMessages.put(key, 1);
    }

    public boolean hasNewMessages() {
        return hasNewMessages;
    }

    public void setHasNewMessages(boolean hasNewMessages) {
        this.hasNewMessages = hasNewMessages;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean hasBeenOpened) {
        this.flagged = hasBeenOpened;
    }

}
