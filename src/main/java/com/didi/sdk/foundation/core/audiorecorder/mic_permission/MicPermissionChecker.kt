package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordListenerDispatcher
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizLoggerDelegate
import com.didi.sdk.foundation.tools.PermissionUtil

/**
 * The microphone permission: checks it, asks for it from a screen, and tells the caller and the
 * recorder's listeners the outcome.
 */
class MicPermissionChecker(
    private val activityGetter: () -> FragmentActivity?,
    private val contextGetter: () -> Context,
    private val listenerDispatcher: AudioRecordListenerDispatcher,
    private val logger: BizLoggerDelegate
) {

    fun isGranted(): Boolean = ContextCompat.checkSelfPermission(contextGetter(),
        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /** Reports whether the permission is granted, without asking. */
    fun checkMicPermission(scene: Int, curPage: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        val granted = isGranted()
        logger.info("MicPermissionChecker -> 场景 $scene 检查麦克风权限：$granted")
        notify(granted, callback)
    }

    /** Asks for the permission from the given page, or the current one, when it is not granted. */
    fun requestMicPermission(scene: Int, curPage: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        if (isGranted()) {
            notify(true, callback)
            return
        }
        val page = curPage ?: activityGetter()
        logger.info("MicPermissionChecker -> 场景 $scene 申请麦克风权限：$page")
        if (page == null) {
            notify(false, callback)
            return
        }
        PermissionUtil.requestPermission(page, Manifest.permission.RECORD_AUDIO, object : PermissionUtil.PermissionCallback {
            override fun onPermissionGranted(activity: Activity?, permission: String?) = notify(true, callback)

            override fun onPermissionDenied(activity: Activity?, permission: String?, hasRequestPermission: Boolean) =
                notify(false, callback)
        })
    }

    private fun notify(granted: Boolean, callback: MicPermissionCheckCallback?) {
        if (granted) {
            listenerDispatcher.notifyMicPermissionGranted()
            callback?.onMicPermissionGranted()
        } else {
            listenerDispatcher.notifyMicPermissionDenied()
            callback?.onMicPermissionDenied()
        }
    }
}
