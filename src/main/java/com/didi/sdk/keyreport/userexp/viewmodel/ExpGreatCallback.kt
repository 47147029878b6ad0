/*
 * Callback for a like request whose reply is an ExpPostCommentEntry; success goes to
 * onPostCommentSuccess, and failures are dropped.
 */
package com.didi.sdk.keyreport.userexp.viewmodel

import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentEntry
import com.didichuxing.foundation.rpc.RpcService
import java.io.IOException

/**
 * <pre>
 *  description: 点赞回调
 * </pre>
 */
class ExpGreatCallback internal constructor() : RpcService.Callback<ExpPostCommentEntry> {
    fun onPostCommentSuccess(postComment: ExpPostCommentEntry?) {}
    /**
     * A null value is passed on unchanged.
     */
    override fun onSuccess(value: ExpPostCommentEntry?) {
        onPostCommentSuccess(value)
    }

    /**
     * Any IOException is ignored, so callers get no failure signal.
     */
    override fun onFailure(exception: IOException?) {}
}
