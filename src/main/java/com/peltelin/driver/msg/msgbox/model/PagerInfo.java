/*
 * Gson model for one page of the message box, holding a data object with the tab list and the
 * message list. The message list holds HomeMsg items.
 */
package com.peltelin.driver.msg.msgbox.model;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagerInfo extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Tab {
        /**
         * Each tab carries an id, a display text and a badge count.
         */
        @SerializedName("id")
        public int mTabRequestId;

        @SerializedName("text")
        public String mTabName;

        @SerializedName("num")
        public int mRedDotNumber;

        /**
         * This field has no SerializedName annotation, so Gson matches it by its field name.
         */
        public String tag;
    }

    public static class Data {
        @SerializedName("box_type_list")
        public List<Tab> mTabDatas;

        @SerializedName("message_list")
        public List<HomeMsg> mList;
    }

}
