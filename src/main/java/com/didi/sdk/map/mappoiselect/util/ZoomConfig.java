/*
 * Reads map zoom levels, drag ranges and feature switches from Apollo toggles, and falls back to
 * built-in constants when a toggle is off. Each getter queries its toggle on every call and caches
 * nothing. Several getters share one toggle and differ only in the parameter key they read, so the
 * same experiment can carry values for both the widget and the normal page.
 */
package com.didi.sdk.map.mappoiselect.util;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;

public class ZoomConfig {

    /**
     * 首页最佳视野默认缩放级别
     */
    public static final float DEFAULT_NORMAL_LEVEL = 17f;

    /**
     * 默认最低缩放级别
     */
    private static final float DEFAULT_MIN_LEVEL = 14f;

    /**
     * 确认起点页最佳视野默认缩放级别
     */
    private static final float BEST_VIEW_LEVEL = 18f;

    public static final String TAG = ZoomConfig.class.getSimpleName();

    private static final String FIRST_PAGE_LEVEL_LIMIT_TOGGLE = "map_firstpage_android_viewlevel_toplimit";
    private static final String KEY_MIN_LEVEL_WIDGET = "min_maplevel_widget";
    private static final String PICKUP_TITLE_FOLD_TOGGLE = "roam_mapPickUpTitle_foldStrategy";
    private static final String KEY_MIN_LEVEL = "min_level";
    private static final String normalMapLevelWidgetKey = "normal_maplevel_widget";
    private static final String HOMEPAGE_BEST_VIEW_TOGGLE = "map_homepage_bestview_maplevel_android";
    private static final String CONFIRM_START_BEST_VIEW_TOGGLE = "map_confirmstart_bestview_maplevel_android";
    private static final String KEY_NORMAL_LEVEL = "normal_maplevel";

    /**
     * Used when the drag toggle is off, when the type is negative, or when a parameter is absent.
     * It is passed as a string so it can go through Float.parseFloat like the configured values.
     */
    private static final float DEFAULT_RANGE = 0.05f;

    /** True when the map runs outside the Chinese-language market, where labels are Latin text. */
    public static boolean isOverseas() {
        String language = com.didi.sdk.map.config.MapConfig.getInstance().getLanguage();
        // A null language counts as not overseas, and any tag starting with "zh", such as "zh-CN",
        // counts as domestic.
        return language != null && !language.startsWith("zh");
    }

    public static boolean isSquareKnockEnabled() {
        IToggle toggle = ApolloSdk.getToggle("mappoiselect_square_three_knock_against_two");
        return toggle.allow();
    }

    /**
     * 首页最小缩放级别，优先取apollo配置
     */
    public static float getFirstPageMinLevel() {
        IToggle toggle = ApolloSdk.getToggle(FIRST_PAGE_LEVEL_LIMIT_TOGGLE);
        if (toggle.allow()) {
            // The experiment's min_level parameter is used, with 14 as the fallback.
            return (float) toggle.getExperiment().getParam(KEY_MIN_LEVEL, DEFAULT_MIN_LEVEL);
        } else {
            return DEFAULT_MIN_LEVEL;
        }
    }

    /**
     * 首页/确认起点页最佳视野的缩放级别下限
     */
    public static float getMinLevel(String pageName, boolean isWidget) {
        if ("homepage".equals(pageName)) {
            IToggle toggle = ApolloSdk.getToggle(HOMEPAGE_BEST_VIEW_TOGGLE);
            if (toggle.allow()) {
                // Widget and non-widget homepage callers read different keys from the same toggle.
                return (float) toggle.getExperiment().getParam(isWidget ? KEY_MIN_LEVEL_WIDGET : KEY_MIN_LEVEL, DEFAULT_MIN_LEVEL);
            }
        } else if ("pickupconfirm".equals(pageName)) {
            IToggle toggle = ApolloSdk.getToggle(CONFIRM_START_BEST_VIEW_TOGGLE);
            if (toggle.allow()) {
                // The pickup confirmation page ignores isWidget. Any other page name, or a toggle
                // that is off, gives 14.
                return (float) toggle.getExperiment().getParam(KEY_MIN_LEVEL, DEFAULT_MIN_LEVEL);
            }
        }
        return DEFAULT_MIN_LEVEL;
    }

    /**
     * 确认起点页最佳视野缩放级别
     */
    public static float getConfirmBestViewLevel() {
        IToggle toggle = ApolloSdk.getToggle(CONFIRM_START_BEST_VIEW_TOGGLE);
        if (toggle.allow()) {
            // This reuses the pickup confirmation toggle, reading normal_maplevel with 18 as the
            // fallback.
            return (float) toggle.getExperiment().getParam(KEY_NORMAL_LEVEL, BEST_VIEW_LEVEL);
        } else {
            return BEST_VIEW_LEVEL;
        }
    }

    /**
     * 首页最佳视野缩放级别
     */
    public static float getNormalLevel(boolean isWidget) {
        IToggle toggle = ApolloSdk.getToggle(HOMEPAGE_BEST_VIEW_TOGGLE);
        if (toggle.allow()) {
            // With the toggle off, both the widget and the normal homepage get 17.
            return (float) toggle.getExperiment().getParam(isWidget ? normalMapLevelWidgetKey : KEY_NORMAL_LEVEL, DEFAULT_NORMAL_LEVEL);
        } else {
            return DEFAULT_NORMAL_LEVEL;
        }
    }

    /**
     * 引荐页底部弹窗折叠策略开关
     */
    public static boolean isPickUpTitleFoldEnabled() {
        return ApolloSdk.getToggle(PICKUP_TITLE_FOLD_TOGGLE).allow();
    }

    /**
     * 是否根据距离吸附
     */
    public static boolean isDistanceAdsorbEnabled() {
        return ApolloSdk.getToggle("android_enable_distance_adsorb_after_poi").allow();
    }

    /**
     * sug_uncommon_safe 灰度开关
     */
    public static boolean isSugUncommonSafeEnabled() {
        return ApolloSdk.getToggle("sug_uncommon_safe").allow();
    }

    /**
     * 地图可拖动区域范围
     * 策略id: drag_map_5-1-0
     * type 为 0 取 max_range，为 1 取 middle_range，大于 1 取 min_range，默认0.05
     */
    public static float getDragRange(int type) {
        IToggle toggle = ApolloSdk.getToggle("drag_map_5-1-0");
        if (toggle.allow()) {
            if (type == 0) {
                // Float.parseFloat throws NumberFormatException if a configured value is not
                // numeric. For example, type 2 or 5 reads min_range, and type -1 skips every
                // branch and returns 0.05.
                return Float.parseFloat(toggle.getExperiment().getParam("max_range", DEFAULT_RANGE + ""));
            } else if (type == 1) {
                return Float.parseFloat(toggle.getExperiment().getParam("middle_range", DEFAULT_RANGE + ""));
            } else if (type > 1) {
                return Float.parseFloat(toggle.getExperiment().getParam("min_range", DEFAULT_RANGE + ""));
            }
        }

        return DEFAULT_RANGE;
    }

    /**
     * 是否用第一个poi的坐标请求更换上车点  true:用第一个poi坐标
     */
    public static boolean isChangeDepartureWithFirstPoiEnabled() {
        return ApolloSdk.getToggle("is_enable_change_departure_with_first_poi_request")
                .allow();
    }
}
