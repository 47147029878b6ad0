package com.didi.sdk.keyreport.userexp.viewmodel

import android.app.Application
import com.didi.sdk.keyreport.userexp.UserParticipationServiceLocator
import com.didi.sdk.keyreport.userexp.repository.UserEXPRepository

/**
 * <pre>
 *  description: 为 viewModel 提供依赖的 Provider
 * </pre>
 */
internal class UserExpRepositoryProvider(private val application: Application) : () -> UserEXPRepository {
  /**
   * The repository comes from UserParticipationServiceLocator on every invoke, passing the Application
   * rather than a shorter-lived context.
   */
  override fun invoke(): UserEXPRepository {
    return UserParticipationServiceLocator.getInstance().getUserEXPRepository(application)
  }
}
