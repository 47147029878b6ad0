/*
 * Turns brace-tagged strings into styled text for a TextView. setTaggedText picks a path: text
 * without both braces is set as is, text containing "type=" goes through applyStyles, and other
 * tagged text goes through highlight. applyStyles splits the text into plain and typed segments
 * and applies strikethrough or a fixed colour, while highlight strips each brace pair and colours
 * what it enclosed. A separate highlight overload colours case-insensitive query matches instead
 * of tags. All methods are static and keep no state between calls.
 */
package com.sdk.address.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.didi.sdk.tools.utils.TextUtil;
import com.sdk.address.address.confirm.departure.SpanStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlightUtil {


    /**
     * 开始标签：左大括号"{"
     */
    public static final char OPEN_BRACE = '{';
    /**
     * 结束标签：右大括号"}"
     */
    public static final char CLOSE_BRACE = '}';

    /**
     * 区间类型定义
     */
    private static final int TYPE_PLAIN = 1;
    /**
     * Type numbers come from the two digits after "type=", so "02" selects strikethrough and "04"
     * the colour span; any other number leaves the segment unstyled.
     */
    private static final int TYPE_STRIKETHROUGH = 2;
    private static final int TYPE_COLOR = 4;

    /**
     * 高亮/着色正则
     */
    private static final String TAG_REGEX = "\\{[^}]*\\}";

    /**
     * A color of -1 selects the default orange of highlight(CharSequence), and any other value is
     * used as the highlight colour; on the typed path the color is not used.
     */
    public static void setTaggedText(TextView textView, String text, int color) {
        // 添加高亮/删除线/配色功能
        if (TextHighlightUtil.hasTags(text)) {
            if (TextHighlightUtil.hasTypeAttribute(text)) {
                // 按标签中的类型做文字设置
                applyStyles(textView, text);
            } else {
                // 只有高亮时，使用默认或指定颜色
                if (color == -1){
                    textView.setText(TextHighlightUtil.highlight(text));
                }else{
                    textView.setText(TextHighlightUtil.highlight(text,color));
                }
            }
        } else {
            // 没有高亮时，就直接设置
            textView.setText(text);
        }
    }

    // 解析文字样式，一次解析，一次设置
    private static void applyStyles(TextView textView, String taggedText) {
        List<SpanStyle> spans = new ArrayList<>();
        int usedLen = taggedText.length();

        // 1. 拆封那些带标签的区间
        int newStart = 0;
        int newEnd = 0;

        // Each char is visited once: a '{' closes the plain segment since the previous '}', a '}'
        // closes a tagged segment, and the last char, if it is not '}', closes a trailing plain
        // segment. For "ab{type=04:cd}e" this yields "ab" (type -1), "cd" (type 4) and "e" (type
        // -1).
        for (int i = 0; i < usedLen; ++i) {
            SpanStyle span = null;
            char ch = taggedText.charAt(i);
            if (ch == OPEN_BRACE) {
                newStart = i;
                span = new SpanStyle();
                // 如果不是第一对标签，跳过上一个右括号
                span.text = taggedText.substring(newEnd == 0 ? 0 : newEnd + 1, newStart);
                span.type = -1;
                spans.add(span);
            }
            else if (ch == CLOSE_BRACE) {
                newEnd = i;
                // 标签格式：左括号后为"type="和两位类型数字（第6、7位），第8位为分隔符，文字从第9位开始
                int startLen = 9;
                span = new SpanStyle();
                // The typed form needs at least nine chars from '{' to '}', "type=" right after
                // '{' and two digits after it. In the example '{' is at 2 and '}' at 13, so 13 >=
                // 11, the digits at 8 and 9 give 04, and the text is taken from 11 to 13. Anything
                // else keeps the whole brace contents as an untyped segment.
                if (newEnd >= newStart + startLen && taggedText.startsWith("type=", newStart + 1)
                        && Character.isDigit(taggedText.charAt(newStart + 6))
                        && Character.isDigit(taggedText.charAt(newStart + 7))) {
                    span.text = taggedText.substring(newStart + startLen, newEnd);
                    // Offsets 6 and 7 of the sub-sequence starting at '{' are the same chars as
                    // newStart + 6 and newStart + 7 checked above, so the parse sees exactly two
                    // digits.
                    span.type = Integer.parseInt(taggedText.subSequence(newStart, newEnd).subSequence(6, 8).toString());
                } else {
                    span.text = taggedText.substring(newStart + 1, newEnd);
                    span.type = -1;
                }
                spans.add(span);
            }

            if (i == taggedText.length() - 1 && ch != CLOSE_BRACE) {
                // 末尾没有右括号时，剩余文字作为普通段
                span = new SpanStyle();
                if (newEnd == 0) {
                    span.text = taggedText.substring(newEnd, usedLen);
                } else {
                    // 跳过上一个右括号
                    span.text = taggedText.substring(newEnd + 1, usedLen);
                }
                span.type = -1;
                spans.add(span);
            }
        }


        // 2. 计算每段的起始位置,为设置文字做准备
        StringBuffer multStyledText = new StringBuffer();
        int len = spans.size();
        // Each segment's start is raised by the summed lengths of all earlier segments; with "ab",
        // "cd" and "e" the ranges become 0-2, 2-4 and 4-5 in the joined text "abcde".
        for (int i =0; i < len; i++ ) {
            SpanStyle style = spans.get(i);
            multStyledText.append(style.text);
            for (int j = 0; j < i; j++) {
                style.start += spans.get(j).text.length();
            }
            style.end = style.start + style.text.length();
        }

        // 3. 设置分段样式
        SpannableString finalText = new SpannableString(multStyledText);
        len = spans.size();
        for (int i = 0; i < len; i++) {
            SpanStyle styleEntry = spans.get(i);
            CharacterStyle cs = null;
            // Type -1 and any unlisted number fall to default and get no span, as TYPE_PLAIN does.
            switch (styleEntry.type) {
                case TYPE_COLOR:
                    cs = new ForegroundColorSpan(Color.rgb(118, 184, 164));
                    break;

                case TYPE_PLAIN:
                    break;
                case TYPE_STRIKETHROUGH:
                    cs = new StrikethroughSpan();
                    break;

                default:
                    break;
            }

            if (cs != null) {
                // INCLUSIVE_EXCLUSIVE extends a span over text later inserted at its start but not
                // at its end.
                finalText.setSpan(cs, styleEntry.start, styleEntry.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(finalText);
    }

    /**
     * True when both braces occur anywhere, in any order; it does not check that they form a pair.
     */
    public static boolean hasTags(String text) {
        return text.contains("{") && text.contains("}");
    }

    // 是否有扩展属性，比如字体等
    private static boolean hasTypeAttribute(String text) {
        // Any occurrence of "type=" sends the whole string down the typed path of setTaggedText.
        return text.contains("type=");
    }

    /**
     * Returns the index of the first '{', falling back to 0 when the string has none.
     */
    private static int findFirstOpenBrace(String text) {
        int firstOpenBrace = 0;
        int len = text.length();
        for (int i = 0; i < len; ++i) {
            if (text.charAt(i) == OPEN_BRACE) {
                firstOpenBrace = i;
                break;
            }
        }
        return firstOpenBrace;
    }

    /**
     * Scans back from the last index down to index 1 for a '}', falling back to the last index
     * when none is found.
     */
    private static int findLastCloseBrace(String text) {
        int lastCloseBrace = text.length() - 1;
        for (int i = text.length() - 1; i > 0; --i) {
            if (text.charAt(i) == CLOSE_BRACE) {
                lastCloseBrace = i;
                break;
            }
        }
        return lastCloseBrace;
    }

    /**
     * Start and end of one regex match; end is exclusive, as Matcher.end gives it.
     */
    static class TagRange {
        public final int start;
        public final int end;

        public TagRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * 字符串高亮，支持多个高亮
     */
    public static CharSequence highlight(CharSequence s) {
        return highlight(s, "#FC9153");
    }


    /**
     * 字符串高亮，支持多个高亮
     */
    public static CharSequence highlight(CharSequence s, String colorHex) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return highlight(s, Color.parseColor(colorHex));
    }


    /**
     * 字符串高亮，支持多个高亮
     */

    public static CharSequence highlight(CharSequence s, int color) {
        // Null or empty input yields an empty string rather than null.
        if (s == null || TextUtil.isEmpty(s.toString())) {
            return "";
        }else{
            Pattern pattern = Pattern.compile(TAG_REGEX);
            Matcher matcher = pattern.matcher(s);
            // Matches are pushed in order and popped from the last, so each deletion only shifts
            // text after the ranges still waiting on the stack.
            Stack<TagRange> stack = new Stack<>();
            while (matcher.find()) {
                stack.push(new TagRange(matcher.start(), matcher.end()));
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(s);
            while (stack.size() > 0) {
                TagRange range = stack.pop();
                // Deleting the '{' shifts the match left by one, so its '}', first at end - 1, is
                // now at end - 2. For "a{bc}d" with range 1 to 5, removing index 1 gives "abc}d",
                // removing index 3 gives "abcd", and the span covers 1 to 3, which is "bc".
                ssb.delete(range.start, range.start + 1);
                ssb.delete(range.end - 2, range.end - 1);
                ssb.setSpan(new ForegroundColorSpan(color), range.start, range.end - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return ssb;
        }
    }

    /**
     * Colours every case-insensitive occurrence of query in text, as a search list does.
     */
    public static CharSequence highlight(int color, String text, String query) {
        // Null text gives an empty string; empty text or an empty query returns the text unstyled.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(query)) {
            return text == null ? "" : text;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        String lower = text.toLowerCase();
        String q = query.toLowerCase();
        // The search resumes after each match, so matches never overlap: query "aa" in "aaa"
        // colours only the first two chars.
        for (int at = lower.indexOf(q); at >= 0; at = lower.indexOf(q, at + q.length())) {
            ssb.setSpan(new ForegroundColorSpan(color), at, at + q.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
}
