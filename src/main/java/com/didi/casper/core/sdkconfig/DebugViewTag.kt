/*
 * A persisted debug flag with no cached copy: each read and write goes through SpUtil, and it
 * defaults to false.
 */
package com.didi.casper.core.sdkconfig

import com.didi.casper.core.util.SpUtil

var showViewTag: Boolean
    get() {
        return SpUtil.getInstance().getBoolean("ca_debug_show_view_tag", false)
    }
    set(value) {
        SpUtil.getInstance().putBoolean("ca_debug_show_view_tag", value)
    }
