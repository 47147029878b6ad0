package com.didi.onehybrid.util.memory

import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.didi.onehybrid.util.CacheDirUtils
import com.didi.onehybrid.util.log.FusionLog
import com.peltelin.driver.util.SystemServiceUtil

/**
 * calculate max memory size according to system value
 */

internal class MemorySizeCalculator(private val context: Context?) {

    private val TAG = "MemorySizeCalculator"

    val memoryCacheSize: Int

    init {
        // Falls back to 1 when completeRecognize() is true, so the cache is effectively disabled.
        memoryCacheSize =
            if (CacheDirUtils.completeRecognize())
                1
            else
                getMaxSize(context, 0.10f, 0.00f)

        FusionLog.log(TAG, "memoryCacheSize ： $memoryCacheSize")
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun getMaxSize(
        context: Context?, maxSizeMultiplier: Float,
        lowMemoryMaxSizeMultiplier: Float
    ): Int {

        // Without a context the size cannot be read, so the cache gets the minimum size of 1.
        if (context == null) return 1

        // get memory size according to activity manager
        val activityManager = SystemServiceUtil.getSystemService(context, Context.ACTIVITY_SERVICE) as ActivityManager
        // memoryClass is in megabytes; e.g. 256 gives 268435456 bytes.
        val memoryClassBytes = activityManager.memoryClass * 1024 * 1024

        //return max size of low memory device
        if (isLowMemoryDevice(activityManager)) {
            // The low-memory multiplier is never applied; these devices always get 1.
            return 1
        }

        // E.g. 268435456 bytes times 0.10 rounds to 26843546.
        return Math.round(memoryClassBytes * maxSizeMultiplier)
    }

    /**
     * whether device is low memory
     * devices below Android SDK 19 are always treated as low memory
     */

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun isLowMemoryDevice(activityManager: ActivityManager): Boolean {
        // Below API 19 the check is unavailable, so the device counts as low memory.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activityManager.isLowRamDevice
        }else true
    }



}
