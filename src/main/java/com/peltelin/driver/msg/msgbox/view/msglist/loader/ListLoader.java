/*
 * Loads one page of a message list for a tab kind and reports the result to a callback on the main
 * thread. load stores the spec and sends the request. The inner handler checks the response. A
 * valid page is saved to PagerCache unless the spec's style is bold, and is then passed to
 * onSuccess. An error or a bad page goes to deliver, which calls onFailure, or for the muted style
 * returns the saved list instead. release clears the callback so that tasks already posted drop
 * their result.
 */
package com.peltelin.driver.msg.msgbox.view.msglist.loader;

import android.content.Context;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.request.MessageListRequest;
import com.peltelin.driver.msg.msgbox.view.spec.ItemSpec;

public class ListLoader {

    /**
     * Key for saving and reading lists in PagerCache. The request itself uses the spec's kind,
     * which can differ.
     */
    private final int kind;
    private Context context;
    private final MessageListRequest request;
    private ItemSpec itemSpec;
    private final ListResponseHandler responseHandler;
    private LoadCallback callback;

    public interface LoadCallback {
        void onSuccess(PagerInfo info, ItemSpec spec);
        void onFailure();
    }

    public ListLoader(Context context, int kind, LoadCallback loadCallback) {
        this.context = context;
        this.request = new MessageListRequest();
        this.kind = kind;
        this.responseHandler = new ListResponseHandler();
        this.callback = loadCallback;
    }

    /**
     * Results still in flight are dropped after this, because handleResponse, applyInfo,
     * postFailure and deliver all check the callback first.
     */
    public void release() {
        this.context = null;
        this.callback = null;
    }

    /**
     * spec must be non-null because it is dereferenced. Each call replaces itemSpec, so a late
     * response from an earlier load is handled with the newest spec.
     */
    public void load(ItemSpec spec) {
        this.itemSpec = spec;
        this.request.fetchList(this.context, itemSpec.kind, this.itemSpec.level,
                    ItemSpec.DEFAULT_LIMIT, this.responseHandler);
    }

    private class ListResponseHandler implements ResponseListener {
        private ListResponseHandler() {
        }

        @Override
        public void onReceiveResponse(String param, Object obj) {
            // Assumes the request always yields a PagerInfo, since any other object would throw
            // ClassCastException here.
            this.handleResponse(param, (PagerInfo) obj);
        }

        @Override
        public void onReceiveError(String key, BaseNetResponse baseNetResponse) {
            postFailure();
        }

        public void handleResponse(String param, PagerInfo info) {
            // Checked before posting and again in applyInfo, since release may run before the
            // posted task.
            if (ListLoader.this.callback == null) {
                return;
            }
            // A page counts as valid only when it is present, has data and has errno 0. For
            // example, errno 5 with data still fails.
            if (info == null || info.data == null || info.errno != 0) {
                postFailure();
            } else {
                Schedulers.executeOnMainThread(() -> {
                    applyInfo(info);
                });
            }
        }

        private void applyInfo(PagerInfo info) {
            // cacheMode 为 1 时不写入本地缓存
            if (ListLoader.this.itemSpec != null
                    && ListLoader.this.itemSpec.style != ItemSpec.STYLE_BOLD) {
                // Stored under the loader's kind, so deliver later reads back this same entry.
                PagerCache.getInstance().saveListInfo(ListLoader.this.kind, info);
            }
            if (ListLoader.this.callback != null) {
                ListLoader.this.callback.onSuccess(info, ListLoader.this.itemSpec);
            }
        }
    }

    private void postFailure() {
        // Checked again in deliver. Like applyInfo, deliver drops the result if the callback
        // was cleared before the posted task runs.
        if (this.callback != null) {
            Schedulers.executeOnMainThread(() -> {
                deliver();
            });
        }
    }

    private void deliver() {
        if (this.callback == null) {
            return;
        }
        // cacheMode 为 2 时失败后使用本地缓存的列表
        if (this.itemSpec == null || this.itemSpec.style != ItemSpec.STYLE_MUTED) {
            this.callback.onFailure();
        } else {
            // loadListInfo returns null when nothing is saved or the JSON fails to parse, so
            // onSuccess can receive a null PagerInfo.
            this.callback.onSuccess(PagerCache.getInstance().loadListInfo(this.kind), this.itemSpec);
        }

    }
}
