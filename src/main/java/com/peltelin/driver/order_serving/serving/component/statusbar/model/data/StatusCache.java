/*
 * Keeps the latest message box and replaces it only when the newcomer's status is not lower, so
 * the cached status never moves backwards.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model.data;

import com.didi.sdk.business.api.BusinessLogger;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

class StatusCache {
    static final String TAG = "StatusCache";

    private MsgBoxData.GetMsgBox cachedBox = null;

    /**
     * 获取缓存的对象
     */
    public MsgBoxData.GetMsgBox getMsgBox() {
        return cachedBox;
    }

    /**
     * 状态不低于缓存时保存，返回是否已保存
     */
    public boolean saveMsg(MsgBoxData.GetMsgBox newMsg) {
        if (isNewer(newMsg)) {
            BusinessLogger.getInstance().info(TAG, "StatusCache saveMsg");
            this.cachedBox = newMsg;
            return true;
        }
        return false;
    }

    private boolean isNewer(MsgBoxData.GetMsgBox msgBox) {
        if (msgBox == null) return false;
        if (cachedBox == null) return true;
        // Equal status counts as newer, so a repeat with the same status replaces the cache; for
        // example, with 3 cached, an incoming 3 is saved and an incoming 2 is rejected.
        return cachedBox.status <= msgBox.status;
    }
}
