/*
 * Wraps a prepared Glide request and its target ImageView as a no-argument function, so calling
 * the action starts loading into that view.
 */
package com.didi.sdk.tools.imageloader.display

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.didi.sdk.tools.imageloader.ImageLoader

/**
 * Loads the prepared request into the target view when invoked.
 */
class DisplayIntoViewAction(
        private val request: RequestBuilder<*>,
        private val errorHolder:Int,
        private val placeHolder:Int,
        private val callback: ImageLoader.Callback?,
        private val useFadeAnim:Boolean,
        private val shape: ImageLoader.Shape?,
        private val view: ImageView
) : () -> Unit {

    /**
     * Calling the object as a function delegates to intoView, so both entry points do the same
     * thing.
     */
    override fun invoke() = intoView()

    fun intoView() {
        request.into(view)
    }
}
