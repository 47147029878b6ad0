/*
 * Fetches the first page for a kind to get its tab list, then hands the tabs to a callback on the
 * main thread. When the response has tabs, they are saved persistently, and a non-empty first page
 * is also put into PagerCache's memory slot. When the request fails or returns no tabs, the tabs
 * saved earlier are used instead, and these may be null. The callback is final and is never
 * cleared, so every response reaches it.
 */
package com.peltelin.driver.msg.msgbox.view.msglist.loader;

import android.content.Context;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.request.MessageListRequest;
import com.peltelin.driver.msg.msgbox.view.spec.ItemSpec;

import java.util.ArrayList;
import java.util.List;

public class TabLoader {

    private final Context context;
    private final MessageListRequest request;
    private final int kind;
    private final TabResponseHandler tabHandler;

    private final TabsCallback callback;

    public TabLoader(Context context, int kind, TabsCallback tCallback) {
        this.context = context;
        this.request = new MessageListRequest();
        this.kind = kind;
        this.tabHandler = new TabResponseHandler();
        this.callback = tCallback;

    }

    public void loadTabs() {
        // Always asks for page 1 with the default page size; only the tab data and the first page are
        // used here.
        request.fetchList(this.context, this.kind, 1, ItemSpec.DEFAULT_LIMIT, this.tabHandler);
    }

    private class TabResponseHandler implements ResponseListener {
        private TabResponseHandler() {
        }

        @Override
        public void onReceiveResponse(String info, Object obj) {
            // Assumes the request yields a PagerInfo, since any other object would throw
            // ClassCastException.
            handleResponse(info, (PagerInfo) obj);
        }

        @Override
        public void onReceiveError(String key, BaseNetResponse baseNetResponse) {
            // Network errors fall back to the saved tabs, which are read on the main thread inside
            // deliverCachedTabs.
            Schedulers.executeOnMainThread(() -> {
                deliverCachedTabs();
            });
        }

        private void deliverCachedTabs() {
            if (TabLoader.this.callback != null) {
                TabLoader.this.callback.onTabsLoaded(PagerCache.getInstance().getSavedTabs());
            }
        }

        public void handleResponse(String key, PagerInfo info) {
            if (TabLoader.this.callback == null) {
                return;
            }
            // Fills in missing parts so the checks below cannot hit null. A null response then
            // ends up with an empty tab list and takes the saved-tabs branch.
            if (info == null) {
                info = new PagerInfo();
            }
            if (info.data == null) {
                info.data = new PagerInfo.Data();
            }
            if (info.data.mTabDatas == null) {
                info.data.mTabDatas = new ArrayList();
            }
            final List<PagerInfo.Tab> tabsToShow;
            // 请求失败或没有 tab 数据时, 使用本地保存的 tab
            if (info == null || info.data == null || info.errno != 0 || info.data.mTabDatas == null
                    || info.data.mTabDatas.size() <= 0) {
                // Reads storage on the thread that called handleResponse, before the result is
                // posted to the main thread.
                tabsToShow = PagerCache.getInstance().getSavedTabs();
            } else {
                if (!(info == null || info.data == null || info.data.mList == null
                        || info.data.mList.size() <= 0)) {
                    // Keeps the first page in memory under this loader's kind. An empty page is
                    // not stored and does not clear the slot.
                    PagerCache.getInstance().cacheInfo(TabLoader.this.kind, info);
                }
                // Replaces the saved tabs so later failures fall back to the newest tab list.
                PagerCache.getInstance().saveTabs(info.data.mTabDatas);
                tabsToShow = info.data.mTabDatas;
            }
            Schedulers.executeOnMainThread(() -> {
                deliverTabs(tabsToShow);
            });
        }

        private void deliverTabs(List<PagerInfo.Tab> tabs) {
            if (TabLoader.this.callback != null) {
                TabLoader.this.callback.onTabsLoaded(tabs);
            }
        }
    }


    public interface TabsCallback {
        void onTabsLoaded(List<PagerInfo.Tab> data);
    }
}
