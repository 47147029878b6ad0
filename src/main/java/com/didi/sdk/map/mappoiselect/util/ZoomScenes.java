/*
 * Maps scene ids 1 to 10 to fixed integer zoom values, and gives getters for a default of 30 and a
 * maximum of 120.
 */
package com.didi.sdk.map.mappoiselect.util;

/**
 * Desc: 缩放级别常量类
 *
 */
public class ZoomScenes {
    // 默认值
    private static final int DEFAULT_ZOOM = 30;

    // 最大值
    private static final int MAX_ZOOM = 120;

    /**
     * Scenes 4 and 5 both resolve to 95, through this constant and ZOOM_SCENE_4.
     */
    private static final int ZOOM_DEFAULT_A = 95;

    private static final int ZOOM_SCENE_4 = 95;

    private static final int ZOOM_SCENE_1 = 85;

    private static final int ZOOM_SCENE_2 = 90;

    private static final int ZOOM_SCENE_3 = 100;

    private static final int ZOOM_SCENE_7 = 70;

    private static final int ZOOM_SCENE_6 = 75;

    private static final int ZOOM_SCENE_8 = 65;

    private static final int ZOOM_SCENE_9 = 73;

    private static final int ZOOM_SCENE_10 = 74;

    public static final int SCENE_ID_1 = 1;
    public static final int SCENE_ID_2 = 2;
    public static final int SCENE_ID_3 = 3;
    public static final int SCENE_ID_4 = 4;
    public static final int SCENE_ID_5 = 5;
    public static final int SCENE_ID_6 = 6;
    public static final int SCENE_ID_7 = 7;
    public static final int SCENE_ID_8 = 8;
    public static final int SCENE_ID_9 = 9;
    public static final int SCENE_ID_10 = 10;

    public static int getMaxZoom() {
        return MAX_ZOOM;
    }

    /**
     * 获取默认的缩放倍数
     */
    public static int getDefaultZoom() {
        return DEFAULT_ZOOM;
    }

    /**
     * 获取指定场景下的缩放级别
     * @param scenseNum scene number
     * @return zoom level
     */
    public static int getZoomForScene(int scenseNum) {
        // For example, scene 3 gives 100, scene 7 gives 70, and an unknown id such as 11 gives 0,
        // which is below every real scene value.
        int zoom = 0;
        switch(scenseNum) {
            case SCENE_ID_1:
                zoom = ZOOM_SCENE_1;
                break;

            case SCENE_ID_2:
                zoom = ZOOM_SCENE_2;
                break;

            case SCENE_ID_3:
                zoom = ZOOM_SCENE_3;
                break;

            case SCENE_ID_4:
                zoom = ZOOM_SCENE_4;
                break;

            case SCENE_ID_5:
                zoom = ZOOM_DEFAULT_A;
                break;

            case SCENE_ID_6:
                zoom = ZOOM_SCENE_6;
                break;

            case SCENE_ID_7:
                zoom = ZOOM_SCENE_7;
                break;

            case SCENE_ID_8:
                zoom = ZOOM_SCENE_8;
                break;

            case SCENE_ID_9:
                zoom = ZOOM_SCENE_9;
                break;

            case SCENE_ID_10:
                zoom = ZOOM_SCENE_10;
                break;

            default:
                zoom = 0;
                break;
        }

        return zoom;
    }
}
