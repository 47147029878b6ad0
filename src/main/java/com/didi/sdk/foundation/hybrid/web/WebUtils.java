/*
 * Two static helpers for the hybrid web layer: one builds a random string of lowercase letters and
 * digits, and one checks whether any of several apps is installed.
 */
package com.didi.sdk.foundation.hybrid.web;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.didi.sdk.tools.utils.TextUtil;

import java.util.Random;

public class WebUtils {

    private static final String ALPHA_NUMERIC_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 产生随机字符
     *
     * @param length 随机字符串长度
     */
    public static String randomString(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("length < 0");
        }

        // Each character is drawn uniformly from the 36 letters and digits with java.util.Random,
        // and length 0 gives an empty string.
        Random random = new Random();
        char[] chars = new char[length];
        for (int i = 0; i < length; ++i) {
            chars[i] = ALPHA_NUMERIC_CHARS.charAt(random.nextInt(ALPHA_NUMERIC_CHARS.length()));
        }

        return new String(chars);
    }

    /**
     * Takes comma-separated package names and returns true at the first one the PackageManager
     * resolves. A name that is not found is skipped, and any other exception, including one from
     * getting the context, ends the check with false.
     */
    public static boolean isAppInstalled(String packages) {
        if (TextUtil.isEmpty((CharSequence) packages)) {
            return false;
        }
        try {
            String[] strings = packages.split(",");
            PackageManager pckManager = HybridSpiDepsApi.getContext().getPackageManager();

            if (strings != null && strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    try {
                        PackageInfo packageInfo = pckManager.getPackageInfo(strings[i], PackageManager.GET_ACTIVITIES);
                        if (packageInfo != null) {
                            return true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }

        } catch (Exception e) {

        }
        return false;
    }
}
