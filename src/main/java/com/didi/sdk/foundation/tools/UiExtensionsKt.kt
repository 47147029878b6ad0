/*
 * Top-level UI helpers, exposed to Java as the class UiExtensionsKt through the JvmName
 * annotation. They cover ViewModel lookup, layout inflation, resource and color lookup through
 * SpiDepsApi.getAppContext(), GradientDrawable setup, TextView text and visibility, and Navigation
 * calls guarded by fragment state. No state is shared, but the helpers build on each other:
 * applyGradient uses parseAsColor, tinting and parseAsColorOrRes use getAsColor, and every
 * navigation wrapper checks isStateIllegal first. Resource ids of zero or below return an empty
 * string or 0 instead of reaching the resource lookup.
 */
@file:JvmName("UiExtensionsKt")

package com.didi.sdk.foundation.tools

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.tools.utils.GeoUtil
import com.didi.sdk.tools.utils.TextUtil

/**
 * 获取一个视图模型的类型安全的实例
 */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(
    configLiveData: T.() -> Unit = {}
): T = ViewModelProvider(this)
    .get(T::class.java)
    .apply {
        // ViewModelProvider hands back the existing instance for the same owner and class, so this
        // block runs again on every call, including on a reused ViewModel, and must be safe to
        // repeat.
        configLiveData()
    }

/**
 * 获取一个视图模型的类型安全的实例
 */
inline fun <reified T : ViewModel> getViewModel(
    owner: ViewModelStoreOwner,
    configLiveData: T.() -> Unit = {}
): T = ViewModelProvider(owner)
    .get(T::class.java)
    .apply {
        // Same as getSelfViewModel, but the store owner is passed in, so a fragment can share its
        // activity's ViewModel by passing the activity.
        configLiveData()
    }

/**
 * 使用当前view的context作为inflater的参数加载布局
 */
fun <T : View> View.inflate(@LayoutRes layout: Int, parent: ViewGroup? = null, attachToParent: Boolean = false): T {
    // When attachToParent is true and parent is non-null, LayoutInflater returns the parent rather
    // than the inflated root, so T must then match the parent's type.
    return LayoutInflater.from(context).inflate(layout, parent, attachToParent) as T
}

/**
 * 使用当前ViewGroup的context作为inflater的参数, 并以自身作为父布局加载布局
 */
fun <T : View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
    // This ViewGroup always supplies the layout params, even when not attached; with
    // attachToParent true the returned view is this ViewGroup itself.
    return LayoutInflater.from(context).inflate(layout, this, attachToParent) as T
}

/**
 * 使用应用的context作为inflater的参数加载布局
 */
fun <T : View> inflate(@LayoutRes layout: Int, parent: ViewGroup? = null, attachToParent: Boolean = false): T {
    // The inflater takes its theme and resources from the SpiDepsApi context rather than from any
    // view.
    return LayoutInflater.from(SpiDepsApi.getAppContext()).inflate(layout, parent, attachToParent) as T
}

/**
 * dp值转换为px值
 */
fun Number.dp2px(): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * dp值转换为px值
 *
 * 与[dp2px]不同点在, 返回值为float类型
 */
fun Number.dp2pxFloat(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )


/**
 * 通过资源ID获取字符串的值, 内部封装了传入0的情况
 */
fun Int.getAsString() = takeIf { it > 0 }?.let { SpiDepsApi.getAppContext().getString(it) } ?: ""

/**
 * 通过资源ID和格式化参数获取字符串的值, 内部也封装了传入0的情况
 */
@Suppress("SpreadOperator")
fun Int.getAsString(vararg params: Any?) = takeIf { it > 0 }?.let { SpiDepsApi.getAppContext().resources.getString(it, *params) } ?: ""

/**
 * 通过传入的颜色资源获取颜色的值, 内部也封装了传入0的情况
 */
fun Int.getAsColor() = takeIf { it > 0 }?.let { ContextCompat.getColor(SpiDepsApi.getAppContext(), it) } ?: 0

/**
 * Tinting mutates the drawable returned by ContextCompat.getDrawable first, so other users of the
 * same resource keep their colors.
 */
@JvmOverloads
fun Int.getAsDrawable(@ColorInt colorInt: Int? = null) = ContextCompat.getDrawable(SpiDepsApi.getAppContext(), this)?.apply {
    // A null colorInt leaves the drawable untinted, and the whole call returns null when
    // getDrawable finds nothing.
    colorInt?.let { DrawableCompat.setTint(mutate(), it) }
}

/**
 * 获取drawable, 并使用传入的颜色资源进行着色
 */
@JvmOverloads
fun Int.getAsDrawableWithTintColorRes(@ColorRes colorResId: Int? = null) = ContextCompat.getDrawable(SpiDepsApi.getAppContext(), this)?.apply {
    // The resource is resolved through getAsColor, so a colorResId of 0 or below tints with color
    // 0, which is fully transparent.
    colorResId?.let { DrawableCompat.setTint(mutate(), it.getAsColor()) }
}

/**
 * 通过传入的维度id获取维度值
 */
fun Int.getAsPixels() = SpiDepsApi.getAppContext().resources.getDimensionPixelSize(this)

/**
 * 格式化颜色色值, 失败则取默认值
 */
fun String?.parseAsColor(@ColorInt default: Int = 0): Int {
    // Color.parseColor throws IllegalArgumentException on bad input; runCatching turns that into
    // null, as does a null receiver. "#FF0000" parses, while "abc" or null gives default.
    return runCatching { this?.let { Color.parseColor(it) } }.getOrNull() ?: default
}

/**
 * 格式化颜色色值, 失败则取默认值
 */
fun String?.parseAsColorOrRes(@ColorRes default: Int = android.R.color.transparent): Int {
    // The default resource is resolved before parsing, so it is looked up even when the string
    // parses.
    val defaultColorInt = default.getAsColor()
    // Same fallback path as parseAsColor, but the fallback is the resolved resource color.
    return runCatching { this?.let { Color.parseColor(it) } }.getOrNull() ?: defaultColorInt
}

/**
 * 给字符串指定的片段设置指定的颜色
 *
 * @param targetSymbol 给指定的片段设置颜色
 * @param color 指定的颜色值
 */
fun String?.highlight(targetSymbol: String, @ColorInt color: Int): Spannable {
    // A null receiver yields an empty SpannableString, so callers can pass the result to a
    // TextView without a null check.
    return this?.let { TextUtil.getHighlightTxt(it, targetSymbol, color) } ?: SpannableString("")
}

/**
 * 将字符串按指定颜色转换为html格式的内容后进行渲染
 *
 * @param color 指定高亮显示的颜色
 */
fun String?.highlight(color: String): Spanned {
    // If TextUtil.toHtmlString returns null, the result is an empty SpannableString.
    return TextUtil.toHtmlString(this, color)
        ?.let {
            // The two-argument fromHtml exists from API 24 (N); older devices take the deprecated
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_LEGACY keeps the block spacing of the older one-argument call.
                Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(it)
            }
        }
        ?: SpannableString("")
}

/**
 * 给[android.graphics.drawable.GradientDrawable.setColors]设置颜色列表的便捷扩展封装
 *
 * @param colorStrList 将资源格式的字符串类型的颜色转换为颜色值
 * @param gradientOrientation 渐变的方向
 * @param topLeftRadius 左上角的圆角大小
 * @param topRightRadius 右上角的圆角大小
 * @param bottomRightRadius 右下角的圆角大小
 * @param bottomLeftRadius 左下角的圆角大小
 */
@JvmOverloads
fun GradientDrawable.applyGradient(colorStrList: List<String?>?,
                         gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                         topLeftRadius: Float = 0f,
                         topRightRadius: Float = 0f,
                         bottomRightRadius: Float = 0f,
                         bottomLeftRadius: Float = 0f): GradientDrawable {
    // Two or more entries build a gradient; an entry that fails to parse becomes 0 (transparent)
    // in the color array rather than being dropped.
    if (colorStrList != null && colorStrList.size >= 2) {
        // 渐变颜色设置必须是至少从两个颜色开始的渐变
        colors = colorStrList.map { it.parseAsColor() }.toIntArray()

        // 渐变的方向
        setOrientation(gradientOrientation)

        // 渐变的圆角
        cornerRadii = floatArrayOf(topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius)

        // 使用当前的图形信息完成渐变的设置
        return this
    } else {
        // 单一颜色直接设置, 不需要通过渐变的方式进行设置
        colorStrList?.getOrNull(0)?.also {
            // Only a non-null first entry sets a solid color; a null list, an empty list or a null
            // first entry leaves the current color untouched.
            setColor(it.parseAsColor())
        }
        // 渐变的方向
        setOrientation(gradientOrientation)

        // 渐变的圆角
        cornerRadii = floatArrayOf(topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius)
        // Orientation and radii are applied even when no color was set.
        return this
    }

}

/**
 * @param startColor 渐变的起始颜色
 * @param endColor 渐变的结束颜色, 默认与起始色相同, 相同时为单色
 */
@JvmOverloads
fun GradientDrawable.applyGradient(
        @ColorInt startColor: Int,
        @ColorInt endColor: Int = startColor,
        gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
        topLeftRadius: Float = 0f,
        topRightRadius: Float = 0f,
        bottomRightRadius: Float = 0f,
        bottomLeftRadius: Float = 0f
): GradientDrawable {
    // Equal colors give a solid fill. Each corner in cornerRadii takes an x,y pair, ordered
    // top-left, top-right, bottom-right, bottom-left, so 8 floats in all.
    if (startColor == endColor) {
        // 单一颜色直接设置, 不需要通过渐变的方式进行设置
        setColor(startColor)
    } else {
        // 渐变颜色设置必须是至少从两个颜色开始的渐变
        colors = intArrayOf(startColor, endColor)
    }

    // 渐变的方向
    setOrientation(gradientOrientation)

    // 渐变的圆角
    cornerRadii = floatArrayOf(topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius)

    // 使用当前的图形信息完成渐变的设置
    return this
}

/**
 * 给指定的[TextView]控件在非空的[str]中设置对应的文本信息, 为空时隐藏控件
 *
 * @param str 待展示的文本信息
 * @param styleSetter 当指定的文本非空的时候需要进行样式的额外设置
 */
@JvmOverloads
fun TextView.setTextOrGone(str: CharSequence?, styleSetter: ((TextView) -> Unit)? = null): Any =
    str?.takeIf { !TextUtil.isEmpty(it.toString()) }?.also {
        // The text counts as empty by TextUtil.isEmpty on its string form, so a blank-looking
        // CharSequence may still hide the view depending on that check.
        text = it
        // The style is applied after the text is set, so the setter can read or adjust the new
        // text.
        styleSetter?.invoke(this)
        // Returns the shown CharSequence; the GONE branch returns Unit, which is why the return
        // type is Any.
        visibility = View.VISIBLE
    } ?: run {
        // The old text stays in place; only visibility changes.
        visibility = View.GONE
    }

/**
 * 给指定的[TextView]控件设置[str]对应的文本信息, 为空时设置空文本
 *
 * @param str 待展示的文本信息
 * @param styleSetter 当指定的文本非空的时候需要进行样式的额外设置
 * @param emptyStyleSetter 当指定的文本空的时候需要进行样式的额外设置
 */
@JvmOverloads
fun TextView.setTextOrEmpty(str: CharSequence?, styleSetter: ((TextView) -> Unit)? = null,
                            emptyStyleSetter: ((TextView) -> Unit)? = null): Any? =
    str?.takeIf { !TextUtil.isEmpty(it.toString()) }?.also {
        // Unlike setTextOrGone, visibility is never touched here.
        text = it
        styleSetter?.invoke(this)
    } ?: run {
        // The text is cleared before emptyStyleSetter runs, so that setter sees an empty TextView.
        text = ""
        emptyStyleSetter?.invoke(this)
    }

/**
 * 在启动fragment之前，校验fragment的状态
 */
fun Fragment?.isStateIllegal() = this == null || isRemoving || !isAdded

/**
 * fragment基于navigation android的导航到指定的action
 */
fun Fragment?.navigate(navDirections: NavDirections) = runCatching {
    // findNavController throws when the fragment is not inside a NavHostFragment, and navigate
    // throws for an unknown action; runCatching turns both into a null result, just like a skipped
    // call.
    this?.takeIf { !it.isStateIllegal() }
        ?.let { NavHostFragment.findNavController(it) }
        ?.navigate(navDirections)
}.getOrNull()

/**
 * fragment基于navigation android的底层check再次跳转的页面, 如果要跳转的页面和当前的页面相同, 则不允许再次进入
 */
fun Fragment?.navigate(resId: Int, args: Bundle? = null) = runCatching {
    // Skips navigation when the current destination id already equals resId, so a repeated tap
    // does not stack the same page twice.
    this?.takeIf { !it.isStateIllegal() }
        ?.let { NavHostFragment.findNavController(it) }
        ?.takeIf { navController -> navController.currentDestination?.id != resId }
        ?.navigate(resId, args)
}.getOrNull()

/**
 * 弹出fragment所关联的navigation机制的返回栈
 */
fun Fragment?.popBackStack() = runCatching {
    // Returns NavController's Boolean result, or null when the fragment state check fails or an
    // exception was caught.
    this?.takeIf { !it.isStateIllegal() }
        ?.let { NavHostFragment.findNavController(it) }
        ?.popBackStack()
}.getOrNull()


/**
 * 根据[destinationId]指定的目标退栈规则，在[inclusive]开启的时候，目标的fragment也会被弹出
 */
fun Fragment?.popBackStack(destinationId: Int, inclusive: Boolean = false) = runCatching {
    // With inclusive true, destinationId itself is popped as well; a destination missing from the
    // back stack makes NavController return false.
    this?.takeIf { !it.isStateIllegal() }
        ?.let { NavHostFragment.findNavController(it) }
        ?.popBackStack(destinationId, inclusive)
}.getOrNull()

/**
 * 检查当前传入数据的有效性
 */
fun MapServiceProvider.Poi?.isIllegal(): Boolean {
    // Illegal when the Poi is null or GeoUtil rejects its latitude and longitude pair.
    return this == null || !GeoUtil.isValidCoordinate(latitude, longitude)
}

/**
 * 用作于检测当前视图所拥有的[Activity]
 *
 * @return 如果检测到是当前的[View]是在[Activity]上创建的时候, 则返回此视图所在的[Activity]
 */
fun View?.getOwnerActivity(): Activity? {
    // A null view yields a null host, which falls through to the else branch.
    val host = this?.context
    // Activity is itself a ContextWrapper, so its branch must come first. Only one wrapper level
    // is unwrapped, so a context wrapped twice returns null.
    val activity = when (host) {
        is Activity -> host
        is ContextWrapper -> host.baseContext as? Activity
        else -> null
    }

    // Null means no Activity was found directly or one wrapper level down.
    return activity
}
