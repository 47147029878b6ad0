package com.lorretro.libdynamic.hummer.render

import com.didi.hummer.render.style.HummerLayout

interface HummerRenderCallback {
    fun onSuccess(view: HummerLayout)
    fun onError(e: Exception?)
}
