/*
 * Drives the location-permission flow: it supplies a Permission object for each entry scenario,
 * explains the request, and reacts to the system's grant or denial. On grant, a
 * SwitchStateCheckTask handed to Schedulers.executeSequencely reports the location switch state
 * back through SwitchStateCheckCallback. If the switch is on, the result is recorded, the caller
 * is notified and any home card is hidden; the other states go to showToggleErrorDialog. Both
 * grant and denial branch on requestCode: codes 4, 1 and 3 get a dialog, and every other code gets
 * a home message card plus an immediate onDenied. Dialogs are tracked per requestCode in the
 * dialogs map, so each new one first dismisses the previous one for that code.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.CityInfo
import com.didi.sdk.business.api.DeepLinkRouter
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.HomeMsgCardManager
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.SceneDef
import com.didi.sdk.foundation.permission.KFPermissionConstants
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getAsString
import com.didi.sdk.tools.utils.Schedulers
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic

/**
 * Reached through the companion's lazy instance; the internal constructor keeps code outside this
 * module from creating another copy.
 */
class LocationPermission internal constructor() : AbsPermission(), PermissionServiceProvider.LocationPermission, PermissionServiceProvider.StartOffHandler {


    /**
     * Holds at most one tracked dialog per requestCode. Values are weak references, so a tracked
     * fragment is not kept alive by this map; clearDialog reads and removes the entry before each
     * new dialog is shown.
     */
    private val dialogs = WeakHashMap<Int, WeakReference<DialogFragment>>()

    /**
     * Uses the location window texts whatever Permission is passed in; the permission argument
     * does not change the text.
     */
    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission) {
        showPermissionRequestDesc(activity, KFPermissionConstants.getLocationWindowTitle(), KFPermissionConstants.getLocationWindowContent())
    }

    /**
     * Each getter builds a new Permission object on every call; nothing is cached here.
     */
    override fun getOnClickModeSettings(): PermissionServiceProvider.Permission {
        return ClickModeSettingsPermission()
    }

    override fun getOnStartOff(): PermissionServiceProvider.Permission {
        return StartOffPermission()
    }

    override fun getOnJsCall(): PermissionServiceProvider.Permission {
        return JsCallPermission()
    }

    override fun getOnOrderServing(): PermissionServiceProvider.Permission {
        return OrderServingPermission()
    }

    override fun getOnHomePageShow(): PermissionServiceProvider.Permission {
        return HomePageShowPermission()
    }

    /**
     * The default permission for this class is the home-page-show one, built fresh on each call.
     */
    override fun getPermission(): PermissionServiceProvider.Permission = getOnHomePageShow()

    /**
     * The switch check runs through a task, so the callback is answered later, from whichever
     * SwitchStateCheckCallback method the task calls, not before this method returns.
     */
    override fun handlePermissionGranted(activity: FragmentActivity,
                                            callback: PermissionServiceProvider.RequestCallback?,
                                            permission: PermissionServiceProvider.Permission) {
        reportPageShowEvent(permission, object : SwitchStateCheckCallback {
            override fun onSwitchOn(permission: PermissionServiceProvider.Permission) {
                // Records the outcome before notifying the caller, then removes any home card that
                // an earlier toggle error or denial showed for this permission.
                PermissionService.getInstance().recordPermissionResult(2, permission)
                callback?.onGranted(permission)
                hideHomeMsgCard(permission)
            }

            override fun onSwitchOff(permission: PermissionServiceProvider.Permission) {
                // Scene values passed on are 0 for switch off, 1 for GPS only and 2 for network
                // only; they select the dialog or card texts further down.
                showToggleErrorDialog(activity, callback, permission, 0)
            }

            override fun onGpsOnly(permission: PermissionServiceProvider.Permission) {
                showToggleErrorDialog(activity, callback, permission, 1)
            }

            override fun onNetworkOnly(permission: PermissionServiceProvider.Permission) {
                showToggleErrorDialog(activity, callback, permission, 2)
            }
        })
    }

    private fun showToggleErrorDialog(activity: FragmentActivity,
                                      callback: PermissionServiceProvider.RequestCallback?,
                                      permission: PermissionServiceProvider.Permission,
                                      @SceneDef.Scene scene: Int) {
        // permission types 4, 1 and 3 get a dialog, all others a home message card
        if (permission.requestCode == 4
                || permission.requestCode == 1
                || permission.requestCode == 3) {
            // In the dialog branch the callback gets onDenied only when the user taps cancel; the
            // positive button starts the location-service check and does not answer the callback.
            showToggleErrorDialogWithScene(activity, permission, scene, callback)
        } else {
            // The card branch does not wait for the user, so the caller learns of the denial right
            // away.
            showToggleErrorHomeMsgCard(permission, scene)
            callback?.onDenied(permission)
        }
    }

    override fun handlePermissionDenied(activity: FragmentActivity,
                                        callback: PermissionServiceProvider.RequestCallback?,
                                        permission: PermissionServiceProvider.Permission) {
        // The request is recorded for every requestCode before any UI is chosen.
        PermissionService.getInstance().recordPermissionRequest(2,
                permission)
        // permission types 4, 1 and 3 get a dialog, all others a home message card
        if (permission.requestCode == 4
                || permission.requestCode == 1
                || permission.requestCode == 3) {
            // The positive button calls request again for the same permission, so the flow can
            // come back into handlePermissionGranted or handlePermissionDenied.
            performShowPermissionDeniedDialog(activity, permission, callback)
        } else {
            showPermissionRequestDesc(permission)
            callback?.onDenied(permission)
        }
    }

    /**
     * Request codes 1 and 3 use the background-location card texts and all others the foreground
     * ones; the button always points at the permis_settings deep link.
     */
    private fun showPermissionRequestDesc(permission: PermissionServiceProvider.Permission) {
        val title: String
        val content: String
        if (permission.requestCode == 1 || permission.requestCode == 3) {
            title = KFPermissionConstants.getBackgroundLocationCardTitle()
            content = KFPermissionConstants.getBackgroundLocationCardContent()

        } else {
            title = KFPermissionConstants.getForegroundLocationCardTitle()
            content = KFPermissionConstants.getForegroundLocationCardContent()
        }
        val buttonText: String = R.string.go_on.getAsString()
        val buttonClick: String = DeepLinkRouter.getInstance().getPath("permis_settings")
        showHomeMsgCard(permission, title, content, buttonText, buttonClick)
    }


    /**
     * Scene 0 uses the toggle-off texts with the go_open button, and scene 1 the GPS-only texts.
     * Scene 2 and any other value fall to the network-only texts; both of these use go_adjust. The
     * button always opens the loc_toggle_page deep link.
     */
    private fun showToggleErrorHomeMsgCard(permission: PermissionServiceProvider.Permission,
                                           @SceneDef.Scene scene: Int) {
        val title: String
        val content: String
        val buttonText: String
        val buttonClickUrl: String
        buttonClickUrl = DeepLinkRouter.getInstance().getPath("loc_toggle_page")
        when (scene) {
            0 -> {
                title = KFPermissionConstants.getLocationToggleOffCardTitle()
                content = KFPermissionConstants.getLocationToggleOffCardContent()
                buttonText = R.string.go_open.getAsString()
            }
            1 -> {
                title = KFPermissionConstants.getLocationToggleGpsOnlyCardTitle()
                content = KFPermissionConstants.getLocationToggleGpsOnlyCardContent()
                buttonText = R.string.go_adjust.getAsString()
            }
            else -> {
                title = KFPermissionConstants.getLocationToggleNetOnlyCardTitle()
                content = KFPermissionConstants.getLocationToggleNetOnlyCardContent()
                buttonText = R.string.go_adjust.getAsString()
            }
        }
        showHomeMsgCard(permission, title, content, buttonText, buttonClickUrl)
    }

    private fun showToggleErrorDialogWithScene(activity: FragmentActivity,
                                               permission: PermissionServiceProvider.Permission,
                                               @SceneDef.Scene scene: Int,
                                               callback: PermissionServiceProvider.RequestCallback?) {
        // Dismisses any dialog already tracked for this requestCode so that only one stays open
        // for it.
        clearDialog(permission)
        val title: String
        val content: String
        val buttonText: String
        when (scene) {
            0 -> {
                title = KFPermissionConstants.getLocationToggleOffDialogTitle()
                content = KFPermissionConstants.getLocationToggleOffDialogContent()
                buttonText = R.string.go_open.getAsString()
            }
            1 -> {
                title = KFPermissionConstants.getLocationToggleGpsOnlyDialogTitle()
                content = KFPermissionConstants.getLocationToggleGpsOnlyDialogContent()
                buttonText = R.string.go_adjust.getAsString()
            }
            else -> {
                title = KFPermissionConstants.getLocationToggleNetOnlyDialogTitle()
                content = KFPermissionConstants.getLocationToggleNetOnlyDialogContent()
                buttonText = R.string.go_adjust.getAsString()
            }
        }
        // This call matches the inherited showDialog, not the private overload that takes the
        // permission first, so the fragment is stored in dialogs by hand below.
        val fragment: DialogFragment? = showDialog(activity,
                title, content,
                R.string.cancel.getAsString(),
                Runnable { callback?.onDenied(permission) }
                , buttonText, Runnable {
            // The runnable given to checkLocationService shows the fail-tips dialog with the same
            // scene, so 0, 1 or 2 also selects the message there.
            CityInfo.getInstance().checkLocationService(activity, Runnable {
                showOpenTogglePageFailTipsDialog(activity, scene, permission)
            })
        })
        if (fragment != null) {
            dialogs[permission.requestCode] = WeakReference(fragment)
        }

    }

    private fun performShowPermissionDeniedDialog(
            activity: FragmentActivity,
            permission: PermissionServiceProvider.Permission,
            callback: PermissionServiceProvider.RequestCallback?) {
        // Follows the same clear, show and store order as the toggle dialog, but uses the
        // background-location texts.
        clearDialog(permission)
        val fragment: DialogFragment? = showDialog(activity,
                KFPermissionConstants.getBackgroundLocationDialogTitle(), KFPermissionConstants.getBackgroundLocationDialogContent(),
                R.string.cancel.getAsString(),
                Runnable { callback?.onDenied(permission) }, R.string.go_to_settings_page.getAsString(), Runnable {
            request(activity, permission, callback)
        })
        if (fragment != null) {
            dialogs[permission.requestCode] = WeakReference(fragment)
        }
    }

    companion object {

        /**
         * 定位管控提示
         */
        private const val HOME_MSG_TYPE = 1
        /**
         * HOME_MSG_TYPE and HOME_MSG_SUB_TYPE are passed together both when showing and when
         * hiding, so both calls name the same card category.
         */
        private const val HOME_MSG_SUB_TYPE = 201

        /**
         * lazy defaults to synchronized initialization, so only one instance is ever created.
         */
        @JvmStatic
        val instance: LocationPermission by lazy(LocationPermissionFactory)
    }

    /**
     * Maps the scene to a tip. 1 gives the GPS-only message and 2 the power-save message; 0 and
     * any other value give the general location message. The tip is shown as a title-only dialog
     * with a single i_know button.
     */
    private fun showOpenTogglePageFailTipsDialog(activity: FragmentActivity,
                                                 @SceneDef.Scene failCause: Int,
                                                 permission: PermissionServiceProvider.Permission) {
        var errorTips: String? = null
        when (failCause) {
            1 -> errorTips = R.string.txt_dialog_gps_only_error_msg.getAsString()
            2 -> errorTips = R.string.txt_dialog_power_save_mode_error_msg.getAsString()
            else ->
                //其他默认按打开定位开关,也就是定位总开关关闭来处理
                errorTips = R.string.txt_dialog_gps_error_msg.getAsString()
        }
        // Goes through the private overload, which first dismisses the toggle-error dialog still
        // tracked under this requestCode and then tracks this tips dialog in its place.
        showDialog(permission, activity, title = errorTips, content = null,
                negativeBtn = R.string.i_know.getAsString(), negativeClick = null,
                positiveBtn = null, positiveClick = null)
    }

    private fun showHomeMsgCard(permission: PermissionServiceProvider.Permission,
                                title: String,
                                content: String,
                                buttonText: String,
                                buttonClickUrl: String) {
        // The card id is the permission string + request code + scene. hideHomeMsgCard builds the same string, so any
        // change here must be mirrored there, or the card can no longer be hidden.
        HomeMsgCardManager.getInstance().showCard(
                permission.string + permission.requestCode + permission.scene, HOME_MSG_TYPE, HOME_MSG_SUB_TYPE, title,
                content,
                "kfdriver_location_permission_home_msg", buttonText,
                buttonClickUrl, true)
    }

    private fun hideHomeMsgCard(permission: PermissionServiceProvider.Permission) {
        // Passes the card id twice, as the first and the last argument, built the same way as in
        // showHomeMsgCard.
        HomeMsgCardManager.getInstance().hideCard(
                permission.string + permission.requestCode + permission.scene, HOME_MSG_TYPE, HOME_MSG_SUB_TYPE,
                permission.string + permission.requestCode + permission.scene)
    }

    private fun reportPageShowEvent(permission: PermissionServiceProvider.Permission,
                                    callback: SwitchStateCheckCallback) {
        // The callback methods run from the task handed to executeSequencely, so callers must not
        // assume any of them has run when this returns.
        Schedulers.executeSequencely(SwitchStateCheckTask(callback, permission))
    }

    /**
     * Wraps the inherited showDialog with the per-requestCode bookkeeping: dismiss the old dialog,
     * show the new one, then store the fragment if one came back. A null fragment leaves no entry
     * for this code.
     */
    private fun showDialog(permission: PermissionServiceProvider.Permission,
                           activity: FragmentActivity,
                           title: String? = null,
                           content: String? = null,
                           negativeBtn: String? = null,
                           negativeClick: Runnable? = null,
                           positiveBtn: String? = null,
                           positiveClick: Runnable? = null,
                           pageShowEvent: DialogServiceProvider.ClickEvent? = null): DialogFragment? {
        clearDialog(permission)
        val fragment: DialogFragment? = super.showDialog(activity, title = title, content = content,
                negativeBtn = negativeBtn, negativeClick = negativeClick, positiveBtn = positiveBtn, positiveClick =
        positiveClick, pageShowEvent = pageShowEvent)
        if (fragment != null) {
            dialogs[permission.requestCode] = WeakReference(fragment)
        }
        return fragment
    }

    /**
     * Removing the entry before dismissing means a fragment is never looked up again once
     * dismissed. If the weak reference is already cleared, only the map entry goes.
     * dismissAllowingStateLoss lets this run even after the activity has saved its state.
     */
    private fun clearDialog(permission: PermissionServiceProvider.Permission) {
        val ref = dialogs[permission.requestCode]
        if (ref != null) {
            dialogs.remove(permission.requestCode)
            ref.get()?.dismissAllowingStateLoss()
        }
    }


    /**
     * handlePermissionGranted maps onSwitchOn to record-and-grant, and onSwitchOff, onGpsOnly and
     * onNetworkOnly to toggle scenes 0, 1 and 2 respectively.
     */
    interface SwitchStateCheckCallback {
        //各种管控情况的函数
        fun onSwitchOn(permission: PermissionServiceProvider.Permission)

        fun onSwitchOff(permission: PermissionServiceProvider.Permission)

        fun onGpsOnly(permission: PermissionServiceProvider.Permission)

        fun onNetworkOnly(permission: PermissionServiceProvider.Permission)
    }


}
