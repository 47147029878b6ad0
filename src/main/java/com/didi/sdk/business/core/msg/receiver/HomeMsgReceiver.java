/*
 * Entry point for push messages of type 90000. Each message is passed to
 * MsgHelper.handleHomeMsgReceived while MsgCenter is enabled, and is only logged otherwise.
 */
package com.didi.sdk.business.core.msg.receiver;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didi.sdk.business.api.listener.DmcDiPushListener;
import com.didi.sdk.business.core.msg.api.MsgCenter;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.helper.MsgHelper;

/**
 * 消息中心收到首页消息的入口
 */
public class HomeMsgReceiver implements DmcDiPushListener<HomeMsg> {
    @Override
    public void onReceived(DmcMsg<HomeMsg> msg) {
        if (MsgCenter.getInstance().isEnabled()) {
            BusinessLogger.getInstance().log("消息中心新版本-receive-msg-new");
            // msg.data may be null, in which case the helper logs and returns.
            MsgHelper.handleHomeMsgReceived(msg.data);
        } else {
            BusinessLogger.getInstance().log("消息中心老版本-receive-msg-new");
        }
    }

    @Override
    public int[] getTargetMsgTypes() {
        return new int[]{90000};
    }
}
