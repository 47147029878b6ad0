/*
 * Supplies a UserExpCommentRepository to view models as a no-argument function, resolved through
 * the comment service locator singleton.
 */
package com.didi.sdk.keyreport.userexp.viewmodel

import android.app.Application
import com.didi.sdk.keyreport.userexp.UserExpCommentServiceLocator
import com.didi.sdk.keyreport.userexp.repository.UserExpCommentRepository

/**
 * <pre>
 *  description: 为 viewModel 提供依赖的 Provider
 * </pre>
 */
internal class CommentRepositoryProvider(private val application: Application) : () -> UserExpCommentRepository {
  override fun invoke(): UserExpCommentRepository {
    // Each invoke asks the locator again and passes it the held Application.
    return UserExpCommentServiceLocator.instance().getCommentServiceLocator(application)
  }
}
