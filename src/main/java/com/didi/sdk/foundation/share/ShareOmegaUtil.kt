/*
 * Reports screenshot-share events through AppInfoHolder.trackEvent: the share card being shown,
 * and clicks on cancel, WeChat and moment. Each event carries the caller's page under the key
 * "page".
 */
package com.didi.sdk.foundation.share

import com.didi.sdk.business.api.AppInfoHolder

class ShareOmegaUtil {
    companion object {
        @JvmStatic
         fun kf_screenshot_share_cancel_ck(page: String?) {
            // Each call builds a fresh map, and a null page is still stored as a null value under
            // "page".
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            AppInfoHolder.instance.trackEvent("kf_screenshot_share_cancel_ck", params)
        }

        @JvmStatic
         fun kf_screenshot_share_wechat_ck(page: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            AppInfoHolder.instance.trackEvent("kf_screenshot_share_wechat_ck", params)
        }

        @JvmStatic
         fun kf_screenshot_share_moment_ck(page: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            AppInfoHolder.instance.trackEvent("kf_screenshot_share_moment_ck", params)
        }

        @JvmStatic
         fun kf_screenshot_share_card_sw(page: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            // As in every method here, the event name passed to trackEvent is the same as the
            // method name.
            AppInfoHolder.instance.trackEvent("kf_screenshot_share_card_sw", params)
        }
    }
}
