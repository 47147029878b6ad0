/*
 * Handles the storage write permission for a permission framework built on AbsPermission: it
 * supplies the text for the explanation window, reacts to grant and denial, and builds Permission
 * descriptors for two scenes. A single lazily created instance is served through get(). On grant
 * it records the result with PermissionService and notifies the callback. On denial it records,
 * notifies, then shows a dialog whose confirm button leads to openPermissionSettings.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.foundation.permission.KFPermissionConstants
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getAsString

/**
 * Implements both provider interfaces, so this one object is the checker class named by each
 * descriptor and also the source of those descriptors.
 */
class SdCardPermission : AbsPermission(), PermissionServiceProvider.SdCardPermission, PermissionServiceProvider.SaveImageHandler {

    /**
     * The permission argument is ignored, so both scenes show the same storage title and content.
     */
    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission) {
        showPermissionRequestDesc(
            activity,
            KFPermissionConstants.getStorageWindowTitle(),
            KFPermissionConstants.getStorageWindowContent()
        )
    }

    override fun handlePermissionGranted(
        activity: FragmentActivity,
        callback: PermissionServiceProvider.RequestCallback?,
        permission: PermissionServiceProvider.Permission
    ) {
        // The same first argument, 4, is passed to `recordPermissionRequest`; keep the two values in step.
        PermissionService.getInstance().recordPermissionResult(4, permission)
        // With a null callback, only the recording step runs.
        callback?.onGranted(permission)
    }

    override fun handlePermissionDenied(
        activity: FragmentActivity,
        callback: PermissionServiceProvider.RequestCallback?,
        permission: PermissionServiceProvider.Permission
    ) {
        PermissionService.getInstance().recordPermissionRequest(4, permission)
        // onDenied fires before the dialog is shown, so the callback cannot wait on the user's
        // choice. The same callback is handed on to openPermissionSettings only if the go-open
        // button is tapped; the not-open button gets no action here.
        callback?.onDenied(permission)

        //show dialog to gotoSettings
        showDialog(activity,
            KFPermissionConstants.getStorageDialogTitle(),
            KFPermissionConstants.getStorageDialogContent(),
            R.string.not_open.getAsString(),
            null,
            R.string.go_open.getAsString(),
            Runnable { openPermissionSettings(activity, permission, callback) },
            null)
    }

    companion object {
        /**
         * Lets Java callers write SdCardPermission.get() without going through Companion.
         */
        @JvmStatic
        fun get(): SdCardPermission {
            return instance
        }

        /**
         * Created on first get(); Kotlin's default lazy mode synchronizes this, so concurrent
         * first calls still see one instance.
         */
        private val instance : SdCardPermission by lazy { SdCardPermission() }

        /**
         * These values are what getScene returns, letting code that shares one request code tell
         * the two descriptors apart.
         */
        const val SCENE_SAVE_IMAGE = 0
        const val SCENE_SCAN_QR_CODE = 1
    }

    override fun getOnH5TakePic(): PermissionServiceProvider.Permission {
        // A new object is built on every call, so two calls never return the same reference.
        return object : PermissionServiceProvider.Permission {
            override fun getCheckerClz(): Class<SdCardPermission> {
                return SdCardPermission::class.java
            }

            override fun getRequestCode(): Int {
                // Both descriptors use 5, so a result matched on request code alone cannot
                // separate the two scenes.
                return 5
            }

            override fun getDesc(): String {
                return "\u5b58\u50a8"
            }

            override fun getString(): String {
                return Manifest.permission.WRITE_EXTERNAL_STORAGE
            }

            override fun getScene(): Int {
                return SCENE_SAVE_IMAGE
            }

            override fun checkOnPageStarted(): Boolean {
                // Unlike the QR scan descriptor, this one returns false here.
                return false
            }

            override fun isCompulsive(): Boolean {
                return false
            }
        }
    }

    override fun getOnScanQrCode(): PermissionServiceProvider.Permission {
        // Matches getOnH5TakePic except for the scene and checkOnPageStarted, which returns true
        // here.
        return object : PermissionServiceProvider.Permission {
            override fun getCheckerClz(): Class<SdCardPermission> {
                return SdCardPermission::class.java
            }

            override fun getRequestCode(): Int {
                return 5
            }

            override fun getDesc(): String {
                return "\u5b58\u50a8"
            }

            override fun getString(): String {
                return Manifest.permission.WRITE_EXTERNAL_STORAGE
            }

            override fun getScene(): Int {
                return SCENE_SCAN_QR_CODE
            }

            override fun checkOnPageStarted(): Boolean {
                return true
            }

            override fun isCompulsive(): Boolean {
                return false
            }
        }
    }
}
