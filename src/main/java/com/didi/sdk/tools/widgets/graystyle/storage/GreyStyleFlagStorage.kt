package com.didi.sdk.tools.widgets.graystyle.storage

/**
 * Keeps whether the grey style is on, so it applies from the next start before the server answers.
 */
interface GreyStyleFlagStorage {
    var isEnabled: Boolean
}
