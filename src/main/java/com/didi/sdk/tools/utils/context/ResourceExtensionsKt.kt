/*
 * Resolves resource IDs to strings, colours, drawables and pixel sizes through the globals set by
 * setupAppContext. It also parses colour strings with fallbacks, exposes window metrics from
 * ScreenUtil, and converts dp values to pixels.
 */
package com.didi.sdk.tools.utils.context

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.didi.sdk.tools.utils.ScreenUtil

/**
 * 根据资源ID获取文本
 */
val Int.string: String
    get() {
        // IDs of zero or less return an empty string instead of reaching getString.
        if (this <= 0) return ""
        return appContext.getString(this)
    }


/**
 * 根据资源ID获取格式化文本
 */
fun Int.string(vararg params: Any?): String{
    if (this <= 0) return ""
    return appResource.getString(this, *params)
}

/**
 * 根据资源ID获取图片
 */
val Int.drawable: Drawable?
    get() {
        return ContextCompat.getDrawable(appContext, this)
    }

/**
 * 根据资源ID获取尺寸
 */
val Int.dimensionPixelSize: Int
    get() {
        return appResource.getDimensionPixelSize(this)
    }

/**
 * 根据资源ID获取颜色
 */
val Int.color: Int
    get() {
        // IDs of zero or less yield 0, the fully transparent colour int.
        if (this <= 0) return 0
        return ContextCompat.getColor(appContext, this)
    }

/**
 * 字符串转整型色值
 */
val String?.color: Int
    get() {
        return this.color(0)
    }


/**
 * 字符串转整型色值
 */
fun String?.color(default: Int = 0): Int{
    if (this == null) return default
    // Color.parseColor throws IllegalArgumentException for text it cannot parse, and that failure
    // becomes default, so "#FF0000" gives opaque red while "abc" gives default.
    return runCatching { Color.parseColor(this) }.getOrElse { default }
}

/**
 * 字符串转整型色值 转换失败时，选取指定默认色值的资源
 */
fun String?.colorOrRes(@ColorRes default: Int = android.R.color.transparent): Int{
    if (this == null) return default.color
    // default.color is evaluated before parsing, so the fallback resource is resolved even when
    // the string parses.
    return runCatching { Color.parseColor(this) }.getOrDefault(default.color)
}




/**
 * 获取扩展
 */

val screenWidth: Int
    get() {
        return ScreenUtil.getWindowWidth()
    }

val screenHeight : Int
    get() {
        return ScreenUtil.getWindowHeight()
    }

val statusBarHeight : Int
    get() {
        return ScreenUtil.getStatusBarHeight()
    }

/**
 * 像素扩展
 */
/**
 * dp值转像素整数
 */
val Number.px: Int
    get() {
        // toInt truncates, so 1.5 dp at density 2.625 gives 3.9375 and then 3.
        return this.pxFloat.toInt()
    }
/**
 * dp值转像素浮点数
 */
val Number.pxFloat: Float
    get() {
        // Uses system display metrics rather than appResource, so it works before setupAppContext;
        // 10 dp at density 3 gives 30f.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }
