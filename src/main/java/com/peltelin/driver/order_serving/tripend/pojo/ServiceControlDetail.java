/*
 * Gson-mapped data for a service control block: title, info lines, grouped descriptions, a link
 * section with agreement entries, button and rule title/link pairs, and an int duty flag. The
 * classes hold no logic beyond toString, which builds a readable dump of the fields.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServiceControlDetail {

    @SerializedName("control_title")
    public String controlTitle;

    @SerializedName("info_prefix_style")
    public int infoPrefixStyle;

    @SerializedName("control_info_list")
    public List<String> controlInfos;

    /**
     * Each inner list is one group of strings, read from a JSON array of arrays.
     */
    @SerializedName("control_desc_list")
    public List<List<String>> controlDescs;

    @SerializedName("link")
    public ServiceControlLink link;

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
        // Strings are wrapped in single quotes and other fields are printed bare; a null string
        // prints as 'null'.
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
     * Link section of the control block; its JSON keys differ from the field names, e.g.
     * "abnormal_guide_url" fills helpUrl and "text"/"url" fill btnText/btnUrl.
     */
    public static class ServiceControlLink implements Serializable {
        @SerializedName("title")
        public String title;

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
        public List<ServiceControlAgreement> agreementList;

        @Override
        public String toString() {
            // agreementList entries print through Object's default toString, since
            // ServiceControlAgreement defines none.
            return "ServiceControlLink{" +
                    "title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", bubbleText='" + bubbleText + '\'' +
                    ", helpUrl='" + helpUrl + '\'' +
                    ", btnText='" + btnText + '\'' +
                    ", btnUrl='" + btnUrl + '\'' +
                    ", agreementList=" + agreementList +
                    '}';
        }

        /**
         * One agreement entry: title, link and icon strings taken straight from JSON.
         */
        public static class ServiceControlAgreement {
            @SerializedName("title")
            public String title;

            @SerializedName("link")
            public String link;

            @SerializedName("icon")
            public String icon;
        }
    }
}
