/*
 * Loads an icon bitmap from a URL with Glide at a requested pixel size and hands it to the
 * listener, or falls back to the default resource through BitmapFormater when the context or URL
 * is empty or the download fails. Each loadIcon call increments mVer, and the Glide target keeps
 * the version and URL it started with. A result is dropped if destroy was called, a newer load
 * began, or the URL changed meanwhile. Call defIcon, with and loadListener before loadIcon,
 * because those fields are read when the load starts or completes.
 */
package com.sdk.address.address.confirm.search.page.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.didi.map.alpha.maps.internal.BitmapFormater
import com.sdk.address.util.AddressUtil
import com.sdk.poibase.PoiLogger

/**
 * Description 用于加载Marker Icon
 */
class MarkerIconLoader : IMarkerIconLoader {
    private val TAG = "MarkerIconLoader"
    /**
     * Public, so it can also be assigned directly; while null, every result is silently discarded.
     */
    var loaderListener: OnMarkerIconLoaderListener? = null
    /**
     * Resource id used for the fallback bitmap; stays 0 until defIcon is called.
     */
    private var defResId = 0

    /** 是否已执行destroy  */
    private var isDestroy = false

    /** 加载图片的url  */
    private var mIconUrl: String = ""
    private var mContext: Context? = null
    /**
     * Starts at -1 so the first loadIcon runs as version 0.
     */
    private var mVer: Int = -1

    override fun defIcon(iconResId: Int): IMarkerIconLoader {
        this.defResId = iconResId
        return this
    }

    override fun with(context: Context?): IMarkerIconLoader {
        this.mContext = context
        return this
    }

    override fun loadListener(loaderListener: OnMarkerIconLoaderListener?): IMarkerIconLoader {
        this.loaderListener = loaderListener
        return this
    }

    override fun loadIcon(url: String, width: Int, height: Int) {
        mIconUrl = url
        //记录当前版本
        mVer++
        //若上下文或图标地址为空，则加载默认图标
        if (mContext == null || TextUtils.isEmpty(url)) {
            onLoadIconFailed()
            return
        }
        // Captured per call, so two quick loads get versions 0 and 1, and when the first callback
        // arrives its ver 0 differs from mVer 1 and it is ignored.
        val version = mVer
        Glide.with(mContext as Context).asBitmap().load(mIconUrl).override(width, height)
            .into(object : BitmapTarget(mIconUrl, version) {
                fun dealDownloadBitmap(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Stale-result guard: only the latest, non-destroyed load for the current URL
                    // may reach the listener.
                    if (isDestroy || mVer != ver || !TextUtils.equals(mIconUrl, url)) {
                        PoiLogger.log(
                            TAG, "isDestroy=" + isDestroy + ",isVerSame="
                                    + (mVer == ver).toString() + "+,isUrlSame="
                                    + TextUtils.equals(mIconUrl, url)
                        )
                        return
                    }
                    if (loaderListener != null) {
                        // The downloaded bitmap is passed through AddressUtil.scaleBitmap with
                        // the context before delivery.
                        loaderListener!!.onLoadFinish(AddressUtil.scaleBitmap(mContext, resource))
                    }
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    dealDownloadBitmap(resource, transition)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    PoiLogger.log(TAG, "loadIcon failed")
                    // The same guard on failure keeps an old request's fallback from replacing a
                    // newer icon.
                    if (isDestroy || mVer != ver || !TextUtils.equals(mIconUrl, url)) {
                        PoiLogger.log(
                            TAG, "isDestroy=" + isDestroy + ",isVerSame="
                                    + (mVer == ver).toString() + "+,isUrlSame="
                                    + TextUtils.equals(mIconUrl, url)
                        )
                        return
                    }
                    val f = BitmapFormater(1)
                    f.resourceId = defResId
                    if (loaderListener != null) {
                        loaderListener!!.onLoadFinish(f.getBitmap(mContext))
                    }
                }
            })
    }

    /**
     * Runs synchronously, so the listener fires before loadIcon returns; mContext may be null on
     * this path.
     */
    private fun onLoadIconFailed() {
        val f = BitmapFormater(1)
        f.resourceId = defResId
        if (loaderListener != null) {
            loaderListener!!.onLoadFinish(f.getBitmap(mContext))
        }
    }

    /**
     * Only sets the flag; a pending Glide request still completes, but its callbacks then return
     * early.
     */
    override fun destroy() {
        isDestroy = true
    }

    /** 记录发起加载时的url与版本，用于判断结果是否已过期 */
    abstract class BitmapTarget(val url: String, val ver: Int) : SimpleTarget<Bitmap>()
}
