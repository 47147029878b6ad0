/*
 * Default tag and file name used by the logger package.
 */
package com.didi.sdk.foundation.logger

internal const val DEFAULT_LOG_TAG = "default_main"
internal const val DEFAULT_LOG_FILE = "default"
