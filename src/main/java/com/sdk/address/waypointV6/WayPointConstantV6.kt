/*
 * Holds a single compile-time constant, inlined wherever it is referenced.
 */
package com.sdk.address.waypointV6

object WayPointConstantV6 {
    const val ADDRESS_EDIT_VIEW_COUNT = 2
}
