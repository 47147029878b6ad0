package com.didi.map.sdk.fullscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * Whether the screen has a notch, asked the way each maker's system tells it; false when the
 * maker's hook is missing.
 */
final class NotchUtils {

    private NotchUtils() {
    }

    static boolean hasHuaweiNotch(Context context, Window window, boolean immersed) {
        return invokeBoolean(context, "com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen",
                new Class[0], new Object[0]);
    }

    static boolean hasSamsungNotch(Context context) {
        int id = context.getResources().getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id > 0 && !TextUtils.isEmpty(context.getResources().getString(id));
    }

    static boolean hasVivoNotch(Context context) {
        return invokeBoolean(context, "android.util.FtFeature", "isFeatureSupport",
                new Class[]{int.class}, new Object[]{0x20});
    }

    static boolean hasXiaomiNotch(Context context, Window window, boolean immersed) {
        return RomUtils.isMiuiNotch("ro.miui.notch");
    }

    static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean invokeBoolean(Context context, String className, String method, Class[] types, Object[] args) {
        try {
            Class<?> cls = context.getClassLoader().loadClass(className);
            Method m = cls.getMethod(method, types);
            Object result = m.invoke(null, args);
            return result instanceof Boolean && (Boolean) result;
        } catch (Exception e) {
            return false;
        }
    }
}
