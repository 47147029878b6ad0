/*
 * Wraps a Glide request and its target ImageView as a no-argument function, so running it later
 * starts loading into that view.
 */
package com.didi.sdk.tools.imageloader.display

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.didi.sdk.tools.imageloader.ImageLoader

class ApplyIntoViewTask(private val builder: RequestBuilder<*>, private val errorHolder: Int, private val placeHolder: Int, private val callback: ImageLoader.LoadCallback?, private val useFadeAnim: Boolean, private val shape: ImageLoader.Shape, private val view: ImageView) : Function0<Unit> {
    /**
     * Running the task as a function does the same as calling intoView.
     */
    override fun invoke() {
        intoView()
    }

    fun intoView() {
        // Glide requires this call on the main thread.
        builder.into(view)
    }
}
