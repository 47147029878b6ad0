/*
 * Gson-mapped response for the pre-cancel check: data carries a CancelInfo with a responsibility
 * flag, content for a reassign page and content for a popup. Each nested static class mirrors one
 * JSON object, and @SerializedName ties every field to its key. All the nested classes are
 * Serializable, so the whole tree can go through Java serialization.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端返回pre_carcel_info Model，用于展示是否责任句。
 * （目前和cancel_info结构有一些不同）
 */
public class PreCancelInfoResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public CancelInfo data;

    public static class CancelInfo implements Serializable {

        /*0-非责任单*/
        @SerializedName("is_responsible_cancel")
        public int isResponsibleCancel = -1;

        /**
         * True only for 0, and the -1 default stays in place when the key is missing, so a body
         * without is_responsible_cancel gives false, the same as a value of 1.
         */
        public boolean isNotResponsibleCancel() {
            return isResponsibleCancel == 0;
        }

        @SerializedName("reassign_info")
        public ReassignInfo reassignInfo;

        @SerializedName("pop_info")
        public PopInfo popInfo;

        public static class ReassignInfo implements Serializable {

            /*动效图标*/
            @SerializedName("page_icon")
            public String pageIcon;
            /*标题主文案*/
            @SerializedName("reassign_title")
            public String reassignTitle;
            /*标题详情文案列表*/
            @SerializedName("reassign_title_msg")
            public List<String> reassignTitleMsg;
            /**
             * The JSON key is button_title, but each entry is an object with a text field, not a
             * bare string.
             */
            @SerializedName("button_title")
            public List<Button> buttons;
            /*详情文案列表*/
            @SerializedName("reassign_explain_msg")
            public List<String> reassignExplainMsg;

            /*底部挽留文案*/
            @SerializedName("retention_msg")
            public String retentionMsg;

            /**
             * A nested object with icon, title and link for the reassign rule entry; it is null
             * when the key is missing.
             */
            @SerializedName("reassign_rule")
            public ReassignRule reassignRule;

            /**
             * Holds a title, an explain text and a list of icon/desc items.
             */
            @SerializedName("service_standard")
            public ServiceStandard serviceStandard;

            public static final class Button implements Serializable {
                @SerializedName("text")
                public String text;
            }

            public static final class ReassignRule implements Serializable {
                @SerializedName("icon")
                public String icon;
                @SerializedName("title")
                public String title;
                @SerializedName("link")
                public String link;
            }

            public static final class ServiceStandard implements Serializable {
                @SerializedName("title")
                public String title;
                @SerializedName("explain")
                public String explain;
                @SerializedName("list")
                public List<ServiceStandardItem> list;
            }

            public static final class ServiceStandardItem implements Serializable {
                @SerializedName("icon")
                public String icon;
                @SerializedName("desc")
                public String desc;
            }
        }

        public static class PopInfo implements Serializable {

            @SerializedName("main_text")
            public String mainText;
            @SerializedName("sub_text")
            public String subText;
            /**
             * Uses the same play_txt key as CancelInfoResponse.ToastInfo.playText, under a
             * different field name.
             */
            @SerializedName("play_txt")
            public String playTxt;

        }
    }

}
