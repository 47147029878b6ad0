package com.didi.sdk.business.core.msg.msgbox.view.msglist.net;

import com.didi.sdk.business.core.msg.api.MsgCenter;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.business.core.msg.api.sdk.IMsgData;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.didi.sdk.tools.utils.Schedulers;

/**
 * Loads one page of a message tab from the source that the app gave the message centre; the
 * callback runs on the main thread.
 */
public class MsgTabRequest {

    private static final int PAGE_SIZE = 10;

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadList(int tabType, int page) {
        IMsgData msgData = MsgCenter.getInstance().getMsgData();
        if (msgData == null) {
            if (callback != null) {
                callback.onReceiveError();
            }
            return;
        }
        msgData.loadMsgs(tabType, page, PAGE_SIZE, new ResponseCallback<PagerInfo>() {
            @Override
            public void onReceiveResponse(String tag, PagerInfo response) {
                Schedulers.executeOnMainThread(() -> {
                    if (callback != null) {
                        callback.onReceiveResponse(response);
                    }
                });
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                Schedulers.executeOnMainThread(() -> {
                    if (callback != null) {
                        callback.onReceiveError();
                    }
                });
            }
        });
    }

    public interface Callback {
        void onReceiveResponse(PagerInfo result);

        void onReceiveError();
    }
}
