/*
 * Gson-mapped response for a cancel notice: its data object carries a toast text and a play_txt
 * text for the driver app to show and voice.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端返回取消的toast Model，用户司机端展示toast和语音播报。
 * （目前和pre_cancel_info结构有一些不同）
 */
public class CancelInfoResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public ToastInfo data;

    /**
     * Both fields stay null when their keys are missing from the JSON.
     */
    public static class ToastInfo implements Serializable {
        @SerializedName("toast")
        public String toast;
        @SerializedName("play_txt")
        public String playText;
    }

}
