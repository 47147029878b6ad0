/*
 * Callbacks for clearing a text field and for changes in its drawable's visibility.
 */
package com.sdk.address.waypointV6.widget

interface EditTextActionListener {
    fun onClear()

    fun onDrawableVisibleChanged(visible: Boolean)
}
