/*
 * Checks at runtime whether the installed APK carries an expected signing certificate. checkValid
 * has the companion helpers read the first signing certificate of the context's package, hash it
 * with SHA-1 and format it as colon-separated upper-case hex, then compares that text with the map
 * entry for the constructor's packageName. showTipsDialog shows a dialog on which any button ends
 * the process. The companion helpers are stateless, so calls need no particular order.
 */
package com.peltelin.driver.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Process
import android.util.Log
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.peltelin.driver.R
import java.security.MessageDigest
import java.util.Locale
import kotlin.system.exitProcess

/**
 * packageName is only the lookup key into the expected-signature map, while the certificate is
 * always read for context.packageName, so the two can differ.
 */
class SignChecker(private val packageName: String) {
    companion object {
        private const val TAG = "SignCheck -> "
        /**
         * Only the first signer is used: apkContentsSigners on API 28 and above, the deprecated
         * signatures array below that; runCatching turns any thrown exception, such as an unknown
         * package, into null.
         */
        private fun getRawSignature(context: Context): Signature? {
            return runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val packageInfo = context.packageManager
                        .getPackageInfo(
                            context.packageName,
                            PackageManager.GET_SIGNING_CERTIFICATES
                        )
                    packageInfo?.signingInfo?.apkContentsSigners?.getOrNull(0)
                } else {
                    @Suppress("DEPRECATION")
                    val packageInfo = context.packageManager
                        .getPackageInfo(
                            context.packageName,
                            PackageManager.GET_SIGNATURES
                        )
                    @Suppress("DEPRECATION")
                    packageInfo?.signatures?.getOrNull(0)
                }
            }.getOrNull()
        }

        private fun getRawSignatureSha1Str(context: Context): String? {
            val signature = getRawSignature(context)
            if (signature == null) {
                return null
            } else {
                // A null byte array ends the lookup with null, just as a missing signature does.
                val bytes = signature.toByteArray() ?: return null
                return getSignValidSha1String(bytes)
            }
        }

        @Suppress("unused")
        private fun getRawSignatureMd5Str(context: Context): String? {
            val signature = getRawSignature(context)
            if (signature == null) {
                return null
            } else {
                val bytes = signature.toByteArray() ?: return null
                return getSignValidMd5String(bytes)
            }
        }

        /**
         * Any failure, including an unavailable digest algorithm, is swallowed and yields null,
         * which checkValid then treats as having no signature.
         */
        private fun getSignValidSha1String(bytes: ByteArray): String? {
            try {
                val mDigest = MessageDigest.getInstance("SHA1")
                mDigest.update(bytes)
                return byte2HexFormatted(mDigest.digest())
            } catch (e: Throwable) {
                // ignore
            }
            return null
        }

        private fun getSignValidMd5String(bytes: ByteArray): String? {
            try {
                val mDigest = MessageDigest.getInstance("MD5")
                mDigest.update(bytes)
                return byte2HexFormatted(mDigest.digest())
            } catch (e: Throwable) {
                // ignore
            }
            return null
        }

        // Formats bytes as upper-case hex pairs separated by ':'
        private fun byte2HexFormatted(arr: ByteArray): String {
            val str = StringBuilder(arr.size * 2)
            for (i in arr.indices) {
                // Integer.toHexString sign-extends negative bytes, so -128 gives "ffffff80" and is
                // cut to its last two characters, "80", while 10 gives "a" and is padded to "0a";
                // the length l is taken before padding, so exactly one branch applies.
                var h = Integer.toHexString(arr[i].toInt())
                val l = h?.length
                if (l == 1) {
                    h = "0$h"
                }
                if (l != null) {
                    if (l > 2) {
                        h = h?.substring(l - 2, l)
                    }
                }
                str.append(h?.uppercase(Locale.getDefault()))
                // The separator is left off after the last byte, so the bytes 0x0A and 0xFF become
                // "0A:FF".
                if (i < arr.size - 1) {
                    str.append(':')
                }
            }
            return str.toString().trim()
        }
    }

    fun checkValid(context: Context, signatureStrings: Map<String, String?>): Boolean {
        val signS = signatureStrings[packageName]
        // A package with no usable expected value passes rather than fails.
        if (StringUtils.isEmpty(signS)) {
            Log.e(TAG, "Skip to check.(`$packageName` not support)")
            return true
        }

        val signC = getRawSignatureSha1Str(context)
        // If the certificate can't be read or hashed, the check also passes instead of rejecting
        // the APK.
        if (StringUtils.isEmpty(signC)) {
            Log.e(TAG, "Skip to check.(`$packageName` 's hasn't sha1 sign)")
            return true
        }
        Log.e(TAG, "check -> apkSign = $signC, supportAppSign = $signS")
        // The expected string must use the same colon-separated upper-case hex form that
        // byte2HexFormatted produces.
        return StringUtils.isEqual(signC, signS)
    }

    fun showTipsDialog(context: Context) {
        DialogService.getInstance().showDialog(
            context,
            DialogServiceProvider.DialogInfo.Builder()
                .setContent(context.resources.getString(R.string.hh_main_invalidate_apk_sign_tips))
                .setCallback(object : DialogServiceProvider.ButtonClickCallback {
                    override fun onClick(buttonIndex: Int, position: Int, key: String?) {
                        // The process is killed, and exitProcess follows as a second way to end
                        // it.
                        Process.killProcess(Process.myPid())
                        exitProcess(0)
                    }
                })
                .build()
        )
    }
}
