package com.didi.safety.onesdk.util;

/** Texts of the capture pages as the server sends them: escaped line breaks ("\\n") become line breaks. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String format(String text) {
        return text == null ? "" : text.replace("\\n", "\n");
    }
}
