/*
 * Holds the package's top-level compile-time constants: bridge error codes, response header names
 * and values, cache size limits, monitoring event keys, and a JavaScript template that puts load
 * metrics on the page. Because each one is a const val, its value is inlined where it is used, so
 * callers must be recompiled after a change.
 */
package com.didi.onehybrid.business

const val SYSTEM = 1
const val HTTP = 4
/**
 * These error codes are strings, so they match "401" but never the number 401.
 */
const val ERROR_CODE_INVALID_ARGUMENTS = "400"
const val ERROR_CODE_NO_MODULE = "401"
const val ERROR_CODE_NO_INTERFACE = "402"
const val ERROR_CODE_CALLBACK = "403"
const val HYBRID_DIR = "fusioncache"
const val FUSION_HEADER_ACCESS_ORIGIN = "Access-Control-Allow-Origin"
const val FUSION_HEADER_KEY = "fusion_source"
const val FUSION_HEADER_SOURCE_NET = "net"
const val FUSION_HEADER_SOURCE_CACHE = "cache"
const val FUSION_HEADER_SOURCE_OFFLINE = "offline"
const val FUSION_WEB_PERFORMANCE_EVENT = "tech_fusion_web_performace"
const val FUSION_OFFLINE_EVENT_TYPE = "fusion_offline_event_type"
const val FUSION_OFFLINE_DEF_EVENT = "0"
const val FUSION_OFFLINE_EVENT_BROADCAST_RECEIVER = "fusion_offline_event"
/**
 * The share of the app's memory class a cache may take: a tenth, and none on a low-memory device.
 */
const val MAX_SIZE_MULTIPLIER = 0.1F
const val LOW_MEMORY_MAX_SIZE_MULTIPLIER = 0.0F
/**
 * The last factor is a Long, so the product is a Long: 150 * 1024 * 1024 = 157,286,400 bytes.
 */
const val MAX_DIR_LEN = 150 * 1024 * 1024L // 150 MB
const val FUSION_UA = "FusionKit/2.0.0"
const val VERSION = 202206
const val OMEGA_EVENT_SENSITIVE_PARAM_MONITOR = "tech_sensitive_param_monitor"
const val FUSION_URL_SENSITIVE_PARAM = "fusion_url_sensitive_param"
const val FUSION_URL_SENSITIVE_VALUE = "param_value"
const val FUSION_URL_SENSITIVE_KRY = "param_key"
const val DEBUG_MONITOR_ENABLE = "webview_debug_monitor_enable"

const val WEB_ASSEMBLER = "webAssembler"
const val WEB_DELEGATE = "webDelegate"
const val WHITE_CHECKER = "whiteChecker"
const val TRACE_ID_LENGTH = 11
/**
 * This is a javascript: URL wrapping a function that runs at once and replaces window.FKMetrics
 * with a new object each time. It needs eight format arguments in the order of the fields. The
 * first goes in bare, so it must be a JavaScript expression such as a number. The other seven go
 * inside single quotes and become strings.
 */
const val UPLOAD_JS = "javascript:(function () { \n" +
        "                             window.FKMetrics={}; \n" +
        "                              window.FKMetrics.webviewLoadTime = %s;\n" +
        "                               window.FKMetrics.behavior_id='%s'; \n" +
        "                               window.FKMetrics.launch_state='%s'; \n" +
        "                               window.FKMetrics.net_state='%s'; \n" +
        "                               window.FKMetrics.brand='%s'; \n" +
        "                               window.FKMetrics.async_load='%s'; \n" +
        "                               window.FKMetrics.login_state='%s'; \n" +
        "                               window.FKMetrics.prior_start_web='%s'; \n" +
        "                              })();"
const val ATTRS_SENSITIVE_PARAM_MONITOR_PATH = "path"
const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM = "from"
const val ATTRS_SENSITIVE_PARAM_MONITOR_PARAM = "param"
const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM_VALUE = 0
/**
 * ACTIVE shares the value 1 with SYSTEM and DISK, so a bare 1 cannot show which of these is meant.
 */
const val ACTIVE = 1
const val OFFLINE = 5
const val FUSION_OFFLINE_DOWNLOAD_EVENT = "1"
const val FUSION_OFFLINE_DOWNLOAD_EVENT_MSG = 10023
//--cache
const val DISK = 1
/**
 * ENTRY_METADATA and ENTRY_BODY have distinct values, so code can tell them apart by value.
 */
const val ENTRY_METADATA = 1
const val ENTRY_BODY = 2
const val ENTRY_COUNT = 3
