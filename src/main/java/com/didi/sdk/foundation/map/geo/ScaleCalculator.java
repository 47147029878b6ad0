/*
 * Converts a scale-bar length in pixels into a map distance at a given latitude, rounded to four
 * decimal places.
 */
package com.didi.sdk.foundation.map.geo;

import java.text.DecimalFormat;

public class ScaleCalculator {
    private static final double HALF_EARTH_CIRCUMFERENCE = 20037508.34;

    private static final int HALF_TURN_DEGREES = 180;

    /***
     * 计算地图像素距离对应的实际米数。
     *
     * @param pixels 比例尺像素距离
     * @param baseMapScaleLevel 底图比例尺，比如25米
     * @param lat 底图比例尺所在位置的纬度，比如中心点
     * @return 地图像素距离相当于实际距离多少米
     */
    public static double pixelsToMeters(float pixels, double baseMapScaleLevel, double lat) {
        // The divisor is half the earth circumference times cos(lat) over 180; at lat 0 it is
        // about 111319.49, so 100 pixels at scale 25 give 2500 / 111319.49 ≈ 0.022458.
        double pixelBasedMeters =
                pixels * baseMapScaleLevel / (HALF_EARTH_CIRCUMFERENCE * Math.cos(lat * Math.PI / HALF_TURN_DEGREES) / HALF_TURN_DEGREES);
        // The pattern "#.0000" formats 0.022458 as ".0225", which parses back to 0.0225; if the
        // locale's decimal separator makes parsing fail, the unrounded value is returned.
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.0000");
            return Double.valueOf(decimalFormat.format(pixelBasedMeters));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pixelBasedMeters;
    }
}
