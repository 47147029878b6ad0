/*
 * Gives Casper extra page info for a fragment, read from the fragment's arguments.
 */
package com.lorretro.libdynamic.casper

import androidx.fragment.app.Fragment
import com.didi.casper.core.base.util.getURLQueryParams
import com.didi.casper.core.fragment.CACasperNavigationHandlerProtocol

/**
 * 自定义Casper引擎跳转
 */
internal class QUCasperNavigationProtocolImpl : CACasperNavigationHandlerProtocol {
    override fun queryInfoForFragment(fragment: Fragment): Map<String, Any?> {
        val extraInfo = mutableMapOf<String, Any?>()
        // With no arguments, an empty map is returned.
        fragment.arguments?.let { bundle ->
            bundle.getString("DRouter_request_build_uri")?.getURLQueryParams()?.let {
                // URI query parameters go in first, so a query key named CAPageContextKey or
                // origin_url is overwritten below.
                extraInfo.putAll(
                    it
                )
            }
            extraInfo["CAPageContextKey"] = bundle.getSerializable("CAPageContextKey")
            extraInfo["origin_url"] = bundle.getString("DRouter_request_build_uri")
        }
        return extraInfo
    }
}
