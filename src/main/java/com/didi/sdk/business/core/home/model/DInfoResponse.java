/*
 * Gson model of the driver sidebar response: a root data object holding the driver profile, tool
 * entries and a recommended-tool banner area. DriverData.isValid decides whether a response is
 * cached or replaced by the cached copy, and DriverTool.getTipsText caps the tip text shown on a
 * tool.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.util.collection.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DInfoResponse extends BaseNetResponse {

    @SerializedName("data")
    public DriverData data;

    public class BannerInfo {
        @SerializedName("name")
        public String name;
        @SerializedName("items")
        public ArrayList<RecommendTool> items;
    }

    public class RecommendTool {
        @SerializedName("util_key")
        public String key;
        @SerializedName("util_title")
        public String title;
        @SerializedName("util_h5_title")
        public String h5Title;
        @SerializedName("util_type")
        public String type;
        @SerializedName("util_url")
        public String url;
        @SerializedName("util_icon")
        public String icon;
        /**
         * Impression log payload, passed as-is to the market resource logging call together with
         * the city id and uid.
         */
        @SerializedName("log_data")
        public HashMap<String, Object> logData;

        //广告
        @SerializedName("imp_tracks")
        public ArrayList<String> impTracks;
        @SerializedName("click_tracks")
        public ArrayList<String> clickTracks;
    }

    /**
     * The lorretro keys take priority; the plain keys are read only when a payload lacks them.
     */
    public class DriverData {
        @SerializedName(value = "driver_info_lorretro", alternate = "driver_info")
        public DriverInfo mDriverInfo;

        @SerializedName(value = "driver_tools_lorretro", alternate = "driver_tools")
        public List<DriverTool> mTools;

        @SerializedName("recom_tool_area")
        public BannerInfo bannerInfo;

        /**
         * Checks only the tool list and driver info; bannerInfo may be null and the data still
         * counts as valid.
         */
        public boolean isValid() {
            return !CollectionUtils.isEmpty(mTools)
                    && mDriverInfo != null;
        }
    }

    public class DriverInfo {
        @SerializedName("head_url")
        public String headUrl;
        @SerializedName("d_name")
        public String mName;
        @SerializedName("d_info_url")
        public String mModifyDriverInfoUrl;

        @SerializedName("d_info_cell")
        public String mDriverPhone;

        @SerializedName("d_info_title")
        public String infoTitle;
    }

    /**
     * Unlike the other nested types, DriverTool is static, so it can be created without an
     * enclosing DInfoResponse.
     */
    public static class DriverTool {
        @SerializedName("util_key")
        public String mToolKey;

        @SerializedName("util_title")
        public String mToolName;

        @SerializedName("util_h5_title")
        public String mToolH5Name;

        @SerializedName("util_type")
        public String mToolType;

        @SerializedName("util_url")
        public String mToolUrl;

        /**
         * Filled from either util_icon_6 or util_icon, whichever key the payload carries.
         */
        @SerializedName(value = "util_icon_6", alternate = "util_icon")
        public String mToolIconUrl;

        @SerializedName("util_finance_text")
        public String tipsText;

        /**
         * 提示框背景渐变色起始开始颜色
         */
        @SerializedName("util_finance_start_color")
        public String tipsBgStartColor;

        /**
         * 提示框背景渐变色起始结束颜色
         */
        @SerializedName("util_finance_end_color")
        public String tipsBgEndColor;

        /**
         * 提示框背景边框颜色
         */
        @SerializedName("util_finance_circle_color")
        public String tipsBgStrokeColor;

        /**
         * 提示框文案颜色
         */
        @SerializedName("util_finance_font_color")
        public String tipsTextColor;

        /**
         * Counted in UTF-16 chars, as String.length returns.
         */
        private static final int MAX_TIPS_LENGTH = 6;

        /**
         * 获取提示文案，做了长度限制{@link #MAX_TIPS_LENGTH}
         */
        public String getTipsText() {
            // Null or empty text yields null, so an empty string from the server never reaches the
            // caller as empty.
            if (TextUtil.isEmpty(tipsText)) {
                return null;
            }
            if (tipsText.length() > MAX_TIPS_LENGTH) {
                // Truncation is written back to the field, so for example an eight-char tip
                // becomes its first six chars on this and every later read.
                tipsText = tipsText.substring(0, MAX_TIPS_LENGTH);
            }
            return tipsText;
        }
    }
}
