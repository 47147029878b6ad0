/*
 * Provides the camera permission as a single lazily created instance that both describes camera
 * requests for three scenes and reacts to their outcome. Each scene getter builds a Permission for
 * the CAMERA manifest permission with request code 3. The getters differ only in scene number and
 * in whether the permission is checked when a page starts. The overridden hooks show the request
 * description and record the result through PermissionService. On denial they also open a dialog
 * that either reports the denial or leads to the settings.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.foundation.permission.KFPermissionConstants
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getAsString

/**
 * @desc 相机权限类
 * 
 */
class CameraPermission : AbsPermission(), PermissionServiceProvider.CameraPermission, PermissionServiceProvider.H5TakePicHandler {

    /**
     * These scene numbers are what the Permission objects below return from getScene: 0 for H5
     * photo taking, 1 for face verification and 2 for code scanning.
     */
    companion object {
        const val SCENE_H5_TAKE_PIC = 0
        const val SCENE_FACE_VERITY = 1
        const val SCENE_SCAN_CODE = 2

        /**
         * Created on the first call to get(); Kotlin's default lazy mode is synchronized, so
         * concurrent first calls still share one instance.
         */
        private val instance: CameraPermission by lazy { CameraPermission() }

        /**
         * JvmStatic lets Java callers write CameraPermission.get() without going through
         * Companion.
         */
        @JvmStatic
        fun get(): CameraPermission = instance
    }

    override fun performShowPermissionRequestDesc(
        activity: FragmentActivity,
        permission: Permission
    ) {
        // The title and text shown come from KFPermissionConstants and do not depend on the permission
        // passed in.
        showPermissionRequestDesc(activity, KFPermissionConstants.getCameraWindowTitle(), KFPermissionConstants.getCameraWindowContent())
    }

    override fun handlePermissionGranted(
        activity: FragmentActivity,
        callback: RequestCallback?,
        permission: Permission
    ) {
        // The result is recorded before the callback runs, and it is recorded even when the
        // callback is null.
        PermissionService.getInstance().recordPermissionResult(1, permission)
        callback?.onGranted(permission)
    }

    override fun handlePermissionDenied(
        activity: FragmentActivity,
        callback: RequestCallback?,
        permission: Permission
    ) {
        // The request is recorded before the dialog appears, so it is logged whichever button the
        // user later picks.
        PermissionService.getInstance().recordPermissionRequest(1, permission)
        // The negative button only reports the denial, while the positive button hands the same
        // callback to openPermissionSettings so the outcome can still be delivered from there.
        showDialog(
            activity,
            KFPermissionConstants.getCameraDialogTitle(),
            KFPermissionConstants.getCameraDialogContent(),
            R.string.not_open.getAsString(),
            Runnable { callback?.onDenied(permission) },
            R.string.go_open.getAsString(),
            Runnable { openPermissionSettings(activity, permission, callback) }
        )
    }

    override fun getOnFaceVerify(): Permission {
        // Each call returns a new anonymous object, so two results never compare as identical
        // references.
        return object : Permission {
            override fun getScene(): Int = SCENE_FACE_VERITY
            override fun getRequestCode(): Int = 3
            override fun getString(): String = Manifest.permission.CAMERA
            override fun getDesc(): String = "相机"
            override fun isCompulsive(): Boolean = false
            override fun checkOnPageStarted(): Boolean = false
            override fun getCheckerClz(): Class<CameraPermission> = CameraPermission::class.java
        }
    }

    override fun getOnScanCode(): Permission {
        // Matches the face-verify object except for scene 2 and checkOnPageStarted returning true.
        return object : Permission {
            override fun getScene(): Int = SCENE_SCAN_CODE
            override fun getRequestCode(): Int = 3
            override fun getString(): String = Manifest.permission.CAMERA
            override fun getDesc(): String = "相机"
            override fun isCompulsive(): Boolean = false
            override fun checkOnPageStarted(): Boolean = true
            override fun getCheckerClz(): Class<CameraPermission> = CameraPermission::class.java
        }
    }

    override fun getOnH5TakePic(): Permission {
        // Matches the scan-code object except that the scene is 0.
        return object : Permission {
            override fun getScene(): Int = SCENE_H5_TAKE_PIC
            override fun getRequestCode(): Int = 3
            override fun getString(): String = Manifest.permission.CAMERA
            override fun getDesc(): String = "相机"
            override fun isCompulsive(): Boolean = false
            override fun checkOnPageStarted(): Boolean = true
            override fun getCheckerClz(): Class<CameraPermission> = CameraPermission::class.java
        }
    }
}
