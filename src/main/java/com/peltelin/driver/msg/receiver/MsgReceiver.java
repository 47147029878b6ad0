/*
 * Receives pushes of type 90000 and, only when the message center is disabled, passes their
 * HHHomeMsg payload to HomeMsgHelper. When the center is enabled, the push is only logged.
 */
package com.peltelin.driver.msg.receiver;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didi.sdk.business.api.listener.DmcDiPushListener;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HomeMsgHelper;
import com.didi.sdk.business.core.msg.api.MsgCenter;

public class MsgReceiver implements DmcDiPushListener<HHHomeMsg> {
    @Override
    public void onReceived(DmcMsg<HHHomeMsg> dmcMsg) {
        // The enabled flag is read again on every push, so the branch follows its current value.
        if (!MsgCenter.getInstance().isEnabled()) {
            // 走老逻辑
            BusinessLogger.getInstance().debug("消息中心老版本-receive-msg");
            HomeMsgHelper.handleHomeMsgReceived(dmcMsg.data);
        } else {
            // 走新逻辑
            BusinessLogger.getInstance().debug("消息中心新版本-receive-msg");
        }
    }

    @Override
    public int[] getTargetMsgTypes() {
        // The single message type this listener declares.
        return new int[] {90000};
    }
}
