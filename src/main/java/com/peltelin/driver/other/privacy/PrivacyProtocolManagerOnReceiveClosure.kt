/*
 * Closure that, when invoked, clears app data through AppUtil and then ends the process.
 */
package com.peltelin.driver.other.privacy

import android.content.Context
import android.os.Process
import com.peltelin.driver.util.AppUtil

internal class PrivacyProtocolManagerOnReceiveClosure(private val context: Context) : () -> Unit {

    override fun invoke() {
        clearDataAndExit()
    }


    fun clearDataAndExit() {
        // Clearing runs first because nothing after the kill is reached.
        AppUtil.clearData(context)
        Process.killProcess(Process.myPid())
        System.exit(0)
    }
}
