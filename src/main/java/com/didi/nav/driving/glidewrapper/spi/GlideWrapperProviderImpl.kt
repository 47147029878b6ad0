package com.didi.nav.driving.glidewrapper.spi

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.didi.nav.driving.glidewrapper.DiskCacheStrategyWrapper
import com.didi.nav.driving.glidewrapper.GlideWrapperBuilder
import com.didi.nav.driving.glidewrapper.RequestWrapperBuilder
import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException
import com.didi.nav.driving.glidewrapper.target.TargetWrapper
import com.didi.nav.driving.glidewrapper.transformation.RoundRectTransformation

/**
 * The image provider that GlideWrapper loads through the service loader: it turns the wrapper's
 * requests into Glide requests.
 */
class GlideWrapperProviderImpl : GlideWrapperProvider {

    override fun <R> into(requestBuilder: RequestWrapperBuilder<R>, imageView: ImageView) {
        build(requestBuilder).into(imageView)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <R> into(builder: RequestWrapperBuilder<R>, targetWrapper: TargetWrapper<R>) {
        build(builder).into(object : CustomTarget<Any>() {
            override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
                targetWrapper.onResourceReady(resource as R)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                targetWrapper.onLoadFailed(errorDrawable)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    override fun <R> preload(builder: RequestWrapperBuilder<R>) {
        val request = build(builder)
        if (builder.preloadWidth > 0 && builder.preloadHeight > 0) {
            request.preload(builder.preloadWidth, builder.preloadHeight)
        } else {
            request.preload()
        }
    }

    override fun pauseRequests(builder: GlideWrapperBuilder) {
        manager(builder.context, builder.activity, builder.fragmentActivity,
            builder.xFragment, builder.fragment, builder.view).pauseRequests()
    }

    override fun resumeRequests(builder: GlideWrapperBuilder) {
        manager(builder.context, builder.activity, builder.fragmentActivity,
            builder.xFragment, builder.fragment, builder.view).resumeRequests()
    }

    @Suppress("DEPRECATION")
    private fun manager(
        context: android.content.Context?,
        activity: android.app.Activity?,
        fragmentActivity: androidx.fragment.app.FragmentActivity?,
        xFragment: androidx.fragment.app.Fragment?,
        fragment: android.app.Fragment?,
        view: android.view.View?
    ): RequestManager = when {
        fragmentActivity != null -> Glide.with(fragmentActivity)
        xFragment != null -> Glide.with(xFragment)
        fragment != null -> Glide.with(fragment)
        activity != null -> Glide.with(activity)
        view != null -> Glide.with(view)
        context != null -> Glide.with(context)
        else -> throw IllegalStateException("no context given to GlideWrapper.with")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <R> build(b: RequestWrapperBuilder<R>): RequestBuilder<Any> {
        val manager = manager(b.context, b.activity, b.fragmentActivity, b.xFragment, b.fragment, b.view)
        val request: RequestBuilder<*> = when (b.mdDecoDeType) {
            RequestWrapperBuilder.AS_BITMAP -> manager.asBitmap()
            RequestWrapperBuilder.AS_FILE -> manager.asFile()
            RequestWrapperBuilder.AS_GIF -> manager.asGif()
            else -> manager.asDrawable()
        }
        var options = RequestOptions().skipMemoryCache(b.isSkipMemory)
        if (b.placeHolderResId != -1) options = options.placeholder(b.placeHolderResId)
        if (b.errResId != -1) options = options.error(b.errResId)
        if (b.overrideWidth != -1 && b.overrideHeight != -1) {
            options = options.override(b.overrideWidth, b.overrideHeight)
        }
        options = options.diskCacheStrategy(diskCache(b.diskCacheStrategy))
        options = when (b.downsampleStrategy) {
            1 -> options.centerCrop()
            2 -> options.centerInside()
            3 -> options.optionalFitCenter()
            4, 9 -> options.circleCrop()
            5 -> options.fitCenter()
            else -> options
        }
        val transformations = b.transformations
        if (!transformations.isNullOrEmpty()) {
            val glideTransforms = transformations.map {
                if (it is RoundRectTransformation) RoundedCorners(it.radius) else CenterCrop()
            }
            options = options.transform(*glideTransforms.toTypedArray<Transformation<android.graphics.Bitmap>>())
        }
        var typed = (request as RequestBuilder<Any>).apply(options)
        val listener = b.listener
        if (listener != null) {
            typed = typed.listener(object : RequestListener<Any> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>?,
                                          isFirstResource: Boolean): Boolean =
                    listener.onLoadFailed(e?.let { GlideWrapperException(it.message, it) }, model, isFirstResource)

                override fun onResourceReady(resource: Any?, model: Any?, target: Target<Any>?,
                                             dataSource: DataSource?, isFirstResource: Boolean): Boolean =
                    listener.onResourceReady(resource as R?, model, isFirstResource)
            })
        }
        return typed.load(b.url)
    }

    private fun diskCache(strategy: Int): DiskCacheStrategy = when (strategy) {
        DiskCacheStrategyWrapper.DATA -> DiskCacheStrategy.DATA
        DiskCacheStrategyWrapper.ALL -> DiskCacheStrategy.ALL
        DiskCacheStrategyWrapper.RESOURCE -> DiskCacheStrategy.RESOURCE
        DiskCacheStrategyWrapper.NONE -> DiskCacheStrategy.NONE
        else -> DiskCacheStrategy.AUTOMATIC
    }
}
