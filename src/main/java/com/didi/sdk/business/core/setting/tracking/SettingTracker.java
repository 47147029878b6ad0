/*
 * Static helpers that send settings-page tracking events through AppInfoHolder. Each helper builds
 * a new parameter map and puts EVENT_PREFIX in front of the event name.
 */
package com.didi.sdk.business.core.setting.tracking;

import com.didi.sdk.business.api.AppInfoHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置页埋点工具类
 */
public final class SettingTracker {

    public static final String EVENT_PREFIX = "hh_";
    public static final String PAGE_NAME = "settings";

    private SettingTracker() {
    }

    /**
     * 权限开关
     */
    public static void trackPersonalRightsSwitch(String itemName, String text) {
        Map<String, Object> map = new HashMap<>();
        map.put("item_name", itemName);
        map.put("bt_txt", text);
        // The event name comes out as "hh_personal_info_app_rights_sw".
        AppInfoHolder.getInstance().track(EVENT_PREFIX + "personal_info_app_rights_sw", map);
    }

    /**
     * 权限点击
     */
    public static void trackPersonalRightsCheck(String itemName, String text) {
        Map<String, Object> map = new HashMap<>();
        map.put("item_name", itemName);
        map.put("bt_txt", text);
        AppInfoHolder.getInstance().track(EVENT_PREFIX + "personal_info_app_rights_ck", map);
    }

    /**
     * 退出登录
     */
    public static void trackLogoutClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", PAGE_NAME);
        AppInfoHolder.getInstance().track(EVENT_PREFIX + "setting_logout_ck", map);
    }

    /**
     * 开关
     */
    public static void trackSwitchClick(boolean state) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", PAGE_NAME);
        // The boolean is sent as a number, so true gives state=1 and false gives state=0.
        map.put("state", state ? 1 : 0);
        AppInfoHolder.getInstance().track(EVENT_PREFIX + "setting_switch_ck", map);
    }
}
