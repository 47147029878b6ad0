package com.sdk.address.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * City names as the address header shows them.
 */
public final class LocalizeUtil {

    private static final String CITY_SUFFIX = "市";

    private LocalizeUtil() {
    }

    /** The name without the administrative "city" suffix; a null name gives "". */
    public static String localizeCityName(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String trimmed = name.trim();
        if (trimmed.length() > CITY_SUFFIX.length() && trimmed.endsWith(CITY_SUFFIX)) {
            return trimmed.substring(0, trimmed.length() - CITY_SUFFIX.length());
        }
        return trimmed;
    }
}
