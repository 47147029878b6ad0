/*
 * Keeps one locator for the whole process in the companion object. Callers get it through
 * getInstance and then ask it for a UserEXPRepository built from a Context.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.userexp.repository.UserEXPRepository

abstract class UserParticipationServiceLocator {

    abstract fun getUserEXPRepository(context: Context): UserEXPRepository


    companion object {
        /**
         * This stays null until the first getInstance call; after that, every call returns the
         * same object.
         */
        private var instance: UserParticipationServiceLocator? = null

        // Lazily creates the default locator on first access
        fun getInstance(): UserParticipationServiceLocator {
            if (instance == null) {
                instance = DefaultServiceLocator()
            }
            return instance!!
        }
    }
}
