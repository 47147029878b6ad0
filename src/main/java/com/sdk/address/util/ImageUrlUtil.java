package com.sdk.address.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Asks the image server for an icon at the size it is shown.
 */
public final class ImageUrlUtil {

    private ImageUrlUtil() {
    }

    /** url with the width and height in pixels as its "w" and "h" parameters; an empty url stays as it is. */
    public static String getSizedUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height))
                .build().toString();
    }
}
