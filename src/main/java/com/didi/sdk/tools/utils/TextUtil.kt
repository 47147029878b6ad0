/*
 * Turns plain strings into styled text for Android views in two ways. One way rewrites
 * brace-marked strings such as "a{b}c" into HTML font and strong tags, and may then parse them
 * with Html.fromHtml into a Spanned. The other way builds or changes a SpannableString: it finds
 * either the first occurrence of a symbol or a single pair of bracket characters, then attaches
 * color, size or bold spans to that range. Many entry points first screen input with isEmpty, so
 * null, blank and the literal String "null" fall back to null, to the input itself or to an empty
 * SpannableString, depending on the method.
 */
package com.didi.sdk.tools.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * Holds no state; every public helper lives in the companion and carries JvmStatic, so Java calls
 * them as TextUtil.name(...).
 */
class TextUtil {

    companion object {

        /**
         * Treats null, whitespace-only text and the exact String "null" as empty. The "null"
         * comparison uses String equality, so it matches only when the argument is a String; a
         * SpannableString holding "null" counts as non-empty. Many helpers below use this test, so
         * changing it shifts their fallback paths.
         */
        @JvmStatic
        fun isEmpty(charSequence: CharSequence?)
                = charSequence == null || charSequence.isBlank() || "null" == charSequence


        /**
         * Null-safe content comparison via TextUtils.equals: two nulls are equal, otherwise the
         * characters are compared, so a String and a SpannableString with the same text are equal.
         */
        @JvmStatic
        fun equals(c1: CharSequence?, c2: CharSequence?) = TextUtils.equals(c1, c2)

        /**
         * Same TextUtils.equals comparison as equals under another name; isEqual below is a third
         * alias.
         */
        @JvmStatic
        fun isSameText(c1: CharSequence?, c2: CharSequence?) = TextUtils.equals(c1, c2)

        @JvmStatic
        fun isEqual(c1: CharSequence?, c2: CharSequence?) = TextUtils.equals(c1, c2)

        /**
         * 将{xxx}的部分换成color颜色的HTML文本
         */
        @JvmStatic
        fun toHtmlString(src: String?, color: String?): String? = getHighlightTxt(src, color)

        /**
         * 将{xxx}的部分标记成color颜色
         */
        @JvmStatic
        fun toHtmlSpanned(src: String?, color: String?): CharSequence? = getHtmlFormat(src, color)

        /**
         * The Int color goes through colorHex, so its alpha byte is dropped before the HTML is
         * built.
         */
        @JvmStatic
        fun toHtmlSpanned(src: String?, color: Int): CharSequence? = getHtmlFormat(src, colorHex(color))

        /**
         * 将{xxx}的部分标记成color颜色，bold 时并加粗
         */
        @JvmStatic
        fun toHtmlSpanned(src: String?, color: String?, bold: Boolean): CharSequence? = getHtmlFormat(src, color, bold)

        /**
         * 将{xxx}的部分标记成color颜色并加粗
         */
        @JvmStatic
        fun toHtmlSpannedTitle(src: String?, color: Int): CharSequence? = getHtmlFormat(src, colorHex(color), true)

        /**
         * Keeps only the low 24 RGB bits and formats them as six upper-case hex digits, for
         * example 0x80FF8000 becomes "#FF8000".
         */
        private fun colorHex(color: Int) = String.format("#%06X", color and 0xFFFFFF)

        /**
         * 将{xxx}的部分标记成特殊颜色
         */
        @JvmStatic
        fun getHtmlFormat(src: String?, color: String?) = getHtmlFormat(src, color, false)

        /**
         * 将{xxx}的部分标记成特殊颜色
         */
        @JvmStatic
        fun getHtmlFormat(src: String?, color: String?, isStrong: Boolean): CharSequence? {
            // Input that isEmpty rejects skips HTML parsing and is returned as-is, so a null,
            // blank or "null" String comes back unchanged rather than as a Spanned.
            return if (!isEmpty(src)) {
                // isStrong selects the variant that wraps each brace pair in strong as well as
                // font; either way the marked string is parsed by Html.fromHtml.
                if (isStrong) Html.fromHtml(getHighlightAndBoldTxt(src, color))
                else Html.fromHtml(getHighlightTxt(src, color))
            } else src
        }

        /**
         * 将源文本String中的所有{}换成color颜色高亮
         * @return 加了HTML标签的文本
         */
        @JvmStatic
        fun getHighlightAndBoldTxt(src: String?, color: String?): String? {
            return if (!isEmpty(src)) {
                // Each '{' and '}' is replaced on its own with no pairing check, so the tags only
                // nest properly when braces are balanced. color is inserted verbatim into the
                // attribute. Newlines become <br> because HTML parsing folds raw line breaks into
                // spaces. Example: "a{b}" with "#FF0000" gives "a<strong><font
                // color='#FF0000'>b</font></strong>".
                src!!.replace("{", "<strong><font color='$color'>").replace("}", "</font></strong>").replace("\n", "<br>")
            } else src
        }

        /**
         * 将源文本String中的所有{}换成color颜色高亮
         * @return 加了HTML标签的文本
         */
        @JvmStatic
        fun getHighlightTxt(src: String?, color: String?): String? {
            return if (!isEmpty(src)) {
                // Same rewrite without strong: "x{y}\nz" with "#00FF00" becomes "x<font
                // color='#00FF00'>y</font><br>z".
                src!!.replace("{", "<font color='$color'>").replace("}", "</font>").replace("\n", "<br>")
            } else src
        }

        /**
         * 将源文本的指定范围内变色
         */
        @JvmStatic
        fun getHighlightTxt(src: String, symbol: String, color: Int): Spannable? {
            // Only the first occurrence of symbol is styled; later repeats stay plain. An empty or
            // "null" symbol, or one not found, falls through to the plain result at the end.
            if (!(isEmpty(src) || isEmpty(symbol) || !src.contains(symbol))) {
                val p = src.indexOf(symbol)
                if (p != -1) {
                    val spannableString = SpannableString(src)
                    // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range
                    // out of the color.
                    spannableString.setSpan(ForegroundColorSpan(color), p, p + symbol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    return spannableString
                }
            }
            // The fallback always returns a non-null SpannableString; src such as "  " or "null"
            // becomes "".
            return SpannableString(if (isEmpty(src)) "" else src)
        }

        /**
         * 文本符号后面的文本缩小
         */
        @JvmStatic
        fun getSmallTxt(src: String, symbol: String, scale: Float): SpannableString? {
            // Unlike getSmallTxtOrNull, this never returns null: when no span applies, the text is
            // wrapped unstyled, with empty input mapped to "".
            return getSmallTxtOrNull(src, symbol, scale) ?: SpannableString(if (TextUtil.isEmpty(src)) "" else src)
        }

        /**
         * 文本符号后面的文本缩小
         */
        @JvmStatic
        fun getSmallTxtOrNull(src: String, symbol: String, scale: Float): SpannableString? {
            if (!(isEmpty(src) || isEmpty(symbol) || !src.contains(symbol))) {
                val p = src.indexOf(symbol)
                if (p != -1) {
                    val spannableString = SpannableString(src)
                    // Scales everything after the first symbol up to the end of the text, not the
                    // symbol itself. Example: "¥12.50" with "." gives p = 3, so "50" at range 4..6
                    // is resized by scale.
                    spannableString.setSpan(RelativeSizeSpan(scale), p + symbol.length, src.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    return spannableString
                }
            }
            // Null signals that nothing was styled, so callers can choose their own fallback.
            return null
        }

        /**
         * 仅文字符号部分文本大小缩小
         */
        @JvmStatic
        fun getTargetSmallTxt(src: String, symbol: String, scale: Float): SpannableString? {
            // Non-null wrapper over getTargetSmallTxtOrNull, with the same "" fallback for empty
            // src as getSmallTxt.
            return getTargetSmallTxtOrNull(src, symbol, scale) ?: SpannableString(if (TextUtil.isEmpty(src)) "" else src)
        }

        /**
         * 仅文字符号部分文本大小缩小
         */
        @JvmStatic
        fun getTargetSmallTxtOrNull(src: String, symbol: String, scale: Float): SpannableString? {
            if (!(isEmpty(src) || isEmpty(symbol) || !src.contains(symbol))) {
                val p = src.indexOf(symbol)
                if (p != -1) {
                    val spannableString = SpannableString(src)
                    // Only the symbol's own characters are scaled: "12元" with "元" resizes range
                    // 2..3.
                    spannableString.setSpan(RelativeSizeSpan(scale), p, p + symbol.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    return spannableString
                }
            }
            return null
        }

        /**
         * Adds a size span to an existing SpannableString but finds symbol in src, not in string.
         * The indexes from src are applied to string, so both must hold the same text layout; an
         * index past string's length makes setSpan throw. Returns string itself, changed, or null
         * when string is null.
         */
        @JvmStatic
        fun applyTargetSmallTxt(
                string: SpannableString?,
                src: String,
                symbol: String,
                scale: Float
        ): SpannableString? {
            if (string == null) {
                return null
            }
            if (!(isEmpty(src) || isEmpty(symbol) || !src.contains(symbol))) {
                val p = src.indexOf(symbol)
                if (p != -1) {
                    string.setSpan(RelativeSizeSpan(scale), p, p + symbol.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            return string
        }

        /**
         * 将字符串中{xxx}的xxx加粗
         *
         * @param src 字符串
         */
        @JvmStatic
        fun highlightBold(src: String?): CharSequence? {
            // Passing 0 for both size and color turns off those spans in highlight, leaving bold
            // only.
            return highlight(src, 0, 0, true)
        }

        /**
         * 将字符串中{xxx}的xxx改变字体颜色
         *
         * @param src   字符串
         * @param color 将{xxx}中替换文字颜色
         */
        @JvmStatic
        fun highlightColor(src: String?,
                           color: Int): CharSequence? {
            // Size 0 and isBold false leave only the color span; a color of 0 would apply nothing
            // at all.
            return highlight(src, 0, color, false)
        }

        /**
         * 将字符串中{xxx}的xxx改变字体大小,字体颜色,和是不是加粗
         *
         * @param isBold         是否加粗
         * @param symbolFontSize {xxx}名称字号，使用默认字体大小也可以
         * @param color          {xxx}名称字体颜色
         * @param src            字符串
         */
        @JvmStatic
        fun highlight(src: String?,
                      symbolFontSize: Int,
                      color: Int,
                      isBold: Boolean): CharSequence? {
            // Null in gives null out; unlike most helpers, blank or "null" text is not filtered
            // here.
            if (src == null) {
                return null
            }
            var source: CharSequence = src
            var tempLeft: CharSequence = src
            var tempRight: CharSequence = src
            var closeBraceCount = 0
            var openBraceCount = 0
            // Braces are counted over the whole string; styling happens only when there is exactly
            // one '{' and one '}' and the '{' comes first.
            for (i in 0 until tempLeft.length) {
                if (tempLeft[i] == '{') {
                    openBraceCount++
                }
            }

            for (i in 0 until tempRight.length) {
                if (tempRight[i] == '}') {
                    closeBraceCount++
                }
            }
            val openBraceIndex = tempLeft.indexOf('{')
            val closeBraceIndex = tempLeft.indexOf('}')
            // Any other shape, such as "{a}{b}" or "}a{", falls through, and the original String,
            // braces included, is returned unstyled.
            if (openBraceCount == 1 && closeBraceCount == 1 && openBraceIndex < closeBraceIndex) {
                val lefIndex: Int = tempLeft.indexOf('{')
                val rightIndex: Int = tempLeft.indexOf('}')
                // Removing both braces shifts the inner text left by one, so it runs from lefIndex
                // up to rightIndex - 1. Example: "a{bc}d" has indexes 1 and 4, and "abcd" then
                // carries the spans on 1..3, covering "bc".
                val temp = src.replace("{", "").replace("}", "")
                source = SpannableString(temp)
                // 0 acts as "no color", so fully transparent black cannot be applied through this
                // method.
                if (color != 0) {
                    source.setSpan(ForegroundColorSpan(color), lefIndex, rightIndex - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                if (isBold) {
                    source.setSpan(StyleSpan(Typeface.BOLD), lefIndex, rightIndex - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                if (symbolFontSize > 0) {
                    // The size span is built with dip = true, so symbolFontSize is in dp; 0 or a
                    // negative value skips it.
                    source.setSpan(AbsoluteSizeSpan(symbolFontSize, true), lefIndex, rightIndex - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            return source
        }

        /**
         * 将文本中符合symbol的部分改变文字颜色和大小
         *
         * @param src    原始文本
         * @param symbol 需要变色的符号，比如“（这是符号）”
         */
        @JvmStatic
        fun getHighLightScaledTxt(src: String,
                                  symbol: String,
                                  color: Int,
                                  scale: Float): Spannable? {
            // Same first-occurrence lookup as getHighlightTxt, with color and relative size spans
            // on the same range; the fallback maps empty src to "".
            if (!(isEmpty(src) || isEmpty(symbol) || !src.contains(symbol))) {
                val p = src.indexOf(symbol)
                if (p != -1) {
                    val spannableString = SpannableString(src)
                    spannableString.setSpan(ForegroundColorSpan(color), p, p + symbol.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(RelativeSizeSpan(scale), p, p + symbol.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    return spannableString
                }
            }

            return SpannableString(if (isEmpty(src)) "" else src)
        }

        /**
         * 将文本中符合symbol的部分应用symbolStyleFun样式
         *
         * @param string   原始[SpannableString]对象
         * @param symbol   需要应用样式的符号
         * @param symbolStyleFun 样式函数，参数为[SpannableString]对象及起始和结束索引
         */
        @JvmStatic
        fun applyTargetTxtStyle(
                string: SpannableString?,
                symbol: String?,
                symbolStyleFun: (SpannableString, Int, Int) -> SpannableString
        ): SpannableString? {
            // Returns null, not the input, for a null or blank SpannableString.
            if (string == null || isEmpty(string)) {
                return null
            }
            if (symbol != null && !isEmpty(symbol)) {
                val temp = string.subSequence(0, string.length)
                // Searches the full current text of string and finds only the first occurrence of
                // symbol.
                val p = temp.indexOf(symbol)
                if (p != -1) {
                    // symbolStyleFun receives string with the start and exclusive end, and must
                    // add its spans to that same object. Its return value is ignored, so a
                    // function that builds and returns a new object has no effect.
                    symbolStyleFun(string, p, p + symbol.length)
                }
            }
            return string
        }

        @JvmStatic
        fun applyTargetTxtScaleStyle(string: SpannableString?,
                                     symbol: String?,
                                     scale: Float): SpannableString? {
            // These single-call wrappers differ only in the style function passed to
            // applyTargetTxtStyle; lookup, null and not-found rules all come from it.
            return applyTargetTxtStyle(string, symbol, ScaleSymbolSpanAlt(scale))
        }

        /**
         * 将文本中符合symbol的部分改变文字大小。
         * [symbolFontSize] ，[isDp] 控制字体大小，如果[isDp]为true则为dip，
         * 如果[isDp]为false则为px
         */
        @JvmStatic
        fun applyTargetTxtFontSizeStyle(string: SpannableString?,
                                        symbol: String?,
                                        symbolFontSize: Int,
                                        isDp: Boolean = false): SpannableString? {
            // isDp defaults to false, so symbolFontSize is in pixels unless stated. Without
            // JvmOverloads, Java callers must pass isDp explicitly.
            return applyTargetTxtStyle(string, symbol, FontSizeDpSymbolSpanAlt(symbolFontSize, isDp))
        }

        /**
         * 将文本中符合symbol的部分改变加粗
         */
        @JvmStatic
        fun applyTargetTxtBoldStyle(string: SpannableString?,
                                    symbol: String?): SpannableString? {
            return applyTargetTxtStyle(string, symbol, PlainSymbolSpan)
        }

        /**
         * 将文本中符合symbol的部分改变大小
         *
         * @param string 原始[SpannableString]对象
         * @param symbol 需要改变的符号，比如“（这是符号）”
         */
        @JvmStatic
        fun applyTargetTxtVerticalCenterAlignStyle(string: SpannableString?,
                                                   symbol: String?,
                                                   scale: Float): SpannableString? {
            return applyTargetTxtStyle(string, symbol, FontSizePxSymbolSpan(scale))
        }

        /**
         * 将文本中符合symbol的部分颜色改变
         *
         * @param string 原始[SpannableString]对象
         * @param symbol 需要变色的符号，比如“（这是符号）”
         */
        @JvmStatic
        fun applyTargetTxtHighLightStyle(
                string: SpannableString?,
                symbol: String?,
                colorStr: String?
        ): SpannableString? {
            // Color.parseColor throws on text it cannot read; any throwable here is caught, and
            // string is returned without a new span.
            try {
                return applyTargetTxtHighLightStyle(string, symbol, Color.parseColor(colorStr))
            } catch (ex: Throwable) {
                return string
            }
        }

        /**
         * 将文本中符合symbol的部分颜色改变
         */
        @JvmStatic
        fun applyTargetTxtHighLightStyle(string: SpannableString?,
                                         symbol: String?,
                                         color: Int): SpannableString? {
            return applyTargetTxtStyle(string, symbol, ColorSymbolSpanAlt(color))
        }

        /**
         * 将字符串中{xxx}的xxx应用styleFun样式
         *
         * @param s 字符串
         */
        @JvmStatic
        fun applyEnclosedInBracketsTxtStyle(s: String?,
                                            styleFun: (SpannableString, Int, Int) -> SpannableString,
                                            bracketsSymbolStart: Char = '{',
                                            bracketsSymbolEnd: Char = '}'): SpannableString? {
            // Null or empty input, as isEmpty judges it, returns null; this includes the String
            // "null".
            if (s == null || isEmpty(s)) {
                return null
            }
            val tempLeft: CharSequence = s
            val tempRight: CharSequence = s
            var startCount = 0
            var endCount = 0
            // Both bracket characters are counted over the whole string, and only exactly one of
            // each goes on to styling.
            for (i in tempLeft.indices) {
                if (tempLeft[i] == bracketsSymbolStart) {
                    startCount++
                }
            }

            for (i in tempRight.indices) {
                if (tempRight[i] == bracketsSymbolEnd) {
                    endCount++
                }
            }

            if (startCount == 1 && endCount == 1) {
                val start = tempLeft.indexOf(bracketsSymbolStart)
                // The closing index minus one equals the exclusive end of the inner text once both
                // brackets are removed. Example: "a{bc}d" gives start 1 and end 3, covering "bc"
                // in "abcd".
                val end = tempLeft.indexOf(bracketsSymbolEnd) - 1
                // Catches "{}" (start 0, end 0) and a closer placed before the opener (end below
                // start); the text comes back unstyled with its brackets kept.
                if (start >= end) {
                    return SpannableString(tempLeft)
                }
                // Each bracket occurs once here, so exactly two characters are removed.
                val temp = s.replace(bracketsSymbolStart.toString(), "").replace(bracketsSymbolEnd.toString(), "")
                val string = SpannableString(temp)

                styleFun(string, start, end)
                return string
            }
            // Bracket counts other than one of each yield the text unchanged, wrapped in a
            // SpannableString.
            return SpannableString(tempLeft)
        }

        @JvmStatic
        fun getEnclosedInBracketsTxt(s: String?,
                                    bracketsSymbolStart: Char = '{',
                                     bracketsSymbolEnd: Char = '}'): String? {
            // Returns only the inner text: "a{bc}d" gives "bc" and "{}" gives "". It returns null
            // when input is empty or the brackets are missing, repeated or reversed.
            if (s == null || isEmpty(s)) {
                return null
            }
            val tempLeft: CharSequence = s
            val tempRight: CharSequence = s
            var startCount = 0
            var endCount = 0
            for (i in tempLeft.indices) {
                if (tempLeft[i] == bracketsSymbolStart) {
                    startCount++
                }
            }

            for (i in tempRight.indices) {
                if (tempRight[i] == bracketsSymbolEnd) {
                    endCount++
                }
            }

            if (startCount == 1 && endCount == 1) {
                val start = tempLeft.indexOf(bracketsSymbolStart)
                val end = tempLeft.indexOf(bracketsSymbolEnd)
                if (start < end) {
                    return s.substring(start + 1, end)
                }
            }
            return null
        }

        @JvmStatic
        fun applyEnclosedInBracketsTxtScaleStyle(s: String?,
                                                 scale: Float,
                                                 bracketsSymbolStart: Char = '{',
                                                 bracketsSymbolEnd: Char = '}'): SpannableString? {
            return applyEnclosedInBracketsTxtStyle(s, ScaleSymbolSpan(scale), bracketsSymbolStart, bracketsSymbolEnd)
        }

        /**
         * 将字符串中{xxx}的xxx改变字体大小
         *
         */
        @JvmStatic
        fun applyEnclosedInBracketsTxtFontSizeStyle(s: String?,
                                                    symbolFontSize: Int,
                                                    isDp: Boolean = false,
                                                    bracketsSymbolStart: Char = '{',
                                                    bracketsSymbolEnd: Char = '}'): SpannableString? {
            // isDp defaults to false here too, so symbolFontSize is in pixels unless stated.
            return applyEnclosedInBracketsTxtStyle(
                    s,
                    FontSizeDpSymbolSpan(symbolFontSize, isDp),
                    bracketsSymbolStart,
                    bracketsSymbolEnd
            )
        }

        @JvmStatic
        fun applyEnclosedInBracketsTxtHighLightStyle(s: String?,
                                                     colorStr: String?,
                                                     bracketsSymbolStart: Char = '{',
                                                     bracketsSymbolEnd: Char = '}'): SpannableString? {
            try {
                // On a color that cannot be parsed, execution continues below and s is returned
                // wrapped, with no span and its brackets intact.
                return applyEnclosedInBracketsTxtHighLightStyle(s, Color.parseColor(colorStr), bracketsSymbolStart, bracketsSymbolEnd)
            } catch (ex: Throwable) {
            }

            // On this failure path blank s still yields a SpannableString, whereas the success
            // path returns null for it.
            return if (s != null) SpannableString(s) else null
        }

        @JvmStatic
        fun applyTargetTxtVerticalCenterAlignStyle(s: String?,
                                                   scale: Float,
                                                   bracketsSymbolStart: Char = '{',
                                                   bracketsSymbolEnd: Char = '}'): SpannableString? {
            // Shares its name with the SpannableString overload above, but this one strips
            // brackets from a raw String and styles the enclosed part.
            return applyEnclosedInBracketsTxtStyle(
                    s,
                    FontSizePxSymbolSpanAlt(scale),
                    bracketsSymbolStart,
                    bracketsSymbolEnd
            )
        }

        @JvmStatic
        fun applyTargetTxtBoldStyle(s: String?,
                                    bracketsSymbolStart: Char = '{',
                                    bracketsSymbolEnd: Char = '}'): SpannableString? {
            // Likewise, this String overload of applyTargetTxtBoldStyle targets the bracketed
            // part, not a symbol.
            return applyEnclosedInBracketsTxtStyle(
                    s,
                    PlainSymbolSpanCopy,
                    bracketsSymbolStart,
                    bracketsSymbolEnd
            )
        }


        /**
         * JvmOverloads gives Java overloads that omit the trailing bracket characters, which then
         * default to '{' and '}'.
         */
        @JvmStatic
        @JvmOverloads
        fun applyEnclosedInBracketsTxtHighLightStyle(s: String?,
                                                     @ColorInt color: Int,
                                                     bracketsSymbolStart: Char = '{',
                                                     bracketsSymbolEnd: Char = '}'): SpannableString? {
            return applyEnclosedInBracketsTxtStyle(
                    s,
                    ColorSymbolSpan(color),
                    bracketsSymbolStart,
                    bracketsSymbolEnd
            )
        }

        /**
         * 将html文本转换为HTML 样式文本
         * @param src   原始文本
         * @param color 自定义高亮颜色，比如“#b4c65a”
         * @param isStrong 是否加粗
         */
        @JvmStatic
        fun resolveAsHtmlStyle(src: String?,
                               color: String? = null,
                               isStrong: Boolean = false,
                               bracketsSymbolStart: String = "{",
                               bracketsSymbolEnd: String = "}"): String? {
            // Newlines become <br> first. The delimiters may be several characters long, and every
            // occurrence is replaced with no pairing check. Blank or "null" src returns null.
            // Example: "a{b}" with "#b4c65a" and isStrong false gives "a<font
            // color='#b4c65a'>b</font>".
            return src?.takeIf { !isEmpty(it) }?.replace("\n", "<br>")?.run {
                // color counts as absent whenever isEmpty says so, including the String "null".
                if (!isEmpty(color) && isStrong) {
                    replace(bracketsSymbolStart, "<strong><font color='$color'>").replace(bracketsSymbolEnd, "</font></strong>")
                } else if (!isEmpty(color)) {
                    replace(bracketsSymbolStart, "<font color='$color'>").replace(bracketsSymbolEnd, "</font>")
                } else if (isStrong) {
                    // With no color, isStrong alone emits strong tags; with neither, the
                    // delimiters stay in the text and only the line breaks change.
                    replace(bracketsSymbolStart, "<strong>").replace(bracketsSymbolEnd, "</strong>")
                } else {
                    this
                }
            }
        }
    }
}
