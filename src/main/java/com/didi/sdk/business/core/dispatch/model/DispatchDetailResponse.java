package com.didi.sdk.business.core.dispatch.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The live state of a dispatch task, as the server reports it.
 */
public class DispatchDetailResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        /** One of the {@link DispatchTaskStatus} codes. */
        @SerializedName("status")
        public int status;

        /** How long to wait before asking again. */
        @SerializedName("delay_seconds")
        public int delaySeconds;
    }

    public enum DispatchTaskStatus {
        ACCEPT(1),
        NAVI(2),
        WAIT(3);

        public final int code;

        DispatchTaskStatus(int code) {
            this.code = code;
        }
    }
}
