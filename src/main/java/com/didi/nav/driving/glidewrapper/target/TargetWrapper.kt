package com.didi.nav.driving.glidewrapper.target

import android.graphics.drawable.Drawable

/**
 * Receives a loaded resource of type R instead of a view.
 */
interface TargetWrapper<R> {

    fun onResourceReady(resource: R)

    fun onLoadFailed(errorDrawable: Drawable?)
}
