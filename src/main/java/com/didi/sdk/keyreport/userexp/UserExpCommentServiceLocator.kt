/*
 * Holds a single comment locator. instance() creates a CommentServiceLocator the first time it is
 * called and reuses it afterwards. Implementations map a Context to a UserExpCommentRepository.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.userexp.repository.UserExpCommentRepository

abstract class UserExpCommentServiceLocator {

    companion object {

        private var instance: UserExpCommentServiceLocator? = null

        fun instance(): UserExpCommentServiceLocator {
            if (instance == null) {
                instance = CommentServiceLocator()
            }

            return instance!!
        }
    }

    abstract fun getCommentServiceLocator(context: Context): UserExpCommentRepository

}
