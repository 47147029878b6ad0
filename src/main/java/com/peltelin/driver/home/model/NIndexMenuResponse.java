/*
 * Gson model for the dIndex/index response that HomeApi.fetchIndexMenu requests, with Data as the
 * payload held in the inherited data field. Data carries lists of stat items, banners and quick
 * links, plus driver registration info and a union version, all mapped by SerializedName.
 * QuickLink.getJumpType turns a jump_type that may arrive as a string or a number into an int from
 * 0 to 3. MenuSection groups quick links into titled rows.
 */
package com.peltelin.driver.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NIndexMenuResponse extends HomeResponse<NIndexMenuResponse.Data> {
    public static class Data {
        @SerializedName("data_info")
        public ArrayList<Item> dataInfo;
        @SerializedName("banner_info")
        public ArrayList<Banner> bannerInfo;

        @SerializedName("quick_links")
        public ArrayList<QuickLink> quickLinks;

        @SerializedName("driver_info")
        public DriverInfo driverInfo;

        @SerializedName("union_version")
        public int unionVersion;

        /**
         * Leaves out quickLinks and unionVersion, so this string does not show them.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "dataInfo=" + dataInfo +
                    ", bannerInfo=" + bannerInfo +
                    ", driverInfo=" + driverInfo +
                    '}';
        }

        public static class DriverInfo {
            @SerializedName("title_img_url")
            public String titleImgUrl;
            @SerializedName("reg_status")
            public int regStatus;
            @SerializedName("biz_status")
            public int bizStatus;
            @SerializedName("reg_url")
            public String regUrl;

            @Override
            public String toString() {
                return "DriverInfo{" +
                        "titleImgUrl='" + titleImgUrl + '\'' +
                        ", regStatus=" + regStatus +
                        ", bizStatus=" + bizStatus +
                        ", regUrl='" + regUrl + '\'' +
                        '}';
            }
        }

        public static class Item {
            @SerializedName("title")
            public String title;
            @SerializedName("value")
            public String value;
            @SerializedName("unit")
            public String unit;
            @SerializedName("url")
            public String url;

            @Override
            public String toString() {
                return "Item{" +
                        "title='" + title + '\'' +
                        ", value='" + value + '\'' +
                        ", unit='" + unit + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }
        }

        public static class Banner {
            @SerializedName("img_url")
            public String imgUrl;
            @SerializedName("click_url")
            public String clickUrl;

            @Override
            public String toString() {
                return "Banner{" +
                        "imgUrl='" + imgUrl + '\'' +
                        ", clickUrl='" + clickUrl + '\'' +
                        '}';
            }
        }

        public static class QuickLink {

            /**
             * Kept as Double because Gson reads a JSON number into a Double when the field is
             * Object. Double.equals matches only another Double of the same value, so 1.0 matches
             * but an Integer 1 would not.
             */
            private static final Double JUMP_TYPE_1 = 1.0;
            private static final Double JUMP_TYPE_2 = 2.0;
            private static final Double JUMP_TYPE_3 = 3.0;
            private static final String INTERIOR_JUMP_NAME = "interior";
            @SerializedName("image_url")
            public String imageUrl;

            /**
             * Typed Object so that both the string form and the numeric form of jump_type
             * deserialize.
             */
            @SerializedName("jump_type")
            public Object jumpUrlType;

            @SerializedName("jump_url")
            public String jumpUrl;

            @SerializedName("content")
            public String content;

            //jump_type 可能是字符串，也可能是数字（Gson 解析为 Double）
            public int getJumpType() {
                int type = 0;
                // String form: only the exact, case-sensitive "interior" maps to 1, and any other
                // string gives 0.
                if(jumpUrlType instanceof String){
                    if(INTERIOR_JUMP_NAME.equals(jumpUrlType)){
                        return 1;
                    } else {
                        return 0;
                    }
                }

                // Numeric form: 1.0, 2.0 and 3.0 map to 1, 2 and 3, and any other number, such as
                // 2.5 or 4.0, gives 0.
                if(jumpUrlType instanceof Double){
                    if(JUMP_TYPE_1.equals(jumpUrlType)){
                        return 1;
                    } else if(JUMP_TYPE_2.equals(jumpUrlType)){
                        return 2;
                    } else if(JUMP_TYPE_3.equals(jumpUrlType)){
                        return 3;
                    } else {
                        return 0;
                    }
                }

                // Reached when jump_type is null or was parsed as neither String nor Double, such
                // as a boolean or an object, so the result is 0.
                return type;
            }
        }
    }

    /**
     * A title plus rows, where each row is a list of quick links; nothing in this file fills it.
     */
    public static class MenuSection {
        public String title;
        public List<List<com.peltelin.driver.home.model.NIndexMenuResponse.Data.QuickLink>> rows;
    }

    @Override
    public String toString() {
        return "NIndexMenuResponse{" +
                "data=" + data +
                '}';
    }
}
