package com.kf.universal.pay.onecar.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide

/** Images and colours of the pay sheet's rows. */
object DrawableUtil {

    /** Loads the image at url into the view; a blank url clears it. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        if (url.isNullOrBlank()) {
            imageView.setImageDrawable(null)
            return
        }
        Glide.with(context).load(url).into(imageView)
    }

    /** Loads the image at url, showing the placeholder until then and instead of a blank url. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, placeholder: Int, imageView: ImageView) {
        if (url.isNullOrBlank()) {
            imageView.setImageResource(placeholder)
            return
        }
        Glide.with(context).load(url).placeholder(placeholder).into(imageView)
    }

    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** Sets the text, its {marked} parts in textColor. */
    @JvmStatic
    fun setText(textView: TextView, text: String?, textColor: Int) {
        textView.text = HighlightUtil.highlight(text, textColor)
    }
}
