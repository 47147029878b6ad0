package com.didi.sdk.business.api;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;

/**
 * Puts a card of the app's own into the home page's message list (the home messages' store), and
 * takes it out again by its id.
 */
public final class HomeMsgCardManager {

    private static final HomeMsgCardManager INSTANCE = new HomeMsgCardManager();

    public static HomeMsgCardManager getInstance() {
        return INSTANCE;
    }

    /** A card under the id replaces the card of that type and id; its button opens buttonUrl. */
    public void showCard(String id, int msgType, int msgSubType, String title, String content,
                         String source, String buttonText, String buttonUrl, boolean couldCancel) {
        HHHomeMsg msg = new HHHomeMsg();
        msg.mMsgId = id;
        msg.mUid = id;
        msg.mMsgType = msgType;
        msg.mMsgSubType = msgSubType;
        msg.mTitle = title;
        msg.mText = content;
        msg.mSource = source;
        msg.mCouldCancel = couldCancel ? 1 : 0;
        msg.mNeedShow = 1;
        msg.mPushTimeInSeconds = System.currentTimeMillis() / 1000;
        msg.mActionButton = new HHHomeMsg.ActionButton();
        msg.mActionButton.mText = buttonText;
        msg.mActionButton.mUrl = buttonUrl;
        HHHomeMsgDb.getInstance().insert(msg);
    }

    public void hideCard(String id, int msgType, int msgSubType, String uid) {
        HHHomeMsg msg = new HHHomeMsg();
        msg.mMsgId = id;
        msg.mUid = uid;
        msg.mMsgType = msgType;
        msg.mMsgSubType = msgSubType;
        HHHomeMsgDb.getInstance().delete(msg);
    }
}
