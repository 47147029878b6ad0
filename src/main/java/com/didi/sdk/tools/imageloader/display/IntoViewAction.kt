/*
 * Wraps a ready Glide request and its target ImageView as a no-argument function, so that invoking
 * it starts loading the image into that view.
 */
package com.didi.sdk.tools.imageloader.display

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.didi.sdk.tools.imageloader.ImageLoader

class IntoViewAction (
  private val requestBuilder: RequestBuilder<*>,
  private val errorHolder: Int,
  private val placeHolder: Int,
  private val callback: ImageLoader.Callback?,
  private val useFadeAnim: Boolean,
  private val shape: ImageLoader.Shape?,
  private val view:ImageView
) :() -> Unit {
  override fun invoke() {
    intoView()
  }

  fun intoView(){
    // Glide's into binds the request to this view and cancels any earlier request on it.
    requestBuilder.into(view)
  }
}
