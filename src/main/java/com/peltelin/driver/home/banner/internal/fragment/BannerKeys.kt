/*
 * Holds the Bundle key under which popup banner data is passed.
 */
package com.peltelin.driver.home.banner.internal.fragment

internal const val KEY_DATA = "key_data"
