/*
 * Sends permission checks and requests for the current FragmentActivity to one handler per
 * Permission.checkerClz, looked up in a fixed map built in the companion object. Most instance
 * methods implement PermissionServiceProvider by passing the call on to companion functions. The
 * instance also keeps a delegate and listener sets keyed by request code, which the notify calls
 * go through. Each routing function reads the current activity first. If there is none, it throws
 * when the app is in the background and otherwise returns a permissive default. Denial flags live
 * in a shared key-value store under one key per permission string and scene.
 */
package com.didi.sdk.foundation.permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.InterceptRouter
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.business.api.PermissionDelegate
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.CheckCallback
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.business.api.PreferenceFactory
import com.didi.sdk.foundation.permission.model.AbsPermission
import com.didi.sdk.foundation.permission.model.CameraPermission
import com.didi.sdk.foundation.permission.model.LocationPermission
import com.didi.sdk.foundation.permission.model.PhoneInfoPermission
import com.didi.sdk.foundation.permission.model.SdCardPermission
import com.didi.sdk.tools.utils.executeOnMainThread
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * The permission service: asks for a permission from the current screen through the handler of
 * its kind (tip cards, dialogs), remembers denials, and notifies listeners of a request code.
 */
@ProcedureDeclaration(value = PermissionServiceProvider::class)
class PermissionManager : PermissionServiceProvider {
    private var delegate: PermissionDelegate? = null

    /**
     * Keyed by request code. Both the map and each set are concurrent, so listeners may be added
     * or removed while a notify call iterates, without a ConcurrentModificationException.
     */
    private val listenerMap: MutableMap<Int, MutableSet<PermissionServiceProvider.PermissionListener>> = ConcurrentHashMap()

    override fun setDelegate(delegate: PermissionDelegate?) {
        this.delegate = delegate
    }

    override fun getDelegate(): PermissionDelegate? = delegate

    override fun addListener(requestCode: Int, listener: PermissionServiceProvider.PermissionListener) {
        var listeners = listenerMap[requestCode]
        if (listeners == null) {
            // Created on the first addListener for a request code; later calls for the same code
            // reuse this set.
            listeners = Collections.newSetFromMap(ConcurrentHashMap<PermissionServiceProvider.PermissionListener, Boolean>())
            listenerMap[requestCode] = listeners
        }
        // Non-null on both paths: it was either found in the map or just created and stored.
        listeners!!.add(listener)
    }

    override fun removeListener(requestCode: Int, listener: PermissionServiceProvider.PermissionListener) {
        // A code with no set is ignored, and a set emptied here stays in the map.
        listenerMap[requestCode]?.remove(listener)
    }

    override fun notifyGranted(requestCode: Int, scene: Permission) {
        // Each listener registered under the code gets onGranted, in no set order; a code with no
        // listeners notifies nobody.
        listenerMap[requestCode]?.forEach { it.onGranted(scene) }
    }

    override fun notifyDenied(requestCode: Int, scene: Permission) {
        listenerMap[requestCode]?.forEach { it.onDenied(scene) }
    }

    override fun checkPermission(scene: Permission, listener: RequestCallback?): Int {
        // Checking delegates to requestPermission, and requesting (below) to checkPermissionAsync;
        // the names are crossed and the int result is passed through unchanged.
        return requestPermission(scene, listener)
    }

    override fun requestPermission(scene: Permission, needShowDialog: Boolean, callback: CheckCallback?) {
        // needShowDialog is passed on as checkPermissionAsync's needPreHandle.
        checkPermissionAsync(scene, needShowDialog, callback)
    }

    /**
     * needRequest becomes needPreHandle. The result is the handler's synchronous check, or true
     * when the app is in the foreground with no current FragmentActivity.
     */
    override fun isGranted(scene: Permission, needRequest: Boolean): Boolean = checkPermissionSync(scene, needRequest)

    override fun showPermissionDialog(context: Context, permission: String) {
        // Shows a toast naming the permission and asking the user to change it in settings; no
        // screen is opened here.
        gotoAppSettingPage(context, permission)
    }

    override fun getH5TakePicHandler(): PermissionServiceProvider.H5TakePicHandler = CameraPermission.get()

    /**
     * The start-off handler and getLocationPermission return the same LocationPermission instance.
     */
    override fun getStartOffHandler(): PermissionServiceProvider.StartOffHandler = LocationPermission.instance

    override fun getH5TakeHandler(): PermissionServiceProvider.H5TakeHandler = PhoneInfoPermission.get()

    override fun getSaveImageHandler(): PermissionServiceProvider.SaveImageHandler = SdCardPermission.get()

    override fun getLocationPermission(): PermissionServiceProvider.LocationPermission = LocationPermission.instance

    companion object {
        const val REQUEST_CODE_BACKGROUND_LOCATION = 1
        const val REQUEST_CODE_CAMERA = 2
        const val REQUEST_CODE_AUDIO_RECORD = 3
        const val REQUEST_CODE_FINE_LOCATION = 4
        const val REQUEST_CODE_PHONE_STATE = 5
        const val REQUEST_CODE_SD_CARD = 6

        /**
         * One shared store for denial flags, created once with the companion object.
         */
        val storage: KVStorageServiceProvider.Storage = PreferenceFactory.getInstance().getStore("kfpermis")

        // 将权限请求事件归属到相应的消费者处理
        private val requestHandler: HashMap<Class<out AbsPermission>, AbsPermission> = hashMapOf(
            LocationPermission::class.java to LocationPermission.instance,
            CameraPermission::class.java to CameraPermission.get(),
            SdCardPermission::class.java to SdCardPermission.get(),
            PhoneInfoPermission::class.java to PhoneInfoPermission.get()
        )

        @JvmStatic
        fun requestPermission(permission: Permission, callback: RequestCallback? = null): Int {
            // A current activity that is not a FragmentActivity is treated the same as no
            // activity.
            val activity = ContextProviderService.getInstance().getCurrentActivity() as? FragmentActivity
            if (activity != null) {
                // The lookup is by exact class, so a checkerClz other than the four registered
                // classes throws here rather than falling back.
                val findHandler = requestHandler[permission.checkerClz]
                    ?: throw NullPointerException("No permission request handler was found.")
                return findHandler.request(activity, permission, callback)
            } else {
                // With no activity, this throws in the background; in the foreground it returns 0
                // without asking the user.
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
                // The handler reports the outcome only through callback; nothing is returned to
                // the caller.
                return findChecker.checkAsync(activity, permission, needPreHandle, callback)
            } else {
                if (AppInfoService.getInstance().isInBackground()) {
                    throw IllegalStateException("No Activity context was found.")
                }
                // Reports the permission as granted without running any check when no
                // FragmentActivity is current in the foreground.
                callback?.onGranted(permission)
            }
        }

        @JvmStatic
        fun checkPermissionSync(permission: Permission, needPreHandle: Boolean = false): Boolean {
            val activity = ContextProviderService.getInstance().getCurrentActivity() as? FragmentActivity
            if (activity != null) {
                val findChecker = requestHandler[permission.checkerClz]
                    ?: throw NullPointerException("No permission checker was found.")
                // The handler decides the result. needPreHandle is passed through unchanged, and
                // no callback is involved.
                return findChecker.checkSync(activity, permission, needPreHandle)
            } else {
                if (AppInfoService.getInstance().isInBackground()) {
                    throw IllegalStateException("No Activity context was found.")
                }
                // When the app is in the foreground but no FragmentActivity is current, the
                // permission is counted as granted.
                return true
            }
        }

        fun storePermissionDeniedFlag(permission: Permission) {
            // Only ever writes true; nothing in this class clears the flag.
            storage.putBoolean(permission.key, true)
        }

        @JvmStatic
        fun isPermissionHasDenied(permission: Permission): Boolean {
            // Reads the flag written by storePermissionDeniedFlag under the same string-and-scene
            // key, so each scene of a permission is tracked separately.
            return storage.getBoolean(permission.key)
        }

        /** The denial flag's key: one per permission and scene. */
        private val Permission.key: String
            get() = "${string}_$scene"

        @JvmStatic
        fun gotoAppSettingPage(context: Context, permissionDesc: String) {
            // The toast is posted through executeOnMainThread, and permissionDesc fills the
            // placeholder in the settings hint string.
            Runnable {
                InterceptRouter.getInstance().showToast(context.getString(R.string.pls_go_settings_by_yourself, permissionDesc))
            }.executeOnMainThread()
        }
    }
}
