package com.peltelin.driver.splash.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reply of "dIndexPopup/index": the ads of each place, of which the home popup takes homeBanner.
 */
public class AdResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("homeBanner")
        public ArrayList<BannerResponse.Data> homeBanner;
    }
}
