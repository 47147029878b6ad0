package com.didi.sdk.tools.widgets

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * An image view that also plays Lottie animations: a res/raw Lottie JSON plays in a loop, any
 * other resource is shown as a still image.
 */
open class LottieSupportNetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LottieAnimationView(context, attrs) {

    fun loadAnim(resId: Int) {
        if (resources.getResourceTypeName(resId) == "raw") {
            setAnimation(resId)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        } else {
            cancelAnimation()
            setImageResource(resId)
        }
    }
}
