/*
 * Receives each fully formatted line that FusionLog builds, with prefix and tag included.
 */
package com.didi.onehybrid.util.log

interface FusionLogger {
    fun fusionLog(logger : String)
}
