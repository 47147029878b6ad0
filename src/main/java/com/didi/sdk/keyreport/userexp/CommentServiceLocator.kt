/*
 * Builds the comment repository on demand. Each call obtains a CommentService client from
 * RpcServiceFactory for a fixed base URL and hands it to a new UserExpCommentRepository.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.RpcServiceFactory
import com.didi.sdk.keyreport.tools.CommentService
import com.didi.sdk.keyreport.userexp.repository.UserExpCommentRepository

class CommentServiceLocator : UserExpCommentServiceLocator() {
    override fun getCommentServiceLocator(context: Context): UserExpCommentRepository {
        // Despite its name, this holds the CommentService client.
        val carCircleService = RpcServiceFactory
            .createRpcService(context, CommentService::class.java, "https://comment-api.example/")

        return UserExpCommentRepository(carCircleService)
    }

}
