/*
 * Makes the status bar transparent or light and looks up its height and dp-to-pixel sizes.
 * setTransparentStatusBar and setLightStatusBar act only on KitKat or later. Each sets the
 * window-level colour or translucency for its API level, then applyStatusBarFlags adjusts the
 * decor view's light-status-bar and layout-fullscreen bits on Android M and later. The status bar
 * height is kept in a public static field and reused across calls, except on Huawei.
 */
package com.didi.map.sdk.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {

    /**
     * Cached pixel height; 0 until a lookup finds the system dimension.
     */
    public static int statusBarHeight = 0;
    private StatusBarUtils() {
        // Not lets anyone instantiate this
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparentStatusBar(activity, false);
    }

    public static void setTransparentStatusBar(Activity activity, boolean fullscreen) {
        if (activity == null) {
            return;
        }
        if (isSupported()) {
            applyTransparentStatusBar(activity, fullscreen);
        }
    }

    public static void setLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        if (isSupported()) {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.WHITE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                
            }
            // Passing darkTextColor false sets the light status bar flag, so icons are drawn dark
            // over the white bar.
            applyStatusBarFlags(window.getDecorView(), false, false);
        }
    }

    private static void applyTransparentStatusBar(Activity activity, boolean fullscreen) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Replaces all system UI flags instead of adding to them, so flags set earlier, such
            // as hidden navigation, are dropped.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat up to M only the translucent status flag is set.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Clears the light status bar flag and, when fullscreen, adds LAYOUT_FULLSCREEN to the
        // flags just set.
        applyStatusBarFlags(window.getDecorView(), true, fullscreen);
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * darkTextColor 为 true 时清除 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR，否则设置该标志
     */
    private static void applyStatusBarFlags(View decorView, boolean darkTextColor,
            boolean fullscreen) {
        if (decorView == null) {
            return;
        }
        // Below M this method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = decorView.getSystemUiVisibility();
            if (fullscreen) {
                flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            if (darkTextColor) {
                flag = flag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flag);
        }
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // 华为设备不使用缓存高度
        if (statusBarHeight > 0 &&
                !RomUtils.getManufacturer().equals(RomUtils.MANUFACTURER_HUAWEI)) {
            return statusBarHeight;
        }
        // Looks up the platform dimension by name; if it is missing (id 0), the result is the
        // previous cached value, or 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5, and adding 0.5 gives 28.
        return (int) (dp * metrics.density + .5f);
    }
    
}
