/*
 * Supplies a UserExpCarCircleRepository to view models as a no-argument function, fetched from the
 * car-circle service locator singleton.
 */
package com.didi.sdk.keyreport.userexp.viewmodel

import android.app.Application
import com.didi.sdk.keyreport.userexp.UserExpCarCircleServiceLocator
import com.didi.sdk.keyreport.userexp.repository.UserExpCarCircleRepository

/**
 * <pre>
 *  description: 为 viewModel 提供依赖的 Provider
 * </pre>
 */
internal class CarCircleRepositoryProvider(private val application: Application) : () -> UserExpCarCircleRepository {
    override fun invoke(): UserExpCarCircleRepository {
        // The locator is asked again on each call and is given the held Application rather than a
        // shorter-lived context.
        return UserExpCarCircleServiceLocator.instance().getCarCircleServiceLocator(application)
    }
}
