package com.peltelin.driver.msg.msgbox.view;

/**
 * Posted on EventBus when a tab's unread count changes by {@code change} (-1 when a message is read).
 */
public class UnreadCountEvent {

    public final int tabType;
    public final int change;

    public UnreadCountEvent(int tabType, int change) {
        this.tabType = tabType;
        this.change = change;
    }
}
