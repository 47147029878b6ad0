/*
 * Holds the reverse geocoding result that the home screen shows as a list entry. GeoInfo is the
 * payload that Gson fills from city_name, status, time_interval and poi_name, and it acts as its
 * own adapter item with a fixed type. isValid needs status 1 plus a non-empty city or POI name,
 * and getRefreshIntervalMillis turns the server interval into milliseconds.
 */
package com.peltelin.driver.home.model;

import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;

import java.io.Serializable;

/**
 * 首页逆向经纬度更新
 */
public class HomeLocNetResponse extends HomeResponse<HomeLocNetResponse.GeoInfo> implements Serializable {

    public static class GeoInfo implements HomeListAdapter.ItemData{


        @Override
        public Object getData() {
            // Returns itself, so the adapter item and its data are the same object.
            return this;
        }

        @Override
        public int getType() {
            return 14;
        }

        //解析出来的城市
        @SerializedName("city_name")
        public String cityName;
        //状态值 1显示 0不显示
        @SerializedName("status")
        public int viewStatus;

        //刷新时间间隔
        @SerializedName("time_interval")
        public long refreshIntervalInSeconds;

        //poi 点名字
        @SerializedName("poi_name")
        public String poiName;

        public boolean isValid() {
            return viewStatus == STATUS_ENABLED && (
                    !TextUtil.isEmpty(cityName) || !TextUtil.isEmpty(poiName));
        }


        public static final int STATUS_ENABLED = 1;

        public static final int STATUS_DISABLED = 0;

        public static final long MIN_REFRESH_SECONDS = 10L;

        //3分钟后刷新
        public static final long DEFAULT_REFRESH_MILLIS = 3 * 60 * 1000L;

        //获取刷新间隔
        public long getRefreshIntervalMillis() {
            // Intervals under 10 seconds, including a missing value of 0, fall back to three
            // minutes. For example, 30 gives 30000 ms and 5 gives 180000 ms.
            return refreshIntervalInSeconds >= MIN_REFRESH_SECONDS
                    ? refreshIntervalInSeconds * 1000L : DEFAULT_REFRESH_MILLIS;
        }

        @Override
        public String toString() {
            return "GeoReverseResponse{" +
                    ", cityName='" + cityName + '\'' +
                    ", viewStatus=" + viewStatus +
                    ", refreshIntervalInSeconds=" + refreshIntervalInSeconds +
                    ", poiName='" + poiName + '\'' +
                    '}';
        }
    }



}
