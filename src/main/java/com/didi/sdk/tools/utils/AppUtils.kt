package com.didi.sdk.tools.utils

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import com.didi.sdk.business.api.ContextProviderService

/** Facts about installed apps and the phone. */
class AppUtils {

    object AppInfo {

        private fun packageManager(): PackageManager? = ContextProviderService.getInstance().context?.packageManager

        /** whether an app of the package is installed. */
        @JvmStatic
        fun isPackageInstalled(pkg: String?): Boolean = pkg != null && try {
            packageManager()?.getPackageInfo(pkg, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        /** whether an app of the package is installed and enabled. */
        @JvmStatic
        fun isPackageAvailable(pkg: String?): Boolean = pkg != null && try {
            packageManager()?.getApplicationInfo(pkg, 0)?.enabled == true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        @JvmField
        val checker = Checker()
    }

    class Checker {
        /** whether no phone call is going on (allowed too when the call state can't be read). */
        fun isCallAllowed(context: Context?): Boolean {
            val telephony = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return true
            return try {
                @Suppress("DEPRECATION")
                telephony.callState == TelephonyManager.CALL_STATE_IDLE
            } catch (e: SecurityException) {
                true
            }
        }
    }
}
