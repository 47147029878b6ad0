/*
 * Turns plain strings that use '{' and '}' markers into Android HTML or Spanned text. Text between
 * the markers is coloured, bolded or shrunk depending on the method. The colour variants read a
 * default colour from AppInfoService and pass it through normalizeColor. The toHtmlText overloads
 * then render the markup with Html.fromHtml. A few small string and list helpers are kept
 * alongside.
 */
package com.didi.sdk.business.core.home.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.AppInfoService;

import java.util.List;

public final class HtmlTextUtils {

    private static final String CLOSE_BRACE = "}";

    private static final String BOLD_CLOSE = "</b>";

    private static final String BOLD_OPEN = "<b>";

    private static final String OPEN_BRACE = "{";

    /**
     * Closes the surrounding bold first. This makes the braced span render small and non-bold
     * inside toBoldMarkup's outer <b> wrapper.
     */
    private static final String SMALL_OPEN_MARKER = BOLD_CLOSE + "<small><small><small>";

    /**
     * Reopens bold after the small span so that any text following '}' is bold again.
     */
    private static final String SMALL_CLOSE_MARKER = "</small></small></small>" + BOLD_OPEN;

    private HtmlTextUtils() {
    }

    /***
     * 根据提供的字符转进行判断，是否处理
     *
     * @param text 字符串
     * @return true返回空，false，非空
     */
    public static boolean isEmpty(String text) {
        // Whitespace-only input and the literal text "null" both count as empty. The "null"
        // comparison is on the untrimmed text, so " null" is not empty.
        return text == null || text.trim().length() <= 0 || "null".equals(text);
    }


    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static boolean equals(String str1, String str2) {
        // Handles two nulls, or the same instance, by reference before any equals() call.
        if (str1 == str2) {
            return true;
        }
        if (str1 == null) {
            // Reached only when str1 is null and str2 is not. str2.equals(null) is false, so the
            // method returns false.
            return str2.equals(str1);
        }

        return str1.equals(str2);
    }

    /**
     * 字符串转换成Html富文本字符串，被{}包含的地方显示金额
     *
     * @param string 原始字符串
     */
    public static String toHtml(String string) {
        // Each brace is replaced independently. Unpaired or nested braces produce unbalanced
        // <font> tags. The result is an HTML string, not rendered text.
        if (!(isEmpty(string))) {
            String color = AppInfoService.getInstance().getHtmlColor();
            string = string.replace(OPEN_BRACE, "<font color='" + normalizeColor(color) + "'>");
            string = string.replace(CLOSE_BRACE, "</font>");
            // Newlines become <br> because HTML parsing collapses raw line breaks into spaces.
            string = string.replace("\n", "<br>");
        }
        return string;
    }

    /**
     * 字符串转换成Html富文本字符串，被{}包含的地方显示金额
     *
     * @param string 原始字符串
     */
    private static String toColoredHtml(String string, String priceColor) {
        if (!(isEmpty(string))) {
            string = string.replace(OPEN_BRACE, "<font color='" + priceColor + "'>");
            string = string.replace(CLOSE_BRACE, "</font>");
            string = string.replace("\n", "<br>");
        }
        return string;
    }

    /**
     * 字符串转换成Html富文本字符串，被{}包含的地方显示金额
     *
     * @param string 原始字符串
     */
    private static String toStrongColoredHtml(String string, String priceColor) {
        if (!(isEmpty(string))) {
            // strong wraps font, so the matching close order here is "</font></strong>".
            string = string.replace(OPEN_BRACE, "<strong><font color='" + priceColor + "'>");
            string = string.replace(CLOSE_BRACE, "</font></strong>");
            string = string.replace("\n", "<br>");
        }
        return string;
    }

    /**
     * 字符串转换成Html styled "数字" by "样式"
     *
     * @param string 原始字符串
     */
    public static CharSequence toHtmlText(String string, String priceColor, boolean priceBold) {
        if (!(isEmpty(string))) {
            if (priceBold) {
                return Html.fromHtml(toStrongColoredHtml(string, priceColor));
            }
            return Html.fromHtml(toColoredHtml(string, priceColor));
        }
        // Empty, whitespace-only or "null" input is returned as is, possibly null, without being
        // parsed as HTML.
        return string;
    }

    /**
     * 字符串转换成Html styled "数字" by "样式"
     *
     * @param string 原始字符串
     */
    public static CharSequence toHtmlText(String string, String priceColor) {
        return toHtmlText(string, priceColor, false);
    }

    public static CharSequence toHtmlTextDefaultColor(String string) {
        String priceColor = AppInfoService.getInstance().getHtmlColor();
        return toHtmlText(string, normalizeColor(priceColor));
    }

    public static CharSequence toHtmlTextDefaultColor(String string, boolean priceBold) {
        String priceColor = AppInfoService.getInstance().getHtmlColor();
        return toHtmlText(string, normalizeColor(priceColor), priceBold);
    }

    /**
     * 调整字符串长度，标准字符串长度为7，9，不是7或9是为不合法的字符串，内部直接重置为标准的默认颜色
     *
     * @param color 字符串
     * @return 修整后的颜色，#ffffff
     */
    private static String normalizeColor(String color) {
        // The getHtmlColor() result is accepted only at 7 chars (#RRGGBB) or 9 chars (#AARRGGBB).
        // Any other length falls back to the default colour.
        if (color.length() > 9 || color.length() < 7) {
            BusinessLogger.getInstance().logError("不合法的十六进制颜色值");
            return "#46648C";
        } else if (color.length() == 9) {
            // Drops the two alpha characters. For example, "#FF46648C" has substring "FF", and the
            // first match is removed to give "#46648C". replaceFirst treats the substring as a
            // regex and removes its first occurrence, which is at index 1.
            return color.replaceFirst(color.substring(1, 3), "");
        } else if (color.length() == 7) {
            return color;
        }
        // Reached only for length 8, which returns the default without logging an error.
        return "#46648C";
    }

    /**
     * Convert a marked up string into spanned text.
     */
    public static CharSequence toSpannedMarkup(String str) {
        if (!isEmpty(str)) {
            return Html.fromHtml(toBoldMarkup(str));
        }
        return str;
    }

    /**
     * Convert a string with markers into HTML text.
     */
    public static String toBoldMarkup(String str) {
        if (!isEmpty(str)) {
            // Example: "a{b}c" becomes
            // "<b>a</b><small><small><small>b</small></small></small><b>c</b>". The whole text is
            // bold except the braced part, which is small.
            str = BOLD_OPEN + str + BOLD_CLOSE;
            str = str.replace(OPEN_BRACE, SMALL_OPEN_MARKER);
            str = str.replace(CLOSE_BRACE, SMALL_CLOSE_MARKER);
        }
        return str;
    }

    public static boolean isNotEmpty(List list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        return true;
    }

    public static String[] splitBraces(String s) {
        // Null and empty input return null, not an array. Callers must check for this.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        String[] arr = new String[2];
        int start = s.indexOf(OPEN_BRACE);
        int end = s.indexOf(CLOSE_BRACE);
        // The fallback split is used when there is no brace pair or the '}' comes before the '{'.
        // In that case the text is split after two characters: "abc" gives ["ab", "c"].
        if (start == -1 || end == -1 || start >= end) {

            try {
                arr[0] = s.substring(0, 2);
                arr[1] = s.substring(2);
            } catch (Exception e) {
                // Input shorter than two characters makes substring throw. For example, "a" gives
                // ["a", null].
                arr[0] = s;
                arr[1] = null;
            }

            return arr;

        }
        arr[0] = s.substring(0, start);
        // Only the first brace pair is used, and text after '}' is dropped. Example:
        // "Total{12}yuan" gives ["Total", "12"].
        arr[1] = s.substring(start + 1, end);
        return arr;
    }
}
