/*
 * Declares a fragment tag string, private so only this file sees it.
 */
package com.peltelin.driver.home.banner.internal

private const val TAG_FRAGMENT = "PopupFragment"
