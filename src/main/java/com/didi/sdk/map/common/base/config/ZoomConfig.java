/*
 * Holds fixed integer constants for zoom settings and exposes them through static lookups:
 * getZoomLimit maps a level code to a limit value, and getMaxZoomSpan and getMinZoomSpan return a
 * fixed pair of span bounds. The class keeps no state, so the calls can come in any order.
 */
package com.didi.sdk.map.common.base.config;

/**
 * Description:zoom level常量配置
 */
public class ZoomConfig {

    private static final int ZOOM_SPAN_MAX = 120;
    private static final int ZOOM_SPAN_30 = 30;
    private static final int ZOOM_SPAN_SMALL = 90;
    private static final int ZOOM_SPAN_95 = 95;
    private static final int ZOOM_SPAN_95_ALT = 95;

    public static final int LEVEL_CODE_3 = 3;
    public static final int LEVEL_CODE_4 = 4;
    public static final int LEVEL_CODE_5 = 5;
    public static final int LEVEL_CODE_15 = 15;
    public static final int LEVEL_CODE_16 = 16;
    public static final int LEVEL_CODE_1 = 1;
    public static final int LEVEL_CODE_2 = 2;
    public static final int LEVEL_CODE_6 = 6;
    public static final int LEVEL_CODE_7 = 7;
    public static final int LEVEL_CODE_8 = 8;
    public static final int LEVEL_CODE_9 = 9;
    public static final int LEVEL_CODE_10 = 10;

    private static final int ZOOM_LIMIT_100 = 100;
    private static final int ZOOM_LIMIT_74 = 74;
    private static final int ZOOM_LIMIT_75 = 75;
    private static final int ZOOM_LIMIT_85 = 85;
    private static final int ZOOM_LIMIT_60 = 60;
    private static final int ZOOM_LIMIT_65 = 65;
    private static final int ZOOM_LIMIT_68 = 68;
    private static final int ZOOM_LIMIT_70 = 70;
    private static final int ZOOM_LIMIT_73 = 73;

    /**
     * Looks the code up in a switch and returns the matching constant. Any code without a case,
     * such as 0, 11 to 14, 17 or a negative number, falls to default and returns 0. For example,
     * code 3 gives 100, code 2 gives 90, and codes 4 and 5 both give 95 because their two
     * constants hold the same value.
     */
    public static int getZoomLimit(int pLevelCode) {
        int retZoom = 0;
        switch (pLevelCode) {
            case LEVEL_CODE_1:
                retZoom = ZOOM_LIMIT_85;
                break;
            case LEVEL_CODE_2:
                retZoom = ZOOM_SPAN_SMALL;
                break;
            case LEVEL_CODE_3:
                retZoom = ZOOM_LIMIT_100;
                break;
            case LEVEL_CODE_4:
                retZoom = ZOOM_SPAN_95_ALT;
                break;
            case LEVEL_CODE_5:
                retZoom = ZOOM_SPAN_95;
                break;
            case LEVEL_CODE_6:
                retZoom = ZOOM_LIMIT_75;
                break;
            case LEVEL_CODE_7:
                retZoom = ZOOM_LIMIT_70;
                break;
            case LEVEL_CODE_8:
                retZoom = ZOOM_LIMIT_65;
                break;
            case LEVEL_CODE_9:
                retZoom = ZOOM_LIMIT_73;
                break;
            case LEVEL_CODE_10:
                retZoom = ZOOM_LIMIT_74;
                break;
            case LEVEL_CODE_15:
                retZoom = ZOOM_LIMIT_60;
                break;
            case LEVEL_CODE_16:
                retZoom = ZOOM_LIMIT_68;
                break;
            default:
                break;
        }
        return retZoom;
    }

    /**
     * Returns 120, the upper bound of the span pair; getMinZoomSpan returns 30, so a caller
     * comparing the two gets max above min.
     */
    public static int getMaxZoomSpan() {
        return ZOOM_SPAN_MAX;
    }

    public static int getMinZoomSpan() {
        return ZOOM_SPAN_30;
    }
}
