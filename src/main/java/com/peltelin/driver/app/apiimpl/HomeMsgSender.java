/*
 * Turns ReportApi calls into home-screen messages, building one message object per call and
 * handing it to a dispatch helper. Each public method reads MsgCenter's enabled flag at call time
 * and picks the matching private overload: sendCurrent builds a HomeMsg for MsgHelper, while
 * sendLegacy builds an HHHomeMsg for HomeMsgHelper. The paired overloads fill the same fields with
 * the same values, so a field change must be made in both branches to keep the two pipelines
 * alike. The class holds no fields.
 */
package com.peltelin.driver.app.apiimpl;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.ReportApi;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HomeMsgHelper;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.MsgCenter;
import com.didi.sdk.business.core.msg.helper.MsgHelper;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;

/**
 * 首页消息上报实现
 * <p>
 * 根据开关选择发送方式：
 * - 开关关闭：使用 HHHomeMsg (com.didi.sdk.business.core.home.msg.HHHomeMsg)
 * - 开关开启：使用 HomeMsg (com.didi.sdk.business.core.msg.api.model.HomeMsg)
 */
public class HomeMsgSender implements ReportApi {


    /**
     * The flag is read on every call, so a toggle applies from the next report onward.
     */
    @Override
    public void reportMsg(String msgId, int type, int subType, String title, String content, String pushId,
                          String actionText, String actionUrl, boolean isHighPriority) {

        if (MsgCenter.getInstance().isEnabled()) {
            sendCurrent(msgId, type, subType, title, content, pushId, actionText, actionUrl, isHighPriority);
        } else {
            sendLegacy(msgId, type, subType, title, content, pushId, actionText, actionUrl, isHighPriority);
        }
    }

    private void sendLegacy(String msgId, int type, int subType, String title, String content, String pushId,
                            String actionText, String actionUrl, boolean isHighPriority) {
        HHHomeMsg msg = new HHHomeMsg();
        msg.mMsgId = msgId;
        msg.mMsgType = type;
        msg.mMsgSubType = subType;
        msg.mTitle = title;
        msg.mText = content;
        msg.mSource = pushId;
        // The title doubles as the statistics content, so no separate statistics text can be
        // passed in.
        msg.mStatisticsContent = title;

        // Push time comes from the server clock held by AccountManager, and expiry is set 3600
        // later; a server time of 1000, for example, gives a disappear time of 4600.
        msg.mPushTimeInSeconds = AccountManager.getInstance().getTimeInfo().getServerTime();
        msg.mDisappearTime = msg.mPushTimeInSeconds + 3600;

        msg.mActionButton = new HHHomeMsg.ActionButton();
        // Priority selects 18 over 10, and the same choice is repeated for the portal type below
        // so button and portal stay in step.
        msg.mActionButton.mType = isHighPriority ? 18 : 10;
        msg.mActionButton.mText = actionText;
        msg.mActionButton.mUrl = actionUrl;

        msg.mPortalUrl = actionUrl;
        msg.mPortalType = isHighPriority ? 18 : 10;

        HomeMsgHelper.handleHomeMsgReceived(msg);
    }

    /**
     * Mirrors sendLegacy field for field, differing only in building a HomeMsg and dispatching it
     * through MsgHelper.
     */
    private void sendCurrent(String msgId, int type, int subType, String title, String content, String pushId,
                             String actionText, String actionUrl, boolean isHighPriority) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = msgId;
        msg.mMsgType = type;
        msg.mMsgSubType = subType;
        msg.mTitle = title;
        msg.mText = content;
        msg.mSource = pushId;
        msg.mStatisticsContent = title;

        msg.mPushTimeInSeconds = AccountManager.getInstance().getTimeInfo().getServerTime();
        msg.mDisappearTime = msg.mPushTimeInSeconds + 3600;

        msg.mActionButton = new HomeMsg.ActionButton();
        msg.mActionButton.mType = isHighPriority ? 18 : 10;
        msg.mActionButton.mText = actionText;
        msg.mActionButton.mUrl = actionUrl;

        msg.mPortalUrl = actionUrl;
        msg.mPortalType = isHighPriority ? 18 : 10;

        MsgHelper.handleHomeMsgReceived(msg);
    }

    /**
     * Sends a message that carries only its id, type, subtype and a disappear strategy, instead of
     * display text.
     */
    @Override
    public void reportDisappearMsg(String msgId, int type, int subType, String uniqueKey) {
        if (MsgCenter.getInstance().isEnabled()) {
            sendCurrent(msgId, type, subType, uniqueKey);
        } else {
            sendLegacy(msgId, type, subType, uniqueKey);
        }
    }

    private void sendLegacy(String msgId, int type, int subType, String uniqueKey) {
        HHHomeMsg msg = new HHHomeMsg();
        msg.mMsgId = msgId;
        msg.mMsgType = type;
        msg.mMsgSubType = subType;

        msg.mDisappearStrategy = new HHHomeMsg.DisappearStrategy();
        // The strategy uses disappear type 1 and targets the same msgId passed in.
        msg.mDisappearStrategy.mDisappearType = 1;
        msg.mDisappearStrategy.mDisappearMsgId = msgId;

        HomeMsgHelper.handleHomeMsgReceived(msg);
    }

    private void sendCurrent(String msgId, int type, int subType, String uniqueKey) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = msgId;
        msg.mMsgType = type;
        msg.mMsgSubType = subType;

        msg.mDisappearStrategy = new HomeMsg.DisappearStrategy();
        msg.mDisappearStrategy.mDisappearType = 1;
        msg.mDisappearStrategy.mDisappearMsgId = msgId;

        MsgHelper.handleHomeMsgReceived(msg);
    }

    @Override
    public void reportPayMsg(Object msg) {
        // Anything that is not a DriverMsgPayReq, null included, is dropped without a report.
        if (msg instanceof DriverMsgPayReq) {
            if (MsgCenter.getInstance().isEnabled()) {
                sendCurrent(msg);
            } else {
                sendLegacy(msg);
            }
        }
    }

    private void sendLegacy(Object msg) {
        HHHomeMsg homeMsg = HomeMsg.fromPayReq((DriverMsgPayReq) msg);
        // When fromPayReq returns null, nothing is dispatched.
        if (homeMsg != null) {
            HomeMsgHelper.handleHomeMsgReceived(homeMsg);
        }
    }

    private void sendCurrent(Object msg) {
        HomeMsg homeMsg = HomeMsg.fromPayReq((DriverMsgPayReq) msg);
        if (homeMsg != null) {
            MsgHelper.handleHomeMsgReceived(homeMsg);
        }
    }
}
