/*
 * Requests and checks Android runtime permissions for an activity through a headless fragment
 * attached to it, which caches each permission and callback by request code until the system
 * result arrives. Permissions flagged to be rechecked on page start sit in a second pair of
 * caches, which the fragment reads and clears in onStart after the app has been in the background.
 * The companion's static checks compare against the package manager on M and later. They fall back
 * to app ops read through reflection when the app targets an SDK below M, and they report granted
 * below M.
 */
package com.didi.sdk.foundation.permission

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.AppStateService
import com.didi.sdk.business.api.AppStateServiceProvider
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.tools.utils.PermissionUtils
import com.peltelin.driver.util.SystemServiceUtil

class SystemPermissionChecker {

    /**
     * One instance per activity, found by tag, so every request from that activity shares its four
     * caches; each pair is keyed by the permission's request code.
     */
    class CheckFragment : Fragment(), AppStateServiceProvider.ForegroundStateChangeListener {
        companion object {

            /**
             * Reuses the fragment already added under the tag, so repeated requests do not stack
             * new fragments on the activity.
             */
            fun findOrAttachFragment(activity: FragmentActivity): CheckFragment {
                val fm = activity.supportFragmentManager
                var fragment = fm.findFragmentByTag(PERMISSION_FRAGMENT_TAG)
                if (fragment == null) {
                    fragment = CheckFragment()
                    val transaction: FragmentTransaction
                            = fm.beginTransaction().add(fragment, PERMISSION_FRAGMENT_TAG)
                    // On N and later the add runs synchronously, so the fragment is attached
                    // before requestPermissions is called on it; older versions schedule the
                    // commit and then run pending transactions at once. State loss is allowed so a
                    // call after onSaveInstanceState does not throw.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        transaction.commitNowAllowingStateLoss()
                    } else {
                        transaction.commitAllowingStateLoss()
                        fm.executePendingTransactions()
                    }
                }
                return fragment as CheckFragment
            }

            private const val TAG = "CheckFragment"
            private const val PERMISSION_FRAGMENT_TAG = "KfCheckFragment"
        }

        /**
         * Pending results of in-flight requests; append on a key already present replaces the
         * earlier entry, so a second request with the same code overrides the first callback.
         */
        private val callbacks = SparseArray<PermissionServiceProvider.RequestCallback>()

        /**
         * Entries here outlive the system result when denied and are answered again in the next
         * qualifying onStart.
         */
        private val callbacksToCheckOnStart = SparseArray<PermissionServiceProvider.RequestCallback>()

        private val permissions = SparseArray<PermissionServiceProvider.Permission>()

        private val permissionsToCheckOnStart = SparseArray<PermissionServiceProvider.Permission>()

        // 避免多次走同一个逻辑 存在该flag
        private var _foregroundStateChangedFlag = true

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Registered here and removed in onDestroy, so the listener lives as long as the
            // fragment.
            AppStateService.getInstance().registerForegroundStateChangeListener(this)
        }

        // 标记处于前台， 处理事件
        override fun onForegroundStateChanged(state: Int) {
            // Only a move to background re-arms the check; returning to foreground leaves the flag
            // for onStart to consume.
            if (state == AppStateServiceProvider.STATE_BACKGROUND) {
                _foregroundStateChangedFlag = true
            }
        }

        // Android M 以下通过打开相机检测 Camera 权限
        fun requestPermission(permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?) {
            if (Manifest.permission.CAMERA == permission.getString()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    checkPermissionByCamera(permission, callback)
                } else {
                    performRequestPermission(permission, callback)
                }
            } else {
                performRequestPermission(permission, callback)
            }
        }

        // 检测本身不能保证100%成功，因为相机有可能正在被其他app占用
        private fun checkPermissionByCamera(permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?) {
            var camera: Camera? = null
            try {
                // Camera.open returns null when there is no back-facing camera, and the non-null
                // assertion below then throws, which ends in onDenied.
                camera = Camera.open()
                // Writing the parameters back forces a real access to the camera, so a blocked
                // camera throws here rather than passing as granted.
                camera!!.parameters = camera.parameters
                callback?.onGranted(permission)
            } catch (e: Exception) {
                callback?.onDenied(permission)
            } finally {
                // Release is wrapped so a failure while releasing cannot replace the callback
                // already sent.
                runCatching { camera?.release() }
            }
        }

        // 发起权限检测
        private fun performRequestPermission(permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?, checkOnPageStart: Boolean = false) {
            // Caching must happen before the request, because the result callback finds the
            // permission and callback only through these maps.
            this.cachePermission(permission, callback)
            requestPermissions(arrayOf(permission.getString()), permission.requestCode)
        }

        // 存储permission的请求回调
        private fun cachePermission(permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?) {
            val requestCode = permission.requestCode
            permissions.append(requestCode, permission)
            callbacks.append(requestCode, callback)
            // Permissions flagged this way get a second answer in onStart if the user denies now
            // and later changes the setting outside the app.
            if (permission.checkOnPageStarted()) {
                permissionsToCheckOnStart.append(requestCode, permission)
                callbacksToCheckOnStart.append(requestCode, callback)
            }
        }

        // 权限检测结果
        override fun onRequestPermissionsResult(requestCode: Int, permis: Array<String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permis, grantResults)
            // Only the first entry is read, as each request carries one permission; an empty
            // result array returns before the caches are touched.
            val pStringResult: String? = permis.getOrNull(0)
            val pIntResult: Int? = grantResults.getOrNull(0)
            if (pStringResult == null || pIntResult == null) {
                return
            }
            var permission = this.permissions.get(requestCode, null)
            if (permission != null && requestCode != permission.requestCode) {
                permission = null
            }
            if (permission != null) {
                val callback = this.callbacks.get(requestCode, null)
                if (pIntResult == PackageManager.PERMISSION_GRANTED) {
                    callback?.onGranted(permission)
                    // 删除检测页面恢复的逻辑
                    permissionsToCheckOnStart.remove(requestCode)
                    callbacksToCheckOnStart.remove(requestCode)
                } else {
                    PermissionUtils.PermissionTracker.trackDenied(permission)
                    callback?.onDenied(permission)
                }
            }
            // Cleared whether or not a matching permission was found, so a stale code cannot
            // answer a later result.
            this.permissions.remove(requestCode)
            this.callbacks.remove(requestCode)
        }

        /**
         * Queues a check without asking the user; the answer comes only from a later onStart.
         */
        fun observeStateChangedOnPageStart(permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?) {
            permissionsToCheckOnStart.append(permission.requestCode, permission)
            callbacksToCheckOnStart.append(permission.requestCode, callback)
        }

        override fun onStart() {
            super.onStart()
            // Example: the user denies, opens system settings, the app goes to background, setting
            // the flag, and on return this runs once and clears it; a plain activity restart
            // without backgrounding returns here.
            if (_foregroundStateChangedFlag) {
                _foregroundStateChangedFlag = false
            } else {
                return
            }
            // Each queued permission is answered by its current state, then every entry is
            // dropped, so each answer is sent once.
            for (index in 0 until this.permissionsToCheckOnStart.size()) {
                val requestCode = this.permissionsToCheckOnStart.keyAt(index)
                val permis = this.permissionsToCheckOnStart.valueAt(index)
                if (SystemPermissionChecker.checkSelfPermission(requireActivity(), permis.getString())) {
                    callbacksToCheckOnStart.get(requestCode, null)?.onGranted(permis)
                } else {
                    callbacksToCheckOnStart.get(requestCode, null)?.onDenied(permis)
                }
            }
            this.permissionsToCheckOnStart.clear()
            this.callbacksToCheckOnStart.clear()
        }

        override fun onDestroy() {
            AppStateService.getInstance().unregisterForegroundStateChangeListener(this)
            BusinessLogger.getInstance().debug(TAG, "onDestroy, unregisterForegroundStateChangeListener")
            super.onDestroy()
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

    }

    companion object {

        /**
         * When context is null the application context from the provider is used.
         */
        @JvmOverloads
        @JvmStatic
        fun checkSelfPermission(context: Context? = null, permission: String): Boolean {

            val ctx = context ?: ContextProviderService.getInstance().context

            var result = true

            // Below M permissions are granted at install, so the result stays true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ctx.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                    result = ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                } else {
                    // With a target below M checkSelfPermission reports granted, so the app op
                    // mode is read instead.
                    result = checkSelfRuntimePermission(ctx, permission)
                }
            }
            return result
        }

        @JvmOverloads
        @JvmStatic
        private fun checkSelfRuntimePermission(context: Context? = null, permission: String): Boolean {

            // Permissions outside the mapping have no op name and are reported as granted.
            val opsFieldName = convertPermissionToOpsFieldName(permission)

            var result = true

            if (opsFieldName != null) {

                val ctx = context ?: ContextProviderService.getInstance().context

                // Any service object that is not an AppOpsManager leaves the result true.
                val appOps = SystemServiceUtil.getSystemService(ctx, "appops")
                if (appOps is AppOpsManager) {
                    val packageName = AppInfoService.getInstance().packageName
                    result = checkRuntimePermissionV19(appOps, opsFieldName, packageName) == AppOpsManager.MODE_ALLOWED
                }
            }
            return result
        }

        fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }

        @Throws(Exception::class)
        fun request(activity: FragmentActivity, permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?) {
            // Throws if the activity's fragment manager rejects the add or the commit.
            val fragment = CheckFragment.findOrAttachFragment(activity)
            fragment.requestPermission(permission, callback)
        }

        fun observeStateChangedOnPageStart(activity: FragmentActivity, permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?) {
            val fragment = CheckFragment.findOrAttachFragment(activity)
            fragment.observeStateChangedOnPageStart(permission, callback)
        }

        /**
         * Names of static fields on AppOpsManager, read by reflection below.
         */
        private fun convertPermissionToOpsFieldName(permission: String): String? {
            return when (permission) {
                Manifest.permission.ACCESS_FINE_LOCATION -> "OP_FINE_LOCATION"
                Manifest.permission.READ_PHONE_STATE -> "OP_READ_PHONE_STATE"
                Manifest.permission.CAMERA -> "OP_CAMERA"
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> "OP_WRITE_EXTERNAL_STORAGE"
                Manifest.permission.RECORD_AUDIO -> "OP_RECORD_AUDIO"
                else -> null
            }
        }

        private fun checkRuntimePermissionV19(appOps: AppOpsManager, opsFieldName: String, packageName: String): Int {
            // Any reflection failure leaves this default, so errors report the permission as
            // allowed.
            var mode = AppOpsManager.MODE_ALLOWED
            try {
                val op = AppOpsManager::class.java.getDeclaredField(opsFieldName)
                op.isAccessible = true
                // The field is static, so reading it through the instance yields the op's int
                // code.
                val opValue = op.get(appOps) as Int
                val checkOpMethod =
                    AppOpsManager::class.java.getDeclaredMethod("checkOp", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
                checkOpMethod.isAccessible = true
                // Outside a binder call getCallingUid returns this process's own uid, so the check
                // is made for the app itself.
                mode = checkOpMethod.invoke(appOps, opValue, Binder.getCallingUid(), packageName) as Int
            } catch (e: Exception) {
                BusinessLogger.getInstance().error("SystemPermissionChecker -> Failed to checkOpsPermission for targetApi 19. ", e.message)
            }
            return mode
        }
    }
}
