/*
 * Builds a line of the form "[ Fusion ] tag : message" and hands it to a single settable
 * FusionLogger. Until setFusionLogger is called, log calls build the string and drop it.
 */
package com.didi.onehybrid.util.log

object FusionLog {
    /**
     * Only one sink is held, so a later setFusionLogger replaces the earlier one.
     */
    private var fusionLogger : FusionLogger? = null

    fun setFusionLogger(fusionLogger : FusionLogger){
        FusionLog.fusionLogger = fusionLogger
    }

    @JvmStatic
    fun log(tag : String = "" , message: String = "") {
        logInternal(tag , message)
    }

    @JvmStatic
    fun log(message : String = "") {
        logInternal("" , message)
    }

    private fun logInternal(tag : String, message: String) {
        val sb = StringBuilder()
        sb.append("[ Fusion ] ")
        sb.append(tag)
        sb.append(" : ")
        sb.append(message)
        fusionLogger?.fusionLog(sb.toString())
        sb.clear();
    }
}
