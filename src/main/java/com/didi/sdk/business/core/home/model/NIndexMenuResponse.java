/*
 * Gson model of the home menu response. The payload type Data, supplied to HomeResponse, gathers
 * the blocks the home menu uses: quick links, head and statistics items, a message bubble, a more
 * link, banners, service info, driver registration status and a rights box. Most nested types are
 * plain field holders. QuickLink.getJumpType turns the jump type string into an integer code, and
 * DataRights.hasTitleAndIcon tells whether the rights box has both text and icon. The toString
 * overrides print a chosen subset of fields.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.model.HomeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NIndexMenuResponse extends HomeResponse<NIndexMenuResponse.Data> {

    @Override
    public String toString() {
        // data is the field inherited from HomeResponse, typed as Data through the type argument.
        return "NIndexMenuResponse" + "{" +
                "data=" + data +
                '}';
    }

    public static class MenuGroup {

        /**
         * The outer list holds rows and each inner list holds the quick links of one row; there is
         * no SerializedName here, so Gson would match the plain keys rows and title.
         */
        public List<List<Data.QuickLink>> rows;

        public String title;

    }

    public static class Data {

        @SerializedName("quick_links")
        public ArrayList<QuickLink> quickLinks;

        @SerializedName("head_info")
        public InfoItem headInfo;

        /**
         * The JSON key msg_bubble_info lands in titleMsgBtnBubble, so search by the key, not the
         * field name.
         */
        @SerializedName("msg_bubble_info")
        public BubbleInfo titleMsgBtnBubble;

        @SerializedName("data_info")
        public ArrayList<InfoItem> dataInfo;

        /**
         * DataMore carries title, url and urlType like InfoItem but has no value or unit.
         */
        @SerializedName("data_more")
        public DataMore dataMore;

        @SerializedName("banner_info")
        public ArrayList<MenuBanner> bannerInfo;

        @SerializedName("serv_info")
        public ServInfo servInfo;

        @SerializedName("driver_info")
        public DriverInfo driverInfo;

        @SerializedName("data_rights")
        public DataRights dataRights;

        @Override
        public String toString() {
            // Only dataInfo, bannerInfo and driverInfo are printed; quick links, head info,
            // bubble, more link, service info and rights are left out.
            return "Data" + "{" +
                    "dataInfo=" + dataInfo +
                    ", bannerInfo=" + bannerInfo +
                    ", driverInfo=" + driverInfo +
                    '}';
        }

        public static class ServInfo {

            @Override
            public String toString() {
                return "ServInfo" + "{" +
                        "servMsg='" + servMsg + '\'' +
                        ", servStandardUrl=" + servStandardUrl +
                        '}';
            }

            @SerializedName("serv_msg")
            public String servMsg;

            @SerializedName("serv_standard_url")
            public String servStandardUrl;
        }

        public static class BubbleInfo {

            @SerializedName("bubble_text")
            public String bubbleText;

            @SerializedName("image_url")
            public String imageUrl;

            @SerializedName("jump_url")
            public String jumpUrl;
        }

        /**
         * Used for both the single head_info block and each entry of the data_info list.
         */
        public static class InfoItem {

            @SerializedName("title")
            public String title;

            @SerializedName("value")
            public String value;

            @SerializedName("unit")
            public String unit;

            @SerializedName("url")
            public String url;

            @SerializedName("url_type")
            public int urlType;

        }

        public static class DataMore {

            @SerializedName("title")
            public String title;

            @SerializedName("url")
            public String url;

            @SerializedName("url_type")
            public int urlType;
        }

        public static class QuickLink {

            @SerializedName("title")
            public String title;

            @SerializedName("desc")
            public String desc;

            @SerializedName("log_data")
            public Map<String, Object> logData;

            @SerializedName("icon_url")
            public String iconUrl;

            @SerializedName("background_color_start")
            public String bgColorStart;

            @SerializedName("background_color_end")
            public String bgColorEnd;

            @SerializedName("type")
            private String type;

            @SerializedName("jump_type")
            public String jumpUrlType;  // interior , third , h5

            @SerializedName("jump_url")
            public String jumpUrl;

            private static final String TYPE_INTERIOR = "interior";//内部跳转
            private static final String TYPE_THIRD = "third"; //三方跳转
            private static final String TYPE_H5 = "h5";//网页h5

            /**
             * Maps the jump type string to a code: interior 1, third 2, h5 or any other value 0. A
             * null jumpUrlType also maps to 0.
             */
            public int getJumpType() {
                // Needed because switching on a null String throws NullPointerException.
                if (jumpUrlType == null) {
                    return 0;
                }
                switch (jumpUrlType) {
                    case TYPE_INTERIOR:
                        return 1;
                    case TYPE_THIRD:
                        return 2;
                    // h5 falls through to default, so h5, an empty string and any unknown value
                    // all return 0 and cannot be told apart.
                    case TYPE_H5:
                    default:
                        return 0;
                }
            }
        }

        public static class DriverInfo {

            @Override
            public String toString() {
                // isFullScreen is left out of this string.
                return "DriverInfo" + "{" +
                        "titleImgUrl='" + titleImgUrl + '\'' +
                        ", regStatus=" + regStatus +
                        ", bizStatus=" + bizStatus +
                        ", regUrl='" + regUrl + '\'' +
                        '}';
            }

            @SerializedName("title_img_url")
            public String titleImgUrl;

            /**
             * regStatus and bizStatus stay 0 when their keys are missing, since Gson leaves absent
             * primitives untouched.
             */
            @SerializedName("reg_status")
            public int regStatus;

            @SerializedName("biz_status")
            public int bizStatus;

            @SerializedName("reg_url")
            public String regUrl;

            /**
             * An integer flag read as int; a missing key leaves it at 0.
             */
            @SerializedName("is_fullscreen")
            public int isFullScreen;

        }

        public static class MenuBanner {

            @Override
            public String toString() {
                return "Banner" + "{" +
                        "imgUrl='" + imgUrl + '\'' +
                        ", clickUrl='" + clickUrl + '\'' +
                        '}';
            }

            @SerializedName("img_url")
            public String imgUrl;

            @SerializedName("click_url")
            public String clickUrl;

        }

        //权益框
        public static class DataRights {

            public boolean hasTitleAndIcon() {
                // Both must be non-empty; for example a title with an empty icon returns false.
                return !TextUtil.isEmpty(title) && !TextUtil.isEmpty(icon);
            }

            //显示标题
            @SerializedName("title")
            public String title;

            //显示icon
            @SerializedName("icon")
            public String icon;

            //1动效，0其他
            @SerializedName("is_animation")
            public int isAnimation;

            @SerializedName("privilege_type")
            public int privilegeType;

            //动效文案
            @SerializedName("play_text")
            public String playText;

            //是否拥有权益，默认无
            @SerializedName("has_right")
            public int hasRight;

            @SerializedName("url_type")
            public int urlType;

            @SerializedName("url")
            public String url;
        }
    }
}
