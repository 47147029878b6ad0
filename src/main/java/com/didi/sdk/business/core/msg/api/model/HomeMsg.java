package com.didi.sdk.business.core.msg.api.model;

import android.text.TextUtils;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;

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

    /**
     * The card of an order's "paid" push, which carries the order id alone: one card per order,
     * pushed now and shown for an hour, as the host's other reported cards. Null without an order
     * id.
     */
    public static HomeMsg fromPayReq(DriverMsgPayReq req) {
        if (req == null || TextUtils.isEmpty(req.oid)) {
            return null;
        }
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = req.oid;
        msg.mOid = req.oid;
        msg.mTitle = ContextProviderService.getInstance().getContext().getString(R.string.has_paied);
        msg.mPushTimeInSeconds = AccountManager.getInstance().getServerTime();
        msg.mDisappearTime = msg.mPushTimeInSeconds + 3600;
        return msg;
    }
}
