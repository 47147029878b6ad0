package com.didi.sdk.map.mappoiselect.recommend.name;

import android.text.TextUtils;

/** Breaks a recommended pick-up point's name into the lines its label shows. */
public final class NameSplitter {

    /** Characters a line of a Chinese label holds. */
    static final int LINE_LENGTH = 8;
    /** Characters a Latin label shows on one line without a fixed width. */
    static final int LATIN_LINE_LENGTH = 14;

    private NameSplitter() {
    }

    /**
     * A Latin name: null when empty; {name, "y"} when it fits on one line, so the label keeps its
     * own width; {name} when it is longer and the label wraps at a fixed width.
     */
    public static String[] splitName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String trimmed = name.trim();
        if (trimmed.length() <= LATIN_LINE_LENGTH) {
            return new String[]{trimmed, "y"};
        }
        return new String[]{trimmed};
    }

    /** The name in lines of LINE_LENGTH characters; count[0] gets the number of lines. */
    public static String splitNameWithCount(String name, int[] count) {
        if (TextUtils.isEmpty(name)) {
            if (count != null && count.length > 0) {
                count[0] = 0;
            }
            return "";
        }
        String trimmed = name.trim();
        StringBuilder lines = new StringBuilder();
        int lineCount = 0;
        for (int start = 0; start < trimmed.length(); start += LINE_LENGTH) {
            if (lineCount > 0) {
                lines.append('\n');
            }
            lines.append(trimmed, start, Math.min(trimmed.length(), start + LINE_LENGTH));
            lineCount++;
        }
        if (count != null && count.length > 0) {
            count[0] = lineCount;
        }
        return lines.toString();
    }
}
