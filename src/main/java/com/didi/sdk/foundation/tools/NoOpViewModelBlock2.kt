package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

/**
 * Accepts any ViewModel and does nothing with it; calling it has no effect.
 */
object NoOpViewModelBlock2: (ViewModel) -> Unit {
    override fun invoke(receiver: ViewModel) = checkReceiver(receiver)

    fun checkReceiver(receiver: ViewModel): Unit {
        // default no-op block
    }
}
