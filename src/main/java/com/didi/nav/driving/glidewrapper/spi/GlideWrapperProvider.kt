/*
 * Declares a service interface for running image requests described by wrapper builders:
 * delivering them to views or targets, preloading, and pausing or resuming them.
 */
package com.didi.nav.driving.glidewrapper.spi

import android.widget.ImageView

import com.didi.nav.driving.glidewrapper.GlideWrapperBuilder
import com.didi.nav.driving.glidewrapper.RequestWrapperBuilder
import com.didi.nav.driving.glidewrapper.target.TargetWrapper
import com.didichuxing.foundation.spi.annotation.ServiceProvider

/**
 * Glide 相关操作的服务接口
 */
@ServiceProvider
interface GlideWrapperProvider {

    fun <R> into(requestBuilder: RequestWrapperBuilder<R>, imageView: ImageView)

    /**
     * R ties the target's result type to the builder's.
     */
    fun <R> into(builder: RequestWrapperBuilder<R>, targetWrapper: TargetWrapper<R>)

    fun <R> preload(builder: RequestWrapperBuilder<R>)

    fun pauseRequests(builder: GlideWrapperBuilder)

    fun resumeRequests(builder: GlideWrapperBuilder)
}
