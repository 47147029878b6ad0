/*
 * Fetches the profile through InfoFetcher and turns the reply into CenterItem lists for a
 * LoadCallback. Only a non-null reply with errno 0 reaches onResultWithInfo; a non-zero errno, a
 * null reply or a network error shows a toast and falls back to onResult with a single empty
 * header, so the screen still gets its header row. Every path tolerates a null callback.
 */
package com.peltelin.driver.home.main.personcenter.model.source;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.personcenter.model.pojo.CenterItem;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DefaultInfoSource implements InfoSource {
    @Override
    public void load(final LoadCallback callback) {
        new InfoFetcher().fetch(new ResponseListener<DInfoNewInfo>() {
            @Override
            public void onReceiveResponse(String tag, DInfoNewInfo response) {
                handleResponse(tag, response);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse response) {
                // An error may arrive without a body, in which case no toast is shown but the
                // fallback list is still delivered.
                if (response != null) {
                    ToastUtil.show(response.errmsg);
                }
                if (callback != null) {
                    callback.onResult(defaultItems());
                }
            }

            // Three outcomes: errno 0 builds items from data, another errno toasts the server
            // message, and a null reply toasts a local network-error string; the last two both
            // deliver the placeholder list.
            public void handleResponse(String tag, DInfoNewInfo response) {
                if (response != null) {
                    if (response.errno == 0) {
                        if (callback != null) {
                            List<CenterItem> items = toItems(response.data);
                            callback.onResultWithInfo(response, items);
                        }
                    } else {
                        ToastUtil.show(response.errmsg);
                        if (callback != null) {
                            callback.onResult(defaultItems());
                        }
                    }
                } else {
                    ToastUtil.show(R.string.hh_main_driver_sdk_local_err_network);
                    if (callback != null) {
                        callback.onResult(defaultItems());
                    }
                }
            }
        });
    }

    @Override
    public List<CenterItem> toItems(DInfoNewInfo.Data response) {
        if (response == null) {
            return defaultItems();
        }
        List<CenterItem> items = new ArrayList<>();
        items.add(wrapDriverInfo(response));
        return items;
    }

    /**
     * The placeholder header has null driverInfo and tools, which the fragment's URL search skips.
     */
    private ArrayList<CenterItem> defaultItems() {
        ArrayList<CenterItem> items = new ArrayList<>();

        CenterItem header = new CenterItem();
        header.itemType = CenterItem.TYPE_HEADER;
        items.add(header);

        return items;
    }

    private CenterItem wrapDriverInfo(DInfoNewInfo.Data data) {
        CenterItem item = new CenterItem();
        item.itemType = CenterItem.TYPE_HEADER;
        // Either field stays null when the JSON lacked that key.
        item.driverInfo = data.mDriverInfo;
        item.tools = data.mTools;
        return item;
    }
}
