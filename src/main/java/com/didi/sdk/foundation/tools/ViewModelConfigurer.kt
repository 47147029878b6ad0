package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

/**
 * Implementing the function type lets this object be passed directly wherever a (ViewModel) ->
 * Unit callback is expected.
 */
object ViewModelConfigurer : (ViewModel) -> Unit {
    override fun invoke(viewModel: ViewModel) {
        configure(viewModel)
    }

    fun configure(viewModel: ViewModel) {
        // No configuration is applied to the view model.
    }
}
