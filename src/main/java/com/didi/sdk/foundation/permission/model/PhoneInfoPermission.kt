package com.didi.sdk.foundation.permission.model

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.foundation.permission.getAsString
import com.didi.sdk.foundation.permission.R

/**
 * Description：读取手机信息权限申请类
 */
class PhoneInfoPermission : AbsPermission(), PermissionServiceProvider.PhoneInfoPermission, PermissionServiceProvider.H5TakeHandler {
    /**
     * Records the result with code 3, hides the request description shown by
     * performShowPermissionRequestDesc, and only then reports the grant to the optional callback.
     */
    override fun handlePermissionGranted(
        activity: FragmentActivity,
        callback: PermissionServiceProvider.RequestCallback?,
        permission: PermissionServiceProvider.Permission
    ) {
        PermissionService.getInstance().recordPermissionResult(3,permission)
        hidePermissionRequestDesc(activity)
        callback?.onGranted(permission)
    }

    /**
     * Shows the same title and explanation text for every scene.
     */
    override fun performShowPermissionRequestDesc(
        activity: FragmentActivity,
        permission: PermissionServiceProvider.Permission
    ) {
        permission.scene
        showPermissionRequestDesc(
            activity,
            "设备权限使用说明",
            "用于检测您的设备是否被盗，保障人车一致和账号安全")
    }

   /**
    * Returns a new Permission object on each call, describing the READ_PHONE_STATE request in the
    * H5_TAKE scene with request code 6; it is neither checked on page start nor compulsive.
    */
   override fun getOnH5Take(): PermissionServiceProvider.Permission {
        return object : PermissionServiceProvider.Permission {
            /**
             * Points back to this class as the checker, so that requests built from this object
             * are handled here.
             */
            override fun getCheckerClz(): Class<PhoneInfoPermission> {
                return PhoneInfoPermission::class.java
            }
            override fun getScene(): Int {
                return H5_TAKE
            }
            override fun getString(): String {
                return Manifest.permission.READ_PHONE_STATE
            }
            override fun getDesc(): String {
                return "读取设备信息"
            }
            override fun getRequestCode(): Int {
                return 6
            }
            override fun checkOnPageStarted(): Boolean {
                return false
            }
            override fun isCompulsive(): Boolean {
                return false
            }
        }
    }

    /**
     * Records the request with code 3 and reports the denial to the callback before the dialog
     * appears, so the caller learns the outcome even if the user later opens settings.
     */
    override fun handlePermissionDenied(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission){
        PermissionService.getInstance().recordPermissionRequest(3,permission)
        callback?.onDenied(permission)

        var title: String
        var desc: String

        // The title and text are picked by scene, with H5_TAKE on one side and every other scene
        // on the other.
        if (permission.scene != H5_TAKE) {
             title = R.string.driver_sdk_permission_description_background_denied_state_phone_title.getAsString()
             desc = R.string.driver_sdk_permission_description_background_denied_state_phone_default.getAsString()
        } else {
             title = R.string.driver_sdk_permission_description_background_denied_state_phone_title.getAsString()
             desc = R.string.driver_sdk_permission_description_background_denied_state_phone_default.getAsString()
        }

        // The first button has no action and only closes the dialog, while the second opens the
        // permission settings, passing along the same activity, permission and callback.
        showDialog(
            activity,
            title,
            desc,
            R.string.not_open.getAsString(),
            null,
            R.string.go_open.getAsString(),
            Runnable {
                openPermissionSettings(activity, permission, callback)
            })
    }

    companion object {
        /**
         * Scene value returned by getOnH5Take and compared against in handlePermissionDenied.
         */
        const val H5_TAKE = 0

        /**
         * Created on first use and shared by every caller of get().
         */
        private val instance: PhoneInfoPermission by lazy {
            PhoneInfoPermission()
        }

        @JvmStatic
        fun get(): PhoneInfoPermission {
            return instance
        }
    }
}
