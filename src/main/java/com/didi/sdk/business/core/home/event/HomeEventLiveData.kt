package com.didi.sdk.business.core.home.event

import androidx.lifecycle.MutableLiveData

/**
 * The home page's event for its bottom bar: whether the mode-settings button shows (null leaves
 * it as it is).
 */
class HomeEventLiveData private constructor() : MutableLiveData<Boolean?>() {

    companion object {
        private val instance = HomeEventLiveData()

        @JvmStatic
        fun get(): HomeEventLiveData = instance
    }
}
