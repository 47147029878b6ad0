package com.didi.sdk.tools.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.didi.sdk.tools.imageloader.ImageLoader

/**
 * An image view that shows a picture from a URL (through [ImageLoader]) or a local resource.
 */
open class NetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Loads the URL; [placeholder] shows meanwhile and [error] on failure unless [listener] takes
     * the failure over. [circle] crops the picture round.
     */
    @JvmOverloads
    fun loadImage(
        url: String?,
        placeholder: Int = 0,
        error: Int = placeholder,
        circle: Boolean = false,
        listener: ImageLoader.Result? = null
    ) {
        ImageLoader.display(
            this, url, placeholder, error,
            if (circle) ImageLoader.Shape.CIRCLE else ImageLoader.Shape.NONE, listener
        )
    }

    fun loadImage(resId: Int) {
        setImageResource(resId)
    }

    @JvmOverloads
    fun load(url: String?, placeholder: Int = 0, error: Int = placeholder, circle: Boolean = false,
             listener: ImageLoader.Result? = null) = loadImage(url, placeholder, error, circle, listener)

    fun loadUrl(url: String?) = loadImage(url)

    fun loadImageUrl(url: String?) = loadImage(url)

    fun setImageUrl(url: String?) = loadImage(url)

    fun loadImageWithDefault(url: String?, defaultRes: Int) = loadImage(url, defaultRes)

    @JvmOverloads
    fun setImage(url: String?, defaultRes: Int = 0) = loadImage(url, defaultRes)

    fun setImage(resId: Int) = setImageResource(resId)

    fun setLocalImage(resId: Int) = setImageResource(resId)

    /** [placeholder] is a picture's address (a resource Uri) or null. */
    fun loadWithPlaceholder(url: String?, placeholder: String?) {
        if (placeholder == null) {
            loadImage(url)
        } else {
            ImageLoader.display(this, url, 0, 0, ImageLoader.Shape.NONE, null)
            if (url.isNullOrEmpty()) {
                ImageLoader.display(this, Uri.parse(placeholder), 0, 0, ImageLoader.Shape.NONE, null)
            }
        }
    }
}
