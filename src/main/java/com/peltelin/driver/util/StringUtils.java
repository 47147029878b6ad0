package com.peltelin.driver.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Text helpers. Server texts mark the parts to stress with braces, e.g. "arrive in {5} min".
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    public static String getString(Context context, int resId, Object... args) {
        if (context == null) {
            return "";
        }
        return args == null || args.length == 0 ? context.getString(resId) : context.getString(resId, args);
    }

    public static String formatString(Context context, int resId, Object... args) {
        return getString(context, resId, args);
    }

    /** The percent label of a download that has just started. */
    public static String formatPercent(Context context, int resId) {
        return getString(context, resId, 0);
    }

    /** Shows the braced parts in the given colour. */
    public static CharSequence highlight(String text, int color) {
        return mark(text, true, color);
    }

    /** Shows the braced parts in bold. */
    public static CharSequence formatText(String text) {
        return formatMsgText(text, true);
    }

    /** Drops the braces; the braced parts are bold when {@code bold}. */
    public static CharSequence formatMsgText(String text, boolean bold) {
        if (!bold) {
            return text == null ? "" : text.replace("{", "").replace("}", "");
        }
        return mark(text, false, 0);
    }

    private static CharSequence mark(String text, boolean colored, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (text == null) {
            return sb;
        }
        int from = 0;
        while (from < text.length()) {
            int open = text.indexOf('{', from);
            int close = open < 0 ? -1 : text.indexOf('}', open + 1);
            if (open < 0 || close < 0) {
                sb.append(text.substring(from));
                break;
            }
            sb.append(text, from, open);
            int start = sb.length();
            sb.append(text, open + 1, close);
            Object span = colored ? new ForegroundColorSpan(color) : new StyleSpan(Typeface.BOLD);
            sb.setSpan(span, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = close + 1;
        }
        return sb;
    }
}
