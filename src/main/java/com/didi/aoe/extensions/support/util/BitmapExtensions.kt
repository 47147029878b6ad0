package com.didi.aoe.extensions.support.util

import android.graphics.Bitmap
import android.os.Build

/**
 * Uses allocationByteCount from API 19 on, byteCount before that.
 */
fun Bitmap.getCompatAllocationByteCount(): Int =
    if (Build.VERSION.SDK_INT >= 19) allocationByteCount else byteCount
