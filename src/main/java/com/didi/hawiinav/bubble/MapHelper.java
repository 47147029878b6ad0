/*
 * Static utilities for map display and location data. initScale derives two density-based bitmap
 * factors, which scaleBitmapSmall and scaleBitmapLarge then apply. Until initScale runs, both
 * factors are 1 and the scalers return the input unchanged. zoomLevel and maxZoom are shared
 * mutable defaults. reportMapParams sends a tracking event. convertLocation and convertLatLng copy
 * fields into a new NaviLocation and return one even for null input.
 */
package com.didi.hawiinav.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.HashMap;

public class MapHelper {

    /**
     * A value of 1 means no scaling and doubles as "not yet computed" for initScale.
     */
    private static float scaleSmall = 1.f;
    private static float scaleLarge = 1.f;

    /**
     * Evaluated once when the class loads, so later changes to the low-zoom mode do not affect
     * this value.
     */
    public static int zoomLevel = AppUtils.isLowZoomMode() ? 15 : 16;
    public static int maxZoom = 19;

    public static void initScale(Context context) {
        // Each factor is computed only while it is still 1. At 640 dpi, scaleSmall becomes 320/640
        // = 0.5 and scaleLarge becomes 480/640 = 0.75. At 480 dpi, scaleLarge stays 1, so each
        // call recomputes the same value.
        if (scaleSmall == 1.f) {
            scaleSmall = 320.f / context.getResources().getDisplayMetrics().densityDpi;
        }
        if (scaleLarge == 1.f) {
            scaleLarge = 480.f / context.getResources().getDisplayMetrics().densityDpi;
        }
    }

    public static Bitmap scaleBitmapSmall(Bitmap bitmap) {
        if (bitmap != null) {
            if (scaleSmall != 1.f && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // Dividing by the factor enlarges images on dense screens: with scaleSmall 0.5, a
                // 100×60 bitmap becomes 200×120. Zero-sized bitmaps are returned as they are.
                return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scaleSmall),
                        (int) (bitmap.getHeight() / scaleSmall), true);
            }
        }
        return bitmap;
    }

    public static Bitmap scaleBitmapLarge(Bitmap bitmap) {
        if (bitmap != null) {
            // With scaleLarge 0.75, a side of 100 px becomes 100/0.75 = 133.3, which is truncated
            // to 133.
            if (scaleLarge != 1.f) {
                return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scaleLarge),
                        (int) (bitmap.getHeight() / scaleLarge), true);
            }
        }
        return bitmap;
    }


    public static float getScaleSmall() {
        return scaleSmall;
    }

    public static float getScaleLarge() {
        return scaleLarge;
    }

    public static void reportMapParams(String opkey, String mapName, String mapDetail) {
        // A null key falls back to the default, so only a null mapName skips the report.
        if (opkey == null) {
            opkey = "HAWII_PARAMS_OP";
        }
        if ((opkey != null) && (mapName != null)) {
            try {
                // map_detail is added only when it is non-null. The platform entry is always sent.
                HashMap<String, Object> hashMap = new HashMap();
                if (mapName != null) {
                    hashMap.put("map_name", mapName);
                }
                if (mapDetail != null) {
                    hashMap.put("map_detail", mapDetail);
                }
                hashMap.put("platform", "Android");
                LaneVoiceUtils.trackEvent(opkey, hashMap);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null loc yields a NaviLocation that keeps its default field values.
     */
    public static NaviLocation convertLocation(DIDILocation loc) {
        NaviLocation realLocation = new NaviLocation();
        if (loc != null) {
            realLocation.longitude = loc.getLongitude();
            realLocation.latitude = loc.getLatitude();

            realLocation.accuracy = loc.getAccuracy();
            realLocation.direction = loc.getBearing();
            realLocation.velocity = loc.getSpeed();
            realLocation.time = loc.getTime();
            realLocation.provider = loc.getProvider();
            realLocation.altitude = loc.getAltitude();
            realLocation.source = loc.getSource();
            realLocation.localTime = loc.getLocalTime();


            Bundle bundle = loc.getExtra();
            if (bundle != null) {
                // Absent extras fall back to defaults: -1 for the bearing, bearing confidence,
                // static status and satellite count, 0 for the VDR confidence, and an empty
                // strategy string.
                float vdrBearing = bundle.getFloat("EXTRA_KEY_FLP_VDR_BEARING", -1);
                float vdrBearingConfidence = bundle.getFloat("EXTRA_KEY_FLP_VDR_BEARING_CONFIDENCE", -1);
                int staticStatus = bundle.getInt("EXTRA_KEY_FLP_STATIC_STATUS", -1);
                int vdrConfidence = bundle.getInt(
                        "com.didichuxing.bigdata.dp.locsdk.DIDILocation.EXTRA_KEY_FLP_VDR_CONFIDENCE_4USE", 0);
                realLocation.flpStrategy = bundle.getString("EXTRA_KEY_FLP_STRATEGY", "");
                realLocation.satelliteNum = bundle.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1);

                // The VDR values are applied through setters, while the strategy and satellite
                // count are assigned to fields directly.
                realLocation.setVdrBearing(vdrBearing);
                realLocation.setVdrBearingConfidence(vdrBearingConfidence);
                realLocation.setStaticStatus(staticStatus);
                realLocation.setVdrConfidence(vdrConfidence);
            }
        }
        return realLocation;
    }

    /**
     * Copies only the latitude and longitude. Every other field keeps its NaviLocation default,
     * and a null input gives an empty location.
     */
    public static NaviLocation convertLatLng(LatLng latLng) {
        NaviLocation naviLatLng = new NaviLocation();
        if (latLng != null) {
            naviLatLng.longitude = latLng.longitude;
            naviLatLng.latitude = latLng.latitude;
        }
        return naviLatLng;
    }
}
