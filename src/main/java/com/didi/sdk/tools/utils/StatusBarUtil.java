/*
 * Sets up an Activity's status bar for drawing behind it: transparency or translucency depending
 * on API level, the bar color, and whether its icons are light or dark. Icon color goes through
 * applyDarkIcons, which picks a vendor path from the ROM detected by the nested RomType class:
 * reflective MIUI window flags plus the standard light-status-bar bit, a reflective Flyme layout
 * flag, or the standard bit alone. RomType reads system properties by reflection and caches its
 * answer in a static field, and the status bar height is cached the same way.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 该工具类只适用于沉浸式状态栏
 * 判断状态栏颜色使用
 *
 */
public final class StatusBarUtil {

    /**
     * Pixel height cached after the first successful lookup; it stays 0 while the platform
     * dimension cannot be found, so each call retries the lookup.
     */
    private static int statusBarHeight;

    private StatusBarUtil() {
    }

    /**
     * Makes the status bar transparent with light icons.
     */
    public static void setDarkStatusIcons(Activity activity) {
        // On MIUI, passing true also turns MIUI's dark-mode flag off.
        setDarkStatusIcons(activity, true);
    }

    /**
     * Makes the status bar transparent and sets the status bar icon color.
     *
     * @param coloredIcons True for light status bar icons, false for dark ones.
     */
    public static void setDarkStatusIcons(Activity activity, boolean coloredIcons) {
        // Below API 19 the window is left unchanged.
        if (isKitKatOrAbove()) {
            applyStatusBarMode(activity, coloredIcons);
        }
    }


    /**
     * Makes the status bar transparent with dark icons.
     */
    private static void applyStatusBarMode(Activity activity) {
        applyStatusBarMode(activity, false);
    }

    private static void applyStatusBarMode(Activity activity, boolean colorIcons) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Make the status bar transparent and lay out behind it
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Window.setStatusBarColor only takes effect while the window draws system bar
            // backgrounds and FLAG_TRANSLUCENT_STATUS is off, so both flag changes must come
            // before the color call.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The existing visibility bits are kept, and LAYOUT_FULLSCREEN plus IMMERSIVE_STICKY
            // are added so content extends under the transparent bar.
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            uiOptions = uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            window.getDecorView().setSystemUiVisibility(uiOptions);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 to 22 have no setStatusBarColor, so the platform translucent bar is used
            // instead; applyDarkIcons then returns without change on these levels.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        applyDarkIcons(window, colorIcons);
    }

    public static boolean isKitKatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void setDarkStatusIconsIfSupported(Activity activity, boolean coloredIcons) {
        // Only the icon color changes here; window flags and the bar color are left as they are.
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }

        Window window = activity.getWindow();
        applyDarkIcons(window, coloredIcons);
    }

    private static void applyDarkIcons(Window window, boolean colorIcons) {
        // Dark status bar icons exist from API level M.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // RomType.EMUI and RomType.DEFAULT both take the last branch.
        String type = RomType.getRomType();
        if (RomType.MIUI.equals(type)) {
            // MIUI's dark flag has the opposite sense of colorIcons, so it is inverted; the
            // standard bit is then also set from the same argument.
            setMiuiDarkStatusIcon(window, !colorIcons);
            setDefaultDarkStatusIcon(window, colorIcons);
        } else if (RomType.ROM_FLYME.equals(type)) {
            // Flyme gets only the Meizu layout flag, with the same inversion.
            setMeizuDarkStatusIcon(window, !colorIcons);
        } else {
            setDefaultDarkStatusIcon(window, colorIcons);
        }
    }

    private static void setDefaultDarkStatusIcon(Window window, boolean colorIcons) {
        View decor = window.getDecorView();

        int visibility = decor.getSystemUiVisibility();
        // Update the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR bit.
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The light-status-bar bit on means dark icons, so true clears it and false sets it; all
        // other visibility bits are preserved.
        if (colorIcons) {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(visibility);
    }

    /**
     * Sets the height of a placeholder to the height of the translucent status bar.
     */
    public static void fitStatusBarPlaceholder(View placeholder) {
        if (isKitKatOrAbove()) {
            // The height is written into the view's existing LayoutParams, so the placeholder must
            // already have them, for instance from being inflated into a parent.
            ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(placeholder.getContext().getApplicationContext());
            placeholder.setVisibility(View.VISIBLE);
        } else {
            placeholder.setVisibility(View.GONE);
        }
    }

    /**
     * Get the height of the system status bar.
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight <= 0) {
            Resources resources = context.getResources();
            // Looks up the framework dimension by name at runtime; a resourceId of 0 means it was
            // not found, and the cache is then left unchanged.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    /**
     * Hides the navigation bar in immersive mode.
     */
    public static void setTranslucentStatusBar(Activity activity) {

        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }

        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Adds HIDE_NAVIGATION and IMMERSIVE to the current flags; the status bar itself is not
        // touched here.
        int flags = decorView.getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        flags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(flags);
    }

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * colorRes is handed straight to Window.setStatusBarColor as an ARGB color value such as
     * Color.WHITE. Below API 23 both the color step and applyDarkIcons do nothing.
     */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean coloredIcons) {

        Window window = activity.getWindow();
        if (null == window) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(colorRes);
        }

        applyDarkIcons(window, coloredIcons);

    }

    /**
     * Same steps as the Activity overload, for a Window that is already at hand; a null window is
     * ignored.
     */
    public static void setStatusBarColor(Window window, int colorRes, boolean coloredIcons) {

        if (null == window) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(colorRes);
        }

        applyDarkIcons(window, coloredIcons);

    }


    /**
     * 设置MIUI状态栏字体颜色
     */
    public static boolean setMiuiDarkStatusIcon(Window window, boolean dark) {
        try {
            Class<? extends Window> clazz = window.getClass();
            int darkModeFlag;
            // When this class cannot be loaded, Class.forName throws and the method returns false
            // after printing the stack trace.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(null);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is passed as the mask; dark also passes it as the value, so the masked bit
            // is turned on, and otherwise value 0 turns it off.
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置 Flyme 状态栏文字颜色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuDarkStatusIcon(Window window, boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields are read with getDeclaredField and setAccessible because they need not
            // be public; a missing field throws NoSuchFieldException, which is caught below, and
            // the result stays false.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Example: meizuFlags 0b0010 with bit 0b0100 becomes 0b0110 for dark and stays 0b0010
            // otherwise.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The field write alone does not notify the window; setAttributes pushes the modified
            // LayoutParams to it.
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    static class RomType {

        public static final String MIUI = "sys_miui";
        public static final String EMUI = "sys_emui";
        public static final String ROM_FLYME = "sys_flyme";
        public static final String DEFAULT = "sys_default";

        /**
         * Default passed to getSystemProperty, so a property that is unset or unreadable compares
         * equal to it.
         */
        private static final String UNKNOWN = "unknown";

        ///////////////////////////////////////////////////////////////////////////
        // MIUI
        ///////////////////////////////////////////////////////////////////////////
        private static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
        private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
        private static final String PROP_MIUI_STORAGE = "ro.miui.internal.storage";

        ///////////////////////////////////////////////////////////////////////////
        // EMUI
        ///////////////////////////////////////////////////////////////////////////
        private static final String PROP_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
        private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
        private static final String PROP_HW_SYSTEM_VERSION = "ro.config.hw_systemversion";


        /**
         * Empty until the first getRomType call stores a detected type; a non-empty value is
         * returned without reading any properties again.
         */
        private static String cachedRomType = "";

        public static String getRomType() {
            if (!TextUtils.isEmpty(cachedRomType)) {
                return cachedRomType;
            }

            String romType;
            // do/while(false) lets each check break out once it matches: MIUI first, then Flyme,
            // then EMUI, with DEFAULT as the fallback.
            do {
                // A value other than the sentinel in any one of the three MIUI properties is
                // enough.
                if (!UNKNOWN.equals(getSystemProperty(PROP_MIUI_VERSION_CODE, UNKNOWN))
                        || !UNKNOWN.equals(getSystemProperty(PROP_MIUI_VERSION_NAME, UNKNOWN))
                        || !UNKNOWN.equals(getSystemProperty(PROP_MIUI_STORAGE, UNKNOWN))) {
                    romType = MIUI;
                    break;
                }
                // The display id is lowercased first, so "flyme" in any casing matches.
                if (getSystemProperty("ro.build.display.id", UNKNOWN).toLowerCase().contains("flyme")) {
                    romType = ROM_FLYME;
                    break;
                }

                if (!UNKNOWN.equals(getSystemProperty(PROP_EMUI_API_LEVEL, UNKNOWN))
                        || !UNKNOWN.equals(getSystemProperty(PROP_EMUI_VERSION, UNKNOWN))
                        || !UNKNOWN.equals(getSystemProperty(PROP_HW_SYSTEM_VERSION, UNKNOWN))) {
                    romType = EMUI;
                    break;
                }

                romType = DEFAULT;
            } while (false);

            cachedRomType = romType;
            return romType;
        }

        /**
         * Calls the hidden static SystemProperties.get(key, def) through reflection; the receiver
         * argument is ignored for a static method. If the property is unset or any step fails, the
         * given default comes back, so getSystemProperty(PROP_MIUI_STORAGE, UNKNOWN) then yields
         * "unknown".
         */
        public static String getSystemProperty(String key, String value) {
            String ret = value;
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                ret = (String) (get.invoke(c, key, value));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

    }
}
