/*
 * Turns a hyphen-separated language tag such as "zh-CN" into a Locale.
 */
package com.didi.safety.onesdk.helper;

import java.util.Locale;

public class LocaleUtils {
    public static Locale parseLocale(String language) {
        if (language != null && !language.isEmpty()) {
            String[] ls = language.split("-");
            if (ls.length == 1) {
                return new Locale(ls[0]);
            }
            if (ls.length == 2) {
                return new Locale(ls[0], ls[1]);
            }
            // Tags with three or more parts, like "zh-Hans-CN", get the default locale.
            return Locale.getDefault();
        }
        return Locale.getDefault();
    }
}
