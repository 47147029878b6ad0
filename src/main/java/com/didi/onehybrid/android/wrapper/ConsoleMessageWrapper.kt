/*
 * Adapts a nullable platform ConsoleMessage to IConsoleMessage, forwarding each getter and
 * returning null, or -1 for the line number, when no message is wrapped.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.ConsoleMessage
import com.didi.onehybrid.api.wrapper.IConsoleMessage

class ConsoleMessageWrapper(val origin: ConsoleMessage?): IConsoleMessage {
    override fun getMessageLevel(): IConsoleMessage.MessageLevel? {
        val levelString = origin?.messageLevel()?.name
        // Maps by constant name, so ERROR becomes MessageLevel.ERROR, and valueOf throws if the
        // interface enum lacks that name.
        return if(levelString.isNullOrEmpty()) null else IConsoleMessage.MessageLevel.valueOf(levelString)
    }

    override fun getMessage(): String? {
        return origin?.message()
    }

    override fun getSourceId(): String? {
        return origin?.sourceId()
    }

    override fun getLineNumber(): Int {
        return origin?.lineNumber() ?: -1
    }

    override fun getOriginObject(): Any? = origin
}
