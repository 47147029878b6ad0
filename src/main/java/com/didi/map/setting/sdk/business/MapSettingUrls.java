/*
 * Navigation-setting endpoints; FETCH_URL and UPDATE_URL are joined with BASE_URL once, at class
 * load.
 */
package com.didi.map.setting.sdk.business;

public class MapSettingUrls {

    public static String BASE_URL = "https://maps.example";
    public static String FETCH_URL = BASE_URL +"/navi-conf/v1/fetch";
    public static String UPDATE_URL = BASE_URL + "/navi-conf/v1/update";

}
