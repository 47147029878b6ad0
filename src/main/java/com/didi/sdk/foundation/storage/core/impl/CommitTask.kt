/*
 * Wraps an editor as a function value so its blocking commit runs on whatever thread invokes it,
 * then posts the success flag to the optional callback on the main thread.
 */
package com.didi.sdk.foundation.storage.core.impl

import android.content.SharedPreferences
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.tools.utils.Schedulers

internal class CommitTask(
    private val editor: SharedPreferences.Editor,
    private val callback: KVStorageServiceProvider.Storage.Callback?
) : () -> Unit {
    override fun invoke() {
        commitAndNotify()
    }

    fun commitAndNotify() {
        val success = editor.commit()
        callback?.let {
            Schedulers.executeOnMainThread{ it.onCommit(success) }
        }
    }

}
