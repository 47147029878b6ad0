/*
 * Receives the live activity state map and background flag after each change.
 */
package com.lorretro.libdynamic.lifecycle

import android.util.SparseArray

interface OnBackgroundObserver {
    fun onActivityChanged(stack: SparseArray<String>, background: Boolean)
}
