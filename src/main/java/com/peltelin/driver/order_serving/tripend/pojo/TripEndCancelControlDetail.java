/*
 * Gson-mapped control block for the trip-end page, filled from "service_control_detail" into
 * TripEndDetail.controlDetail; TripEndDetailHolder.getControlDetail hands out an empty instance
 * when it is missing. It has the same fields as ServiceControlDetail, and its link section adds a
 * title color and a hook block with a title, content and a list of buttons. Apart from toString
 * methods that dump the fields, the classes carry no logic.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripEndCancelControlDetail {

    @SerializedName("control_title")
    public String controlTitle;

    @SerializedName("info_prefix_style")
    public int infoPrefixStyle;
    /**
     * Lists are written fully qualified because only Serializable is imported here.
     */
    @SerializedName("control_info_list")
    public java.util.List<String> controlInfos;

    /**
     * Each inner list is one group of strings, read from a JSON array of arrays.
     */
    @SerializedName("control_desc_list")
    public java.util.List<java.util.List<String>> controlDescs;

    @SerializedName("link")
    public CancelControlLink link;

    @SerializedName("control_button_title")
    public String controlBtnTitle;

    @SerializedName("control_button_link")
    public String controlBtnLink;

    @SerializedName("cancel_rule_title")
    public String cancelRuleTitle;

    @SerializedName("cancel_rule_link")
    public String cancelRuleLink;

    @SerializedName("compesate_rule_title")
    public String compesateRuleTitle;

    @SerializedName("compesate_rule_link")
    public String compesateRuleLink;

    /**
     * Mapped from the int "is_duty"; stays 0 when the key is absent.
     */
    @SerializedName("is_duty")
    public int hasDuty;

    @Override
    public String toString() {
        return "ServiceControlDetail{" +
                "controlTitle='" + controlTitle + '\'' +
                ", infoPrefixStyle=" + infoPrefixStyle +
                ", controlInfos=" + controlInfos +
                ", controlDescs=" + controlDescs +
                ", link=" + link +
                ", controlBtnTitle='" + controlBtnTitle + '\'' +
                ", controlBtnLink='" + controlBtnLink + '\'' +
                ", cancelRuleTitle='" + cancelRuleTitle + '\'' +
                ", cancelRuleLink='" + cancelRuleLink + '\'' +
                ", compesateRuleTitle='" + compesateRuleTitle + '\'' +
                ", compesateRuleLink='" + compesateRuleLink + '\'' +
                ", hasDuty=" + hasDuty +
                '}';
    }

    /**
     * Link section; its JSON keys differ from the field names, e.g. "bubble" fills bubbleText,
     * "abnormal_guide_url" fills helpUrl and "text"/"url" fill btnText/btnUrl.
     */
    public static class CancelControlLink implements Serializable {
        @SerializedName("title")
        public String title;
        /**
         * The color is kept as the raw string from JSON; no parsing happens here.
         */
        @SerializedName("title_color")
        public String titleColor;

        @SerializedName("desc")
        public String desc;

        @SerializedName("bubble")
        public String bubbleText;

        @SerializedName("abnormal_guide_url")
        public String helpUrl;

        @SerializedName("text")
        public String btnText;

        @SerializedName("url")
        public String btnUrl;

        @SerializedName("agreement_list")
        public java.util.List<CancelControlAgreement> agreementList;

        /**
         * Optional nested block; null when "hook_info" is absent.
         */
        @SerializedName("hook_info")
        public HookInfo hookInfo;

        @Override
        public String toString() {
            // agreementList entries print with Object's default toString, while hookInfo uses
            // HookInfo.toString.
            return "ServiceControlLink{" +
                    "title='" + title + '\'' +
                    "title_color='" + titleColor + '\'' +
                    ", desc='" + desc + '\'' +
                    ", bubbleText='" + bubbleText + '\'' +
                    ", helpUrl='" + helpUrl + '\'' +
                    ", btnText='" + btnText + '\'' +
                    ", btnUrl='" + btnUrl + '\'' +
                    ", agreementList=" + agreementList +
                    ", hookInfo=" + hookInfo +
                    '}';
        }

        /**
         * Agreement entry with title, link and icon strings.
         */
        public static class CancelControlAgreement {
            @SerializedName("title")
            public String title;

            @SerializedName("link")
            public String link;

            @SerializedName("icon")
            public String icon;
        }

        public static class HookInfo implements Serializable {
            @SerializedName("title")
            public String title;

            @SerializedName("content")
            public String content;

            /**
             * The JSON key is the singular "button", but it holds an array of HookButton entries.
             */
            @SerializedName("button")
            public java.util.List<HookButton> buttons;

            @Override
            public String toString() {
                return "HookInfo{" +
                        "title='" + title + '\'' +
                        ", content='" + content + '\'' +
                        ", buttons=" + buttons +
                        '}';
            }

            /**
             * One button: an int type, text and url strings, and a highlight flag that is false
             * when "is_highlight" is absent.
             */
            public static class HookButton {
                @SerializedName("type")
                public int type;
                @SerializedName("text")
                public String text;
                @SerializedName("url")
                public String url;
                @SerializedName("is_highlight")
                public boolean isHighlight;
            }
        }
    }
}
