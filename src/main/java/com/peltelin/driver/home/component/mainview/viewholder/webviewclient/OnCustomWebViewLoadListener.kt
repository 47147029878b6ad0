/*
 * Callback pair for reporting that a page load has finished or has failed.
 */
package com.peltelin.driver.home.component.mainview.viewholder.webviewclient

interface OnCustomWebViewLoadListener {

    fun onLoadFinished()

    fun onLoadError()
}
