package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to dPullOrder: the pulled order, or the scene that takes the driver off line and the
 * dialog to show for it.
 */
public class BroadOrderPullResponse extends BaseNetResponse {

    @SerializedName("data")
    public BroadOrder mBroadOrder;

    /** The online-state code that an off-line scene sets. */
    @SerializedName("end_off_scene")
    public int mEndOffScene;

    @SerializedName("intercept_page_info")
    public DialogServiceProvider.DialogInfo mInterceptPageInfo;
}
