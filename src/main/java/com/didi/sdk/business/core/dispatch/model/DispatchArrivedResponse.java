package com.didi.sdk.business.core.dispatch.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer to the driver's arrival at the dispatch point: a dialog to show instead, or
 * none.
 */
public class DispatchArrivedResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("dialog_info")
        public DialogServiceProvider.DialogInfo dialogInfo;
    }
}
