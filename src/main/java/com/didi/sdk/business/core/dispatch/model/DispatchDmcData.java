package com.didi.sdk.business.core.dispatch.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The dispatch push (DMC type 991002) and the popups it carries.
 */
public class DispatchDmcData {

    public static class Data implements Serializable {
        @SerializedName("dispatch_id")
        public String dispatchId;

        /** One of the DispatchDetailResponse.DispatchTaskStatus codes. */
        @SerializedName("status")
        public int status;

        @SerializedName("broadcast")
        public Broadcast broadcast;

        /** JSON of an {@link ExceptionInfo}. */
        @SerializedName("hook_info")
        public String hookInfo;
    }

    public static class Broadcast implements Serializable {
        @SerializedName("text")
        public String text;

        @SerializedName("repeat_times")
        public Integer repeatTimes;
    }

    /** The popup shown on the wait page. */
    public static class PopInfo implements Serializable {
        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;
    }

    public static class ExceptionInfo implements Serializable {
        @SerializedName("dialog_info")
        public DialogServiceProvider.DialogInfo dialogInfo;
    }
}
