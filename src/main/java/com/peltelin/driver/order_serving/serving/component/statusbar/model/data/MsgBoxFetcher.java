/*
 * Requests the status-bar message box for one order over the network and turns the reply into at
 * most one DataCallback outcome. A reply with errno 0 passes its data on. Other error codes show
 * the server message as a toast and report failure, while transport errors report failure without
 * a toast.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model.data;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.DataCallback;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.order_serving.serving.request.SceneMsgRequester;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;

class MsgBoxFetcher {

    // 该错误码不提示、不回调
    private final static int SILENT_ERRNO = 22270;

    public void fetch(int msgType, String orderId, final DataCallback<MsgBoxData.GetMsgBox> callback) {
        // An empty order id ends the call at once, so the callback never fires and the caller gets
        // neither success nor failure.
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        SceneMsgRequester requester = new SceneMsgRequester();
        requester.fetchSceneMsg(msgType, orderId, new NetCallback<MsgBoxData>() {
            @Override
            public void onReceiveResponse(String seq, MsgBoxData msgBoxData) {
                handleResponse(seq, msgBoxData);
            }

            private void handleResponse(String seq, MsgBoxData msgBoxData) {
                // A null body or null data drops the reply with no callback, even when errno
                // reports an error.
                if (msgBoxData == null || msgBoxData.data == null) return;
                if (msgBoxData.errno == 0) {
                    if (callback != null) {
                        callback.onSuccess(msgBoxData.data);
                    }
                } else if (msgBoxData.errno != SILENT_ERRNO) {
                    ToastUtil.show(msgBoxData.errmsg);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onReceiveError(String seq, BaseNetResponse error) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
