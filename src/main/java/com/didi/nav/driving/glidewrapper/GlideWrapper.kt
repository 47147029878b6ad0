/*
 * Gives a single entry point for loading images through whichever GlideWrapperProvider the service
 * loader supplies. Callers start with one of the with overloads, which returns a new
 * GlideWrapperBuilder bound to the given context, activity, fragment or view. Request builders
 * then come back through the internal into, preload, pauseRequests and resumeRequests methods.
 * Each of these hands the builder unchanged to the provider chosen once at startup.
 */
package com.didi.nav.driving.glidewrapper

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.nav.driving.glidewrapper.spi.GlideWrapperProvider
import com.didi.nav.driving.glidewrapper.target.TargetWrapper
import com.didichuxing.foundation.spi.ServiceLoaders

object GlideWrapper {

    /**
     * Set only by initProvider. If the loader finds no provider, it stays unset, and every
     * forwarding call throws UninitializedPropertyAccessException.
     */
    private lateinit var sBaseProvider: GlideWrapperProvider

    /**
     * Runs once, on first access to the object, so the provider is resolved before any with or
     * into call can reach it.
     */
    init {
        initProvider()
    }

    // The last provider found by the service loader wins.
    private fun initProvider() {
        val serviceLoader = ServiceLoaders.load(GlideWrapperProvider::class.java)
        serviceLoader.forEach {
            sBaseProvider = it
        }
    }

    /**
     * Every overload builds a fresh GlideWrapperBuilder, so no request state is shared between
     * calls.
     */
    @JvmStatic
    fun with(context: Context): GlideWrapperBuilder {
        return GlideWrapperBuilder().with(context)
    }

    @JvmStatic
    fun with(activity: Activity): GlideWrapperBuilder {
        return GlideWrapperBuilder().with(activity);
    }

    @JvmStatic
    fun with(activity: FragmentActivity): GlideWrapperBuilder {
        return GlideWrapperBuilder().with(activity);
    }

    @JvmStatic
    fun with(xFragment: Fragment): GlideWrapperBuilder {
        return GlideWrapperBuilder().with(xFragment);
    }

    @JvmStatic
    fun with(fragment: android.app.Fragment): GlideWrapperBuilder {
        return GlideWrapperBuilder().with(fragment);
    }

    @JvmStatic
    fun with(view: View): GlideWrapperBuilder {
        return GlideWrapperBuilder().with(view);
    }

    /**
     * Does no work here: the provider performs the actual load into the view.
     */
    internal fun <R> into(builder: RequestWrapperBuilder<R>, imageView: ImageView) {
        sBaseProvider.into(builder, imageView)
    }

    internal fun <R> into(builder: RequestWrapperBuilder<R>, targetWrapper: TargetWrapper<R>) {
        sBaseProvider.into(builder, targetWrapper)
    }

    internal fun <R> preload(builder: RequestWrapperBuilder<R>) {
        sBaseProvider.preload(builder)
    }

    /**
     * Takes the GlideWrapperBuilder rather than a request, so the provider can decide which
     * requests to pause from the builder's bound context.
     */
    internal fun pauseRequests(builder: GlideWrapperBuilder) {
        sBaseProvider.pauseRequests(builder)
    }

    internal fun resumeRequests(builder: GlideWrapperBuilder) {
        sBaseProvider.resumeRequests(builder)
    }

}
