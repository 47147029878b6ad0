/*
 * Formats a string into a styled CharSequence using one fixed highlight color.
 */
package com.peltelin.driver.msg.msgbox.util;

import com.didi.sdk.tools.utils.TextUtil;

public final class ColorText {

    public static final String highlightColor = "#46648C";

    private ColorText() {
    }

    public static CharSequence highlight(String text) {
        // Passes the text and the fixed color to TextUtil.toHtmlSpanned and returns the result.
        return TextUtil.toHtmlSpanned(text, highlightColor);
    }

}
