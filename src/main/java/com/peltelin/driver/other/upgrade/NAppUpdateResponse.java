/*
 * Maps the update-check response body, with Gson filling the nested data object from the JSON keys
 * given in the annotations. UpdateInfo carries the version, the download address, the dialog texts
 * and an integer force flag.
 */
package com.peltelin.driver.other.upgrade;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class NAppUpdateResponse extends BaseNetResponse{

    @SerializedName("data")
    public UpdateInfo mData;

    public class UpdateInfo{
        @SerializedName("version")
        public String mVersion;

        @SerializedName("update_url")
        public String mUpdateurl;

        @SerializedName("update_title")
        public String mUpdateTitle;

        @SerializedName("update_msg")
        public String mUpdateMsg;

        @SerializedName("update_btn")
        public String mUpdateBtn;

        @SerializedName("ignore_btn")
        public String mIgnoreBtn;

        @SerializedName("is_force")
        public int mIsForce;
    }
}
