/*
 * Declares one callback, onReport, which takes no arguments and returns nothing.
 */
package com.didi.sdk.business.core.locationreport.api.LocationReportListeners

interface IReportListener {

    fun onReport()
}
