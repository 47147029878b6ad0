/*
 * Callback for a load typed by R, told of failure with an optional GlideWrapperException or of a
 * ready resource; each returns Boolean.
 */
package com.didi.nav.driving.glidewrapper

import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException

interface RequestWrapperListener<R> {

    fun onLoadFailed(
        e: GlideWrapperException?,
        model: Any?,
        isFirstResource: Boolean
    ): Boolean

    fun onResourceReady(
        resource: R?,
        model: Any?,
        isFirstResource: Boolean
    ): Boolean

}
