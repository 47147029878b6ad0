package com.didi.sdk.foundation.permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.InterceptRouter
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.CheckCallback
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.business.api.PreferenceFactory
import com.didi.sdk.foundation.permission.model.AbsPermission
import com.didi.sdk.foundation.permission.model.H5TakePermission
import com.didi.sdk.foundation.permission.model.H5TakePicPermission
import com.didi.sdk.foundation.permission.model.SaveImagePermission
import com.didi.sdk.foundation.permission.model.StartOffPermission
import com.didi.sdk.tools.utils.ThreadUtils

object PermissionManager {
    const val REQUEST_CODE_BACKGROUND_LOCATION = 1
    const val REQUEST_CODE_CAMERA = 2
    const val REQUEST_CODE_AUDIO_RECORD = 3
    const val REQUEST_CODE_FINE_LOCATION = 4
    const val REQUEST_CODE_PHONE_STATE = 5
    const val REQUEST_CODE_SD_CARD = 6

    val storage: KVStorageServiceProvider.Storage = PreferenceFactory.getInstance().getStorage("kfpermis")

    // 将权限请求事件归属到相应的消费者处理
    private val requestHandler: HashMap<Class<out AbsPermission>, AbsPermission> = hashMapOf(
        StartOffPermission::class.java to StartOffPermission.getInstance(),
        H5TakePicPermission::class.java to H5TakePicPermission.getInstance(),
        SaveImagePermission::class.java to SaveImagePermission.getInstance(),
        H5TakePermission::class.java to H5TakePermission.getInstance()
    )

    @JvmStatic
    fun requestPermission(permission: Permission, callback: RequestCallback? = null): Int {
        // Uses the top Activity, while both check methods use the current Activity instead.
        val activity = ContextProviderService.getInstance().getTopActivity() as? FragmentActivity
        if (activity != null) {
            // The handler is chosen by the permission's checkerClz. Only the four classes
            // registered in requestHandler are supported, and any other class throws.
            val findHandler = requestHandler[permission.checkerClz]
                ?: throw NullPointerException("No permission request handler was found.")
            return findHandler.requestPermission(activity, permission, callback)
        } else {
            // A foreground app whose top Activity is not a FragmentActivity returns 0 and never
            // calls the callback. Only a background app throws.
            if (AppInfoService.getInstance().isInBackground()) {
                throw IllegalStateException("No Activity context was found.")
            }
            return 0
        }
    }

    @JvmStatic
    fun checkPermissionAsync(permission: Permission, needPreHandle: Boolean = false, callback: CheckCallback? = null) {
        val activity = ContextProviderService.getInstance().getCurrentActivity() as? FragmentActivity
        if (activity != null) {
            val findChecker = requestHandler[permission.checkerClz]
                ?: throw NullPointerException("No permission checker was found.")
            return findChecker.checkAsync(activity, permission, needPreHandle, callback)
        } else {
            if (AppInfoService.getInstance().isInBackground()) {
                throw IllegalStateException("No Activity context was found.")
            }
            // Reports the permission to the callback without running any check when no
            // FragmentActivity is current in the foreground.
            callback?.onResult(permission)
        }
    }

    @JvmStatic
    fun checkPermissionSync(permission: Permission, needPreHandle: Boolean = false): Boolean {
        val activity = ContextProviderService.getInstance().getCurrentActivity() as? FragmentActivity
        if (activity != null) {
            val findChecker = requestHandler[permission.checkerClz]
                ?: throw NullPointerException("No permission checker was found.")
            return findChecker.checkSync(activity, permission, needPreHandle)
        } else {
            if (AppInfoService.getInstance().isInBackground()) {
                throw IllegalStateException("No Activity context was found.")
            }
            // Reports the permission as granted when no FragmentActivity is current in the
            // foreground.
            return true
        }
    }

    /**
     * The flag is stored under the permission's key and only ever set to true. Nothing here clears
     * it.
     */
    fun storePermissionDeniedFlag(permission: Permission) {
        storage.putBoolean(permission.key, true)
    }

    @JvmStatic
    fun isPermissionHasDenied(permission: Permission): Boolean {
        return storage.getBoolean(permission.key)
    }

    @JvmStatic
    fun gotoAppSettingPage(context: Context, permissionDesc: String) {
        // Posts the toast to the UI thread, so this can be called from any thread.
        ThreadUtils.runOnUiThread(context, Runnable {
            InterceptRouter.getInstance().showToast(context.getString(R.string.pls_go_settings_by_yourself, permissionDesc))
        })
    }
}
