package com.didi.sdk.business.core.msg.api.model;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;

/**
 * A message of the message centre: a home message card as the message box lists it, under the tab
 * it belongs to.
 */
public class HomeMsg extends HHHomeMsg {

    public int msgTabType;

    public boolean isRead() {
        return mRead == 1;
    }

    public void markRead() {
        mRead = 1;
    }
}
