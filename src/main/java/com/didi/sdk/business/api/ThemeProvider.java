package com.didi.sdk.business.api;

/**
 * The colours of the app's theme, from {@link AppInfoService}.
 */
public final class ThemeProvider {

    private static final ThemeProvider INSTANCE = new ThemeProvider();

    private ThemeProvider() {
    }

    public static ThemeProvider getInstance() {
        return INSTANCE;
    }

    public int getThemeColor() {
        return AppInfoService.getInstance().getThemeColor();
    }

    public int getMainColor() {
        return AppInfoService.getInstance().getPrimaryColor();
    }

    public int getHighlightColor() {
        return AppInfoService.getInstance().getHighlightColor();
    }

    /** The app ships one theme. */
    public boolean isDefaultTheme() {
        return true;
    }

    public boolean isTitleGradientDisabled() {
        return false;
    }
}
