package com.didi.sdk.business.core.msg.api.model;

/**
 * Tells the message box that a tab's unread count changed by the given amount.
 */
public class UnReadMsgCountChangedMsg {

    public final int tabType;
    public final int change;

    public UnReadMsgCountChangedMsg(int tabType, int change) {
        this.tabType = tabType;
        this.change = change;
    }
}
