package com.didi.sdk.tools.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import com.didi.sdk.tools.imageloader.ImageLoader

/**
 * A [NetImageView] that keeps the picture's aspect ratio within its bounds.
 */
open class AutoFitNetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NetImageView(context, attrs, defStyleAttr) {

    init {
        adjustViewBounds = true
    }

    companion object {
        /**
         * Shows the URL in the view, or the fallback picture (a resource Uri) when the URL is empty
         * or fails.
         */
        @JvmStatic
        fun loadImageWithFallback(view: ImageView?, url: String?, fallback: String?) {
            view ?: return
            if (url.isNullOrEmpty()) {
                if (fallback != null) {
                    ImageLoader.display(view, Uri.parse(fallback), 0, 0, ImageLoader.Shape.NONE, null)
                }
                return
            }
            ImageLoader.display(view, url, 0, 0, ImageLoader.Shape.NONE, object : ImageLoader.Listener {
                override fun onSuccess(drawable: android.graphics.drawable.Drawable?) = false

                override fun onFail(): Boolean {
                    if (fallback == null) return false
                    view.post { ImageLoader.display(view, Uri.parse(fallback), 0, 0, ImageLoader.Shape.NONE, null) }
                    return true
                }
            })
        }
    }
}
