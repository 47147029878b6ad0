/*
 * Gson-mapped reply for the person-center request: errno and errmsg come from BaseNetResponse and
 * are checked by DefaultInfoSource, while data carries the driver profile and tool list under the
 * serialized keys shown. The nested types are inner classes, so each belongs to an enclosing
 * DInfoNewInfo instance.
 */
package com.peltelin.driver.home.main.personcenter.model.pojo;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DInfoNewInfo extends BaseNetResponse {
    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("driver_info")
        public DriverInfo mDriverInfo;
        @SerializedName("driver_tools")
        public List<Tool> mTools;

        public Data() {
        }
    }

    public class DriverInfo {
        @SerializedName("head_url")
        public String mHeaderUrl;
        /**
         * info_url is the page the fragment passes to the launcher when the settings button is
         * tapped.
         */
        @SerializedName("info_url")
        public String mModifyDriverInfoUrl;
        @SerializedName("name")
        public String mName;

        public DriverInfo() {
        }
    }

    /**
     * One tool entry; lists of these are stored untyped in CenterItem.tools.
     */
    public class Tool {
        @SerializedName("util_h5_title")
        public String mToolH5Name;
        @SerializedName("util_icon")
        public String mToolIconUrl;
        @SerializedName("util_key")
        public String mToolKey;
        @SerializedName("util_title")
        public String mToolName;
        @SerializedName("util_type")
        public String mToolType;
        @SerializedName("util_url")
        public String mToolUrl;

        public Tool() {
        }
    }
}
