/*
 * Keeps one lazily created locator for car circle data. instance() makes a CarCircleServiceLocator
 * on first use and returns that same object afterwards. Subclasses turn a Context into a
 * UserExpCarCircleRepository.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.userexp.repository.UserExpCarCircleRepository

abstract class UserExpCarCircleServiceLocator {

    companion object {

        private var instance: UserExpCarCircleServiceLocator? = null

        fun instance(): UserExpCarCircleServiceLocator {
            if (instance == null) {
                instance = CarCircleServiceLocator()
            }

            return instance!!
        }
    }

    abstract fun getCarCircleServiceLocator(context: Context): UserExpCarCircleRepository

}
