/*
 * Loads one page of the message box from dMessageBox/index, prepares each message, picks the tab
 * list and hands the result to the caller's callback. Only one request is tracked: each call
 * cancels the one held in the static sRequest first. Usable tabs from the server are saved to
 * MsgCenter. Otherwise the caller gets a fresh PagerInfo containing only MsgCenter's stored pages.
 */
package com.peltelin.driver.msg_new.request;

import android.content.Context;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.core.msg.api.MsgCenter;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.ArrayList;

public class MessageBoxLoader {

    /**
     * Handle returned by NetManager.send for the latest call; only cancelRequest reads it.
     */
    private static Object sRequest;

    public static void loadMessageBox(Context context, int type, int pageNo, int pageSize, final NetCallback<PagerInfo> callBack) {
        // Cancels the previous load before starting a new one, so only the newest request is
        // tracked.
        cancelRequest();
        NetRequest request = new NetRequest.NetRequestBuilder()
                .setPath("dMessageBox/index")
                .setBaseUrl(RequestEnvService.getInstance().getHost())
                .needSign(true)
                .setThreadType(ThreadType.WORKER)
                .addParam("type", type)
                .addParam("page_no", pageNo)
                .addParam("page_size", pageSize)
                .build();
        sRequest = NetManager.getInstance().send(request, new NetCallback<PagerInfo>() {
            @Override
            public void onReceiveResponse(String key, PagerInfo info) {
                handleResponse(key,info);
            }

            @Override
            public void onReceiveError(String key, BaseNetResponse error) {
                callBack.onReceiveError(key,error);
            }

            // Messages are prepared before the error check, so they are prepared even in responses
            // that are then replaced.
            private void handleResponse(String key, PagerInfo info) {
                // 预处理每条消息
                if (info != null && info.data != null && info.data.mList != null) {
                    for (HomeMsg msg : info.data.mList) {
                        msg.prepare();
                    }
                }
                // 如果消息中心返回错误,或者页面为空,使用默认页面
                if (info == null || info.data == null || info.errno != 0 || info.data.mTabDatas == null || info.data.mTabDatas.size() <= 0) {
                    // Fallback when info or data is null, errno is non-zero, or the tab list is
                    // null or empty. Any message list in the response is dropped. For example,
                    // errno 0 with zero tabs still takes this path.
                    info = new PagerInfo();
                    info.data = new PagerInfo.Data();
                    info.data.mTabDatas = new ArrayList<>();
                    info.data.mTabDatas.addAll(MsgCenter.getInstance().getPages());
                } else {
                    //muti folder 请求成功,则把folder数据重新传给外部页面
                    MsgCenter.getInstance().setPages(info.data.mTabDatas);
                }
                // Both the success and fallback paths reach the caller through onReceiveResponse.
                // onReceiveError is used only when NetManager reports an error.
                callBack.onReceiveResponse(key,info);
            }
        });
    }

    private static void cancelRequest() {
        if (sRequest != null) {
            NetManager.getInstance().cancel(sRequest);
        }
    }
}
