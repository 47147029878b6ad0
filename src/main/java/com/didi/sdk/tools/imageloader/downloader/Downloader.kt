/*
 * Wraps Glide so one image source can be fetched as a Bitmap, GIF, Drawable or File, either as a
 * pending FutureTarget or by blocking until the decoded result arrives. Each blocking loader first
 * checks that it is off the main thread, then calls its matching async builder, then hands the
 * future to fetchResult, which turns timeouts and failures into null. Every path starts from
 * GlideHelper.requestManager, and a null manager makes the chain yield null or, for preload, do
 * nothing.
 */
package com.didi.sdk.tools.imageloader.downloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.IntRange
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Util
import com.didi.sdk.tools.imageloader.GlideHelper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 *  图片加载工具类
 *  支持简单一次性加载逻辑(同步调用，需要手动控制线程切换，避免 ANR)，支持预加载
 *  暂不支持拓展 Glide DSL 入口
 */
public class Downloader {

    companion object {
        /**
         * Blocks the caller until the bitmap arrives; width and height default to Glide's
         * original-size marker, and a timeout of 0 waits with no limit.
         */
        internal fun loadBitmap(context: Context, res: Any, @IntRange(from = 0) targetWidth: Int = Target.SIZE_ORIGINAL,
                                @IntRange(from = 0) targetHeight: Int = Target.SIZE_ORIGINAL, @IntRange(from = 0) timeout: Long,
                                unit: TimeUnit): Bitmap? {
            // Glide throws here on the main thread, so the blocking get inside fetchResult cannot
            // stall the UI.
            Util.assertBackgroundThread()
            val futureTarget = loadBitmapAsync(context, res, targetWidth, targetHeight)
            return fetchResult(futureTarget, timeout, unit)
        }

        internal fun loadBitmapAsync(context: Context, res: Any, @IntRange(from = 0) targetWidth: Int = Target.SIZE_ORIGINAL,
                                     @IntRange(from = 0) targetHeight: Int = Target.SIZE_ORIGINAL): FutureTarget<Bitmap>? {
            // Each safe call passes null along, so a missing request manager gives null instead of
            // an exception; submit starts the load at once.
            return GlideHelper.requestManager(context)?.asBitmap()?.load(res)?.submit(targetWidth, targetHeight)
        }

        /**
         * Follows the same check, submit and wait order as loadBitmap, but builds the request
         * through asGif.
         */
        internal fun loadGif(context: Context, res: Any, @IntRange(from = 0) targetWidth: Int = Target.SIZE_ORIGINAL,
                             @IntRange(from = 0) targetHeight: Int = Target.SIZE_ORIGINAL, @IntRange(from = 0) timeout: Long,
                             unit: TimeUnit): GifDrawable? {
            Util.assertBackgroundThread()
            val futureTarget = loadGifAsync(context, res, targetWidth, targetHeight)
            return fetchResult(futureTarget, timeout, unit)
        }

        /**
         * The returned future can be waited on or cancelled by the caller; a null result means no
         * request manager was available.
         */
        internal fun loadGifAsync(context: Context, res: Any, @IntRange(from = 0) targetWidth: Int = Target.SIZE_ORIGINAL,
                                  @IntRange(from = 0) targetHeight: Int = Target.SIZE_ORIGINAL): FutureTarget<GifDrawable>? {
            return GlideHelper.requestManager(context)?.asGif()?.load(res)?.submit(targetWidth, targetHeight)
        }

        internal fun loadDrawable(context: Context, res: Any, @IntRange(from = 0) targetWidth: Int = Target.SIZE_ORIGINAL,
                                  @IntRange(from = 0) targetHeight: Int = Target.SIZE_ORIGINAL, @IntRange(from = 0) timeout: Long,
                                  unit: TimeUnit): Drawable? {
            Util.assertBackgroundThread()
            val futureTarget = loadDrawableAsync(context, res, targetWidth, targetHeight)
            return fetchResult(futureTarget, timeout, unit)
        }

        /**
         * Uses asDrawable, so the concrete Drawable type depends on what Glide decodes from the
         * source.
         */
        internal fun loadDrawableAsync(context: Context, res: Any, @IntRange(from = 0) targetWidth: Int = Target.SIZE_ORIGINAL,
                                       @IntRange(from = 0) targetHeight: Int = Target.SIZE_ORIGINAL): FutureTarget<Drawable>? {
            return GlideHelper.requestManager(context)?.asDrawable()?.load(res)?.submit(targetWidth, targetHeight)
        }

        /**
         * Uses asFile, so the result is a File rather than a decoded image, and the size arguments
         * go to submit unchanged.
         */
        internal fun loadFile(context: Context, res: Any, @IntRange(from = 0) targetWidth: Int = Target.SIZE_ORIGINAL,
                              @IntRange(from = 0) targetHeight: Int = Target.SIZE_ORIGINAL, @IntRange(from = 0) timeout: Long,
                              unit: TimeUnit): File? {
            Util.assertBackgroundThread()
            val futureTarget = loadFileAsync(context, res, targetWidth, targetHeight)
            return fetchResult(futureTarget, timeout, unit)
        }

        internal fun loadFileAsync(context: Context, res: Any, @IntRange(from = 0) targetWidth: Int = Target.SIZE_ORIGINAL,
                                   @IntRange(from = 0) targetHeight: Int = Target.SIZE_ORIGINAL): FutureTarget<File>? {
            return GlideHelper.requestManager(context)?.asFile()?.load(res)?.submit(targetWidth, targetHeight)
        }

        /**
         * Starts a load with no future returned, so the caller has nothing to wait on or cancel.
         */
        internal fun preload(context: Context, res: Any, @IntRange(from = 0) targetWidth: Int = Target.SIZE_ORIGINAL,
                             @IntRange(from = 0) targetHeight: Int = Target.SIZE_ORIGINAL) {
            GlideHelper.requestManager(context)?.let {
                // The request comes from GlideHelper.requestFor using the manager and source, and
                // preload is called in its receiver scope.
                GlideHelper.requestFor(it, res).run {
                    preload(targetWidth, targetHeight)
                }
            }
        }

        /**
         * Returns null for a null future and for any throwable from get, including timeout,
         * interruption and load failure, so callers cannot tell these cases apart.
         */
        private fun <T> fetchResult(futureTarget: FutureTarget<T>?, timeout: Long, timeUnit: TimeUnit): T? {
            return futureTarget?.let {
                try {
                    // Example: timeout 500 with MILLISECONDS waits at most half a second, while 0
                    // takes the untimed get and waits until the load ends.
                    if (timeout > 0) it.get(timeout, timeUnit) else it.get()
                } catch (throwable: Throwable) {
                    // no-op
                    null
                }
            }
        }

    }

}
