/*
 * Defines the bundle key under which banner fragments pass their banner data.
 */
package com.didi.sdk.business.core.home.component.widgets.banner

internal const val KEY_DATA = "key_data"
