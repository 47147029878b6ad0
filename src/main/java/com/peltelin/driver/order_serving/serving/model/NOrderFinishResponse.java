/*
 * Gson model for the finish-trip reply: data holds a pre-finish flag, read through isPreFinished,
 * and optional interception popup data. The popup's left and right CommonData entries each give a
 * price, texts, a button label and token, a next step and a select type.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description 结束行程响应体
 */
public class NOrderFinishResponse extends BaseNetResponse implements Serializable {
    public static int FINISH_CODE_TWO = 2;
    public static int FINISH_CODE_MINUS_ONE = -1;
    public static int FINISH_CODE_ONE = 1;
    @SerializedName("data")
    public NOrderFinishData data;

    public static class NOrderFinishData implements Serializable {

        /**
         * 是否预完成
         */
        @SerializedName("is_pre_finish")
        public int isOrderPreFinished;

        /**
         * 是否预完成
         */
        public boolean isPreFinished() {
            // Only the exact value 1 counts as pre-finished; 0, a missing key (left at 0) or any
            // other number gives false.
            return isOrderPreFinished == 1;
        }

        /**
         * 擢神器拦截弹窗数据
         */
        @SerializedName("bargain_intercept_info")
        public BargainInterceptInfo bargainInterceptInfo;

        public static class BargainInterceptInfo implements Serializable{

            @SerializedName("strategy_type")
            public String strategyType;// 擢神器策略

            @SerializedName("title")
            public String title;

            @SerializedName("play_txt")
            public String playTxt;

            @SerializedName("left_data")
            public CommonData leftData;

            /**
             * Left and right entries share the CommonData shape; either one is null when its key
             * is missing.
             */
            @SerializedName("right_data")
            public CommonData rightData;

            public static class CommonData implements Serializable {
                @SerializedName("price")
                public String price;

                @SerializedName("tips")
                public String tips;

                @SerializedName("content")
                public String content;

                @SerializedName("button_text")
                public String buttonText;

                @SerializedName("button_token")
                public String buttonToken;

                /**
                 * nextStep and selectType are ints, so a missing key reads as 0.
                 */
                @SerializedName("next_step")
                public int nextStep;

                @SerializedName("select_type")
                public int selectType;// 点击后type入参

            }

        }
    }
}
