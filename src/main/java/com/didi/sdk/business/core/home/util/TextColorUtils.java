/*
 * Colours braced spans with a fixed colour instead of the app-provided one.
 */
package com.didi.sdk.business.core.home.util;

public final class TextColorUtils {
    /**
     * The same value that normalizeColor falls back to.
     */
    public static final String DEFAULT_TEXT_COLOR = "#46648C";

    private TextColorUtils() {
    }

    public static CharSequence colorText(String text) {
        return HtmlTextUtils.toHtmlText(text, DEFAULT_TEXT_COLOR);
    }
}
