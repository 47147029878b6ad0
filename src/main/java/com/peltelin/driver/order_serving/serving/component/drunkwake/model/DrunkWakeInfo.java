package com.peltelin.driver.order_serving.serving.component.drunkwake.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of dDrunkReminder: the sober-up card's tip, its button text and the page the card opens.
 */
public class DrunkWakeInfo extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("tip")
        public String tip;
        @SerializedName("button_text")
        public String buttonText;
        @SerializedName("url")
        public String url;
    }
}
