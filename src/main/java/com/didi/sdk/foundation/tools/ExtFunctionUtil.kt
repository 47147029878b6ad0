/*
 * Helpers that turn resource ids into strings, colours, drawables and pixel sizes, convert dp to
 * px, inflate layouts, parse colour strings and fetch ViewModels. Resource lookups and the shared
 * inflater use the context from SpiDepsApi.getAppContext(). The extensions are members of
 * ExtFunctionUtil, so callers need an instance in scope, such as inside with(ExtFunctionUtil()).
 */
package com.didi.sdk.foundation.tools

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/*
 * R.string.strName.getAsString()
 * R.string.strName.getAsString(args1, args2...)
 * R.color.colorPrimary.getAsColor()
 * R.drawable.a.getAsDrawable()
 * R.dimen.a.getAsPixels()
 */
class ExtFunctionUtil {

    companion object {
        @JvmStatic
        private val layoutInflater by lazy {
            LayoutInflater.from(SpiDepsApi.getAppContext())
        }
    }

    fun Int.getAsString(): String {
        // A non-positive id yields an empty string instead of a lookup.
        if (this <= 0) {
            return ""
        }
        return SpiDepsApi.getAppContext().getString(this)
    }

    fun Int.getAsString(vararg params: Any?): String {
        if (this <= 0) {
            return ""
        }
        return SpiDepsApi.getAppContext().resources.getString(this, *params)
    }

    @ColorInt
    fun Int.getAsColor(): Int {
        // A non-positive id yields 0, which is fully transparent, rather than a lookup.
        if (this <= 0) {
            return 0
        }
        return SpiDepsApi.getAppContext().resources.getColor(this)
    }

    fun Int.getAsDrawable(): Drawable {
        // Unlike the string and colour helpers, this has no id guard.
        return SpiDepsApi.getAppContext().resources.getDrawable(this)
    }

    fun Int.getAsPixels(): Int {
        return SpiDepsApi.getAppContext().resources.getDimensionPixelSize(this)
    }

    /**
     * The result is truncated, not rounded: at density 2.75, 3.dp2px() gives 8.25, which becomes
     * 8.
     */
    fun Number.dp2px(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics).toInt()

    fun Int.inflate(parent: ViewGroup? = null, attachToParent: Boolean = false) =
        layoutInflater.inflate(this, parent, attachToParent)

    /**
     * With attachToParent true, the inflater returns the parent itself, so T must match the
     * parent's type.
     */
    fun <T : View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
        return layoutInflater.inflate(layout, this, attachToParent) as T
    }

    @ColorInt
    fun String?.parseAsColor(@ColorInt default: Int = 0): Int {
        this ?: return default
        // Unparsable text makes Color.parseColor throw, which falls back to default; "#FF0000"
        // gives 0xFFFF0000.
        return kotlin.runCatching {
            Color.parseColor(this)
        }.getOrDefault(default)
    }

    // Obtains the ViewModel scoped to the receiver itself
    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}): T {
        // The provider returns the same instance for the same owner and class, yet configLiveData
        // runs again on every call.
        val viewModelProvider: ViewModelProvider = ViewModelProvider(this)
        val viewModel: T = viewModelProvider.get(T::class.java)
        return viewModel.apply(configLiveData)
    }

    // Obtains the ViewModel scoped to the given owner and applies the configuration to it
    inline fun <reified T : ViewModel> getViewModel(owner: ViewModelStoreOwner, configLiveData: T.() -> Unit = {}): T {
        val viewModelProvider: ViewModelProvider = ViewModelProvider(owner)
        val viewModel: T = viewModelProvider.get(T::class.java)
        return viewModel.apply(configLiveData)
    }
}
