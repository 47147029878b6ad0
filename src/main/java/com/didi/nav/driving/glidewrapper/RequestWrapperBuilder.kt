/*
 * Collects everything one image request needs and hands itself to GlideWrapper when the request is
 * run. That covers the host that owns it (context, activity, fragment or view), the URL, the
 * placeholder and error resources, the scaling mode, the cache flags, the sizes, the
 * transformations and a listener. Each setter stores one value and returns the same builder so
 * that calls can be chained; nothing is checked until preload() or into() passes this object to
 * GlideWrapper. Fields can be read by anyone but set only through these methods.
 */
package com.didi.nav.driving.glidewrapper

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.IntDef
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.nav.driving.glidewrapper.transformation.BitmapTransformationWrapper
import com.didi.nav.driving.glidewrapper.target.TargetWrapper

class RequestWrapperBuilder<R> {
    @DecodeType
    var mdDecoDeType = AS_BITMAP
        private set

    /**
     * The host references are filled only by the second constructor, while the no-argument
     * constructor leaves all six null; releaseAllContext clears them again.
     */
    var activity: Activity? = null
        private set
    var fragmentActivity: FragmentActivity? = null
        private set
    var xFragment: Fragment? = null
        private set
    var fragment: android.app.Fragment? = null
        private set
    var view: View? = null
        private set
    var context: Context? = null
        private set


    var url: String? = null
        private set
    /**
     * A value of -1 marks a resource id or size as not set; override(100) sets both override
     * sizes, giving 100x100.
     */
    var placeHolderResId: Int = -1
        private set
    var errResId: Int = -1
        private set
    var overrideWidth: Int = -1
        private set
    var overrideHeight: Int = -1
        private set

    /**
     * Set only by circleCrop(borderWidth, borderColor), which also selects strategy 9; the other
     * scaling calls leave these two values as they were.
     */
    var borderWidth: Float = 0f
        private set

    var borderColor: Int = 0
        private set

    // Scaling mode code chosen by centerCrop(), fitCenter() etc.; -1 when none was set
    var downsampleStrategy = -1
        private set

    var listener: RequestWrapperListener<R>? = null
        private set

    var isSkipMemory: Boolean = false
        private set

    var transformations: Array<out BitmapTransformationWrapper>? = null
        private set

    /**
     * Stored exactly as the caller passes it, with no range check, and defaults to 0.
     */
    var diskCacheStrategy: Int = 0
        private set

    /**
     * Filled only by preload(width, height); plain preload() leaves both at -1.
     */
    var preloadWidth: Int = -1
        private set
    var preloadHeight: Int = -1
        private set

    var isPreload: Boolean = false
        private set


    constructor()

    constructor(
        context: Context?,
        activity: Activity?,
        fragmentActivity: FragmentActivity?,
        xFragment: Fragment?,
        fragment: android.app.Fragment?,
        view: View?) {
        this.context = context
        this.activity = activity
        this.fragmentActivity = fragmentActivity
        this.xFragment = xFragment
        this.fragment = fragment
        this.view = view
    }

    @IntDef(AS_BITMAP, AS_DRAWABLE, AS_FILE, AS_GIF)
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.TYPE_PARAMETER)
    annotation class DecodeType

    /**
     * Only records the decode code, so if several as* calls are chained the last one wins.
     */
    fun asBitmap(): RequestWrapperBuilder<*> {
        mdDecoDeType = AS_BITMAP
        return this
    }


    fun asDrawable(): RequestWrapperBuilder<*> {
        mdDecoDeType = AS_DRAWABLE
        return this
    }

    fun asFile(): RequestWrapperBuilder<*> {
        mdDecoDeType = AS_FILE
        return this
    }

    fun asGif(): RequestWrapperBuilder<*> {
        mdDecoDeType = AS_GIF
        return this
    }


    fun load(url: String?): RequestWrapperBuilder<R> {
        this.url = url
        return this
    }

    fun placeholder(resourceId: Int): RequestWrapperBuilder<R> {
        this.placeHolderResId = resourceId
        return this
    }

    fun error(resourceId: Int): RequestWrapperBuilder<R> {
        this.errResId = resourceId
        return this
    }


    /**
     * Every scaling call overwrites the same field, so the last one wins; for example,
     * centerCrop().fitCenter() leaves the code at 5.
     */
    fun centerCrop(): RequestWrapperBuilder<R> {
        this.downsampleStrategy = 1
        return this
    }

    fun centerInside(): RequestWrapperBuilder<R> {
        this.downsampleStrategy = 2
        return this
    }

    fun circleCrop(): RequestWrapperBuilder<R> {
        this.downsampleStrategy = 4
        return this
    }

    fun circleCrop(borderWidth: Float, borderColor: Int): RequestWrapperBuilder<R> {
        this.downsampleStrategy = 9
        this.borderWidth = borderWidth
        this.borderColor = borderColor
        return this
    }

    fun fitCenter(): RequestWrapperBuilder<R> {
        this.downsampleStrategy = 5
        return this
    }

    fun optionalFitCenter(): RequestWrapperBuilder<R> {
        this.downsampleStrategy = 3
        return this
    }


    fun diskCacheStrategy(diskCacheStrategy: Int): RequestWrapperBuilder<R> {
        this.diskCacheStrategy = diskCacheStrategy
        return this
    }

    fun skipMemoryCache(isSkip: Boolean): RequestWrapperBuilder<R> {
        this.isSkipMemory = isSkip
        return this
    }


    fun listener(listener: RequestWrapperListener<R>?): RequestWrapperBuilder<R> {
        this.listener = listener
        return this
    }

    /**
     * Keeps the vararg array itself, so a call with no arguments stores an empty array rather than
     * null, and a second call replaces the first set.
     */
    fun transform(vararg transformationWrapper: BitmapTransformationWrapper): RequestWrapperBuilder<R> {
        this.transformations = transformationWrapper
        return this
    }

    fun override(size: Int): RequestWrapperBuilder<R> {
        this.overrideWidth = size
        this.overrideHeight = size
        return this
    }

    fun override(width: Int, height: Int): RequestWrapperBuilder<R> {
        this.overrideWidth = width
        this.overrideHeight = height
        return this
    }

    /**
     * Sets isPreload before the hand-off so that GlideWrapper can read the flag from this builder.
     */
    fun preload() {
        isPreload = true
        GlideWrapper.preload(this)
    }

    fun preload(width: Int, height: Int) {
        isPreload = true
        this.preloadWidth = width
        this.preloadHeight = height
        GlideWrapper.preload(this)
    }

    /**
     * Hands the whole builder, host references included, to GlideWrapper; those references stay
     * held until releaseAllContext is called.
     */
    fun into(imageView: ImageView) {
        GlideWrapper.into(this, imageView)
    }

    fun into(targetWrapper: TargetWrapper<R>) {
        GlideWrapper.into(this, targetWrapper)
    }


    /**
     * Drops only the six host references and keeps every other setting, so a later into or preload
     * on this builder sees all hosts as null.
     */
    fun releaseAllContext() {
        context = null
        activity = null
        fragmentActivity = null
        xFragment = null
        fragment = null
        view = null
    }

    /**
     * The decode codes that the DecodeType annotation allows and that the as* methods store.
     */
    companion object {
        const val AS_BITMAP = 0
        const val AS_DRAWABLE = 1
        const val AS_FILE = 2
        const val AS_GIF = 3
    }

}
