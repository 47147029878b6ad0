/*
 * Wraps a configured Glide request and an ImageView in a zero-argument function that loads the
 * request into the view when called.
 */
package com.didi.sdk.tools.imageloader.display

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.didi.sdk.tools.imageloader.ImageLoader
import kotlin.jvm.internal.Lambda

/**
 * The 0 passed to Lambda is the arity, matching the () -> Unit type.
 */
class DisplayIntoView(
    val thisApply: RequestBuilder<*> ,
    val errorHolder: Int,
    val placeHolder: Int,
    val callback: ImageLoader.Callback?,
    val useFadeAnim: Boolean,
    val shape: ImageLoader.Shape?,
    val view: ImageView
): Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        thisApply.into(view)
    }
}
