package com.didi.sdk.business.core.broadorder.view.util

import android.os.SystemClock

/**
 * Keeps a card's buttons from acting on one order together: once one button, named by its key,
 * has acted, the others do nothing for [duration] ms or until [reset].
 */
class MutualExclusionLogic @JvmOverloads constructor(private val duration: Long = DEFAULT_DURATION) {

    private var lockedKey: Int? = null
    private var lockTime = 0L

    fun lock(key: Int) {
        lockedKey = key
        lockTime = SystemClock.elapsedRealtime()
    }

    /** True when another button acted within the duration. */
    fun isLocked(key: Int): Boolean {
        val holder = lockedKey ?: return false
        return holder != key && SystemClock.elapsedRealtime() - lockTime < duration
    }

    fun reset() {
        lockedKey = null
    }

    companion object {
        const val DEFAULT_DURATION = 1000L
    }
}
