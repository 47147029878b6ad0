package com.didi.sdk.business.api;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;

import java.util.Locale;

/**
 * What the business modules know about the app: its package, name, version and debug state (read
 * from the installed package), its product codes and brand colours, and the features this
 * flavour ships with.
 */
public final class AppInfoService {

    /** Product, company and app codes of this flavour. */
    public static final String PRODUCT = "kf";
    public static final String COMPANY_ID = "kf";
    public static final String APP_KEY = "kf";
    public static final String APP_ID = "kf_driver";
    /** Numeric: payment and the address requests send it as an int. */
    public static final String ACCESS_KEY_ID = "1";

    /** Brand colour, and the colour of highlighted text. */
    public static final String PRIMARY_COLOR = "#FF7A1A";
    public static final String HIGHLIGHT_COLOR = "#FF5A00";

    private static final AppInfoService INSTANCE = new AppInfoService();

    private AppInfoService() {
    }

    public static AppInfoService getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return ContextProviderService.getInstance().getContext();
    }

    private PackageInfo packageInfo() {
        Context context = context();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isDebug() {
        Context context = context();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getPackageName() {
        Context context = context();
        return context != null ? context.getPackageName() : null;
    }

    public String getAppName() {
        Context context = context();
        return context != null ? String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())) : null;
    }

    public int getAppLauncherIcon() {
        Context context = context();
        return context != null ? context.getApplicationInfo().icon : 0;
    }

    public String getAppVersion() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : null;
    }

    public long getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.getLongVersionCode() : 0;
    }

    public String getProduct() {
        return PRODUCT;
    }

    public String getCompanyId() {
        return COMPANY_ID;
    }

    public String getAppKey() {
        return APP_KEY;
    }

    public String getAppId() {
        return APP_ID;
    }

    public String getAccessKeyId() {
        return ACCESS_KEY_ID;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * True while none of the app's processes shows anything to the user.
     */
    public boolean isInBackground() {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        return state.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /** When the app was first installed (ms); 0 when unknown. */
    public long getInstallTime() {
        PackageInfo info = packageInfo();
        return info != null ? info.firstInstallTime : 0;
    }

    public boolean isNightMode() {
        Context context = context();
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public int getPrimaryColor() {
        return Color.parseColor(PRIMARY_COLOR);
    }

    public String getPrimaryColorStr() {
        return PRIMARY_COLOR;
    }

    public int getThemeColor() {
        return getPrimaryColor();
    }

    public int getCheckedColor() {
        return getPrimaryColor();
    }

    public int signedColor() {
        return getPrimaryColor();
    }

    public int getHighlightColor() {
        return Color.parseColor(HIGHLIGHT_COLOR);
    }

    public String getHtmlColor() {
        return HIGHLIGHT_COLOR;
    }

    /** This flavour is the domestic, own-brand app. */
    public boolean isOverseas() {
        return false;
    }

    public boolean isKfBranded() {
        return true;
    }

    /** Features that this flavour ships with. */
    public boolean isLottieEnabled() {
        return true;
    }

    public boolean isHomeMsgEnabled() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isFunOrderEnabled() {
        return false;
    }

    public boolean isCarpoolEnabled() {
        return false;
    }
}
