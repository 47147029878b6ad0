/*
 * Switches an Activity window into or out of full-screen layout, detects notched screens and
 * reports the top cutout rectangle. openFullScreen sets FLAG_FULLSCREEN, lets content extend into
 * the short-edge cutout on Android P and later, then ORs system UI flags into the decor view;
 * closeFullScreen reverses those steps. Notch checks pick a NotchUtils method by the lower-cased
 * manufacturer from RomUtils and give false below Android O or for other makers. Screen width and
 * the cutout rectangle are cached in static fields shared by every caller.
 */
package com.didi.map.sdk.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.didi.map.sdk.fullscreen.listener.FullscreenListener;
import com.didi.map.sdk.fullscreen.listener.RectChangedListener;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 全面屏兼容方案工具类 1.全面屏设置 2.刘海屏判断及处理
 */
public class FullScreenUtils {

    /**
     * Tag on every line written by log().
     */
    private final static String TAG = "appDisplayCutout";

    /**
     * Static caches filled on the first successful query; screenHeight is filled together with
     * screenWidth.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Stays null until a cutout on the top edge is found, so a device without one is looked up
     * again on each fetchCutoutRect call.
     */
    private static Rect cutoutRect = null;

    /**
     * 使界面全面屏
     */
    public static void openFullScreen(Activity activity, boolean immersed) {
        if (activity == null) {
            return;
        }
        openFullScreen(activity.getWindow(), immersed);
    }

    /**
     * 使界面全面屏
     * <p>
     * Android P 及以上将 layoutInDisplayCutoutMode 设为 SHORT_EDGES，使内容延伸到刘海区域
     */
    public static void openFullScreen(Window window, boolean immersed) {
        log("openFullScreenModel Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        // With no window or decor view, nothing is changed.
        if (window == null || window.getDecorView() == null) {
            return;
        }
        // Hides the status bar at the window level before the decor view flags are applied.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Android P 以上的配置layoutInDisplayCutoutMode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // SHORT_EDGES lets content draw into the cutout along the short screen edges;
            // closeFullScreen sets it back to DEFAULT.
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        applyFullScreenFlags(window.getDecorView(), immersed);
    }

    public static void closeFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        closeFullScreen(activity.getWindow());
    }

    /**
     * 修改 decor view 的 systemUiVisibility flags，隐藏状态栏并使内容向上扩展；immersed 时同时隐藏导航栏
     */
    public static void applyFullScreenFlags(View decorView, boolean immersed) {
        if (decorView == null) {
            return;
        }
        // Starts from the current flags so bits set elsewhere are kept; this method only adds bits
        // and never clears them.
        int flag = decorView.getSystemUiVisibility();
        // 粘性沉浸模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With sticky immersion, bars that are swiped in hide again by themselves.
            flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The layout flags lay content out as if the bars were hidden, and LAYOUT_STABLE keeps
            // insets steady while bars toggle; the navigation flags are added only when immersed.
            flag |= View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    (immersed ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0) |
                    (immersed ? View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION : 0) |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }

        decorView.setSystemUiVisibility(flag);
    }

    /**
     * 退出全面屏
     */
    public static void closeFullScreen(Window window) {
        log("exitFullScreenModel Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Unlike applyFullScreenFlags, this replaces every system UI flag with VISIBLE (0) instead
        // of clearing single bits.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            window.setAttributes(lp);
        }
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Once a nonzero width is cached, it is returned without querying the display again.
        if (screenWidth > 0) {
            return screenWidth;
        }
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) SystemServiceUtil.getSystemService(context, Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // A zero width leaves the cache empty, so the next call queries again.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        return screenWidth;
    }

    /**
     * 按厂商判断机器是否是刘海屏，结果通过 listener 回调
     */
    public static void checkNotchSupport(final Activity activity, final boolean immersed,
            final FullscreenListener listener) {
        if (listener == null) {
            return;
        }
        // Below Android O the listener is told false at once, without checking the maker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Android O 以下不适配刘海
            listener.onFullscreenChanged(false);
            return;
        }
        // Lower-cased by RomUtils, so it matches the lowercase MANUFACTURER_ constants.
        String manufacturer = RomUtils.getManufacturer();
        switch (manufacturer) {
            case RomUtils.MANUFACTURER_HUAWEI:
                listener.onFullscreenChanged(
                        NotchUtils.hasHuaweiNotch(activity, activity.getWindow(), immersed));
                break;
            case RomUtils.MANUFACTURER_SAMSUNG:
                listener.onFullscreenChanged(NotchUtils.hasSamsungNotch(activity));
                break;
            case RomUtils.MANUFACTURER_VIVO:
                listener.onFullscreenChanged(NotchUtils.hasVivoNotch(activity));
                break;
            case RomUtils.MANUFACTURER_XIAOMI:
                listener.onFullscreenChanged(
                        NotchUtils.hasXiaomiNotch(activity, activity.getWindow(), immersed));
                break;
            case RomUtils.MANUFACTURER_OPPO:
                listener.onFullscreenChanged(NotchUtils.hasOppoNotch(activity));
                break;
            // Makers without a check, such as the meizu constant in RomUtils, report false.
            default:
                listener.onFullscreenChanged(false);
                break;
        }
    }

    /**
     * 判断机器是否是刘海
     */
    public static boolean hasNotch(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Always checks with immersed set to true.
        return hasCutout(activity, activity.getWindow(), true);
    }

    /**
     * 判断机器是否是刘海 目前只适配了华为、小米、OPPO、Vivo、三星
     */
    public static boolean hasCutout(Context context, Window window, boolean immersed) {
        // A null context or window gives false without a lookup.
        if (context == null || window == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Android O 以下不适配刘海
            return false;
        }
        String manufacturer = RomUtils.getManufacturer();
        switch (manufacturer) {
            case RomUtils.MANUFACTURER_HUAWEI:
                return NotchUtils.hasHuaweiNotch(context, window, immersed);
            case RomUtils.MANUFACTURER_SAMSUNG:
                return NotchUtils.hasSamsungNotch(context);
            case RomUtils.MANUFACTURER_VIVO:
                return NotchUtils.hasVivoNotch(context);
            case RomUtils.MANUFACTURER_XIAOMI:
                return NotchUtils.hasXiaomiNotch(context, window, immersed);
            case RomUtils.MANUFACTURER_OPPO:
                return NotchUtils.hasOppoNotch(context);
            default:
                break;
        }
        return false;
    }

    public static void fetchCutoutRect(final Activity activity, final RectChangedListener rectListener) {
        // A cached rectangle is delivered synchronously, before this method returns.
        if (cutoutRect != null) {
            rectListener.onRectChanged(cutoutRect);
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        View contentView = decorView.findViewById(android.R.id.content);
        View rootView = contentView.getRootView();
        // Below Android P no insets listener is set and rectListener is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Replaces any earlier insets listener on the root view and runs on each insets
            // dispatch, so rectListener may be called many times.
            rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    Rect safeInset = null;
                    if (displayCutout != null) {
                        // Several cutouts can be reported; only the first one touching the top
                        // edge (top == 0) is kept, otherwise the result is null.
                        List<Rect> rectList = displayCutout.getBoundingRects();
                        if (rectList != null && rectList.size() > 0) {
                            // 取位于屏幕顶部的刘海区域
                            for (Rect rect : rectList) {
                                log(rect.toString());
                                if (rect.top == 0) {
                                    safeInset = rect;
                                    break;
                                }
                            }
                        }
                    }
                    // 刘海区域矩形数据
                    cutoutRect = safeInset;
                    // Receives null when there is no top cutout, and the cache then stays empty.
                    rectListener.onRectChanged(safeInset);
                    // Passes the insets to the view's default handling so they are still applied
                    // after the listener replaced it.
                    return v.onApplyWindowInsets(insets);
                }
            });
        }
    }

    /**
     * 输出日志，便于测试，过滤指定Tag：appDisplayCutout
     */
    private static void log(String str) {
        Log.d(TAG, str);
    }
}
