package com.didi.aoe.extensions.support.util

import android.graphics.Bitmap
import android.os.Build

/**
 * Uses allocationByteCount from API 19 on, byteCount before that.
 */
fun Bitmap.getCompatAllocationByteCount(): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) allocationByteCount else byteCount
