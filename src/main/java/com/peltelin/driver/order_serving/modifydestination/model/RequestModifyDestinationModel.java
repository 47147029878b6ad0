/*
 * Describes a passenger's request to change the destination, parsed by parseJson from the type-53
 * push and broadcast to the serving screen. It carries the dialog buttons and hook info that the
 * receiver's onRequestModify gets.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestModifyDestinationModel extends ModifyDestinationBaseModel implements Serializable {

    /**
     * Requests default to 20 seconds on screen, twice the result model's 10, and the default is
     * applied only through parseJson.
     */
    private static final int DEFAULT_SHOW_TIME_SECONDS = 20;

    @SerializedName("update_id")
    public String updateId;

    @SerializedName("button")
    public ArrayList<InterceptDialogButtonInfo> buttons;

    @SerializedName("hook_info")
    public DialogServiceProvider.DialogInfo hookInfo;

    public static RequestModifyDestinationModel parseJson(String jsonString) {
        try {
            RequestModifyDestinationModel dataModel = new Gson().fromJson(jsonString, RequestModifyDestinationModel.class);
            // A null result from Gson stays null, and any exception during parsing also returns
            // null, so RequestPushListener simply skips the push.
            return dataModel == null ? null : dataModel.withDefaultShowTime();
        } catch (Exception e) {
            return null;
        }
    }

    private RequestModifyDestinationModel withDefaultShowTime() {
        if (showTimeInSeconds <= 0) {
            showTimeInSeconds = DEFAULT_SHOW_TIME_SECONDS;
        }
        return this;
    }

    /**
     * One dialog button as sent in the push. Gson leaves a boolean false when its key is absent,
     * so a button with only text is neither highlighted nor counting down.
     */
    public static class InterceptDialogButtonInfo implements Serializable {

        /**
         * 按钮文案
         */
        @SerializedName("text")
        public String text;

        /**
         * 是否高亮
         */
        @SerializedName("is_highlight")
        public boolean is_highlight;

        @SerializedName("show_hook")
        public boolean show_hook;

        /**
         * 按钮上是否展示 倒计时
         */
        @SerializedName("show_count_down")
        public boolean show_count_down;
    }

}
