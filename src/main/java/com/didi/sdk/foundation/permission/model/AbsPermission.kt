/*
 * Routes runtime-permission requests and checks through one decision path and leaves the visible
 * outcome to subclasses through handlePermissionGranted, handlePermissionDenied and
 * performShowPermissionRequestDesc. A request first checks the current grant. It then either
 * reports at once or shows a description card over the activity and asks the system, hiding the
 * card again when the answer arrives. Denials are recorded with PermissionManager so that later
 * requests for non-compulsive permissions skip the system prompt. It also supplies helpers for
 * subclasses: the tips card, a two-button dialog through DialogService, and a jump to the app
 * settings page.
 */
package com.didi.sdk.foundation.permission.model

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.foundation.permission.PermissionManager
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.SystemPermissionChecker
import com.didi.sdk.tools.widgets.KfTextView

abstract class AbsPermission : PermissionServiceProvider.RequestHandler, PermissionServiceProvider.CheckHandler {

    /**
     * Returns 0 only when the permission is already held. Every other path returns -1, including
     * the asynchronous system request, whose outcome arrives later through the handlers. For
     * example, a non-compulsive permission that was denied before and shows no rationale gets -1
     * and goes to handlePermissionDenied with no system dialog.
     */
    override fun request(activity: FragmentActivity, permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?): Int {
        if (!SystemPermissionChecker.checkSelfPermission(null, permission.string)) {
            // When the system says a rationale should be shown, the request is treated as a denial
            // without prompting, and the denied flag is stored again.
            if (SystemPermissionChecker.shouldShowRequestPermissionRationale(activity, permission.string)) {
                handlePermissionDenied(activity, callback, permission)
                PermissionManager.storePermissionDeniedFlag(permission)
                return -1
            } else if (!permission.isCompulsive && PermissionManager.isPermissionHasDenied(permission)) {
                handlePermissionDenied(activity, callback, permission)
                PermissionManager.storePermissionDeniedFlag(permission)
                return -1
            } else {
                try {
                    // The card is shown before the system request so it is visible while the
                    // prompt is up. Each request outcome below hides it again.
                    performShowPermissionRequestDesc(activity, permission)
                    // A grant leads to handlePermissionGranted and a denial to
                    // handlePermissionDenied, each after hiding the description card.
                    SystemPermissionChecker.request(
                            activity,
                            permission,
                            object : PermissionServiceProvider.RequestCallback {
                                override fun onGranted(permission: PermissionServiceProvider.Permission) {
                                    hidePermissionRequestDesc(activity)
                                    handlePermissionGranted(activity, callback, permission)
                                }

                                override fun onDenied(permission: PermissionServiceProvider.Permission) {
                                    hidePermissionRequestDesc(activity)
                                    PermissionManager.storePermissionDeniedFlag(permission)
                                    handlePermissionDenied(activity, callback, permission)
                                }
                            })
                } catch (e: Exception) {
                    e.printStackTrace()
                    hidePermissionRequestDesc(activity)
                    handlePermissionDenied(activity, callback, permission)
                }
                return -1
            }
        } else {
            // 已拥有权限，不触发系统权限申请
            handlePermissionGranted(activity, callback, permission)
            return 0
        }
    }


    /**
     * With needPreHandle, the result goes only to the handlers, with a null callback, and the
     * callback passed in is not invoked. If no FragmentActivity can be found, nothing is reported
     * at all.
     */
    override fun checkAsync(activity: FragmentActivity?, permission: PermissionServiceProvider.Permission, needPreHandle: Boolean, callback: PermissionServiceProvider.CheckCallback?) {
        val isGranted = SystemPermissionChecker.checkSelfPermission(null, permission.string)
        if (needPreHandle) {
            val topActivity = acquireActivity(activity)
            topActivity?.let {
                if (isGranted) {
                    handlePermissionGranted(it, null, permission)
                } else {
                    handlePermissionDenied(it, null, permission)
                }
            }
        } else {
            if (isGranted) {
                callback?.onGranted(permission)
            } else {
                callback?.onDenied(permission)
            }
        }
    }

    /**
     * Always returns the current grant state. When needPreHandle is set, it also runs the matching
     * handler on an activity, if one can be resolved.
     */
    override fun checkSync(activity: FragmentActivity?, permission: PermissionServiceProvider.Permission, needPreHandle: Boolean): Boolean {
        val isGranted = SystemPermissionChecker.checkSelfPermission(null, permission.string)
        if (needPreHandle) {
            val topActivity = acquireActivity(activity)
            topActivity?.let {
                if (isGranted) {
                    handlePermissionGranted(it, null, permission)
                } else {
                    handlePermissionDenied(it, null, permission)
                }
            }
        }
        return isGranted
    }

    abstract fun handlePermissionGranted(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission)

    abstract fun handlePermissionDenied(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission)

    abstract fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission)

    /**
     * Does nothing unless the window's decor view is a FrameLayout. The card is added once and
     * then reused, found by the permissionTips id.
     */
    fun showPermissionRequestDesc(activity: FragmentActivity, title: String, content: String) {
        val root = activity.window.decorView
        if (root is FrameLayout) {

            // isClientTypeHH is true unless the configured type is exactly 1, which includes the
            // case of a null config, so that is when the hh layout is used.
            val layoutId = if (isClientTypeHH()) {
                R.layout.hh_layout_permission_tips_card
            } else {
                R.layout.kf_layout_permission_tips_card
            }

            var permissionView = root.findViewById<View>(R.id.permissionTips)
            if (permissionView == null) {
                // Inflating with attachToRoot set to true returns the root itself, so on the first
                // call the lookups below search the decor view and find the new card's children
                // inside it.
                permissionView = LayoutInflater.from(activity).inflate(
                        layoutId,
                        root,
                        true
                )
            }

            permissionView.findViewById<KfTextView>(R.id.permissionTipsTitleView).text = title
            permissionView.findViewById<KfTextView>(R.id.permissionTipsContentView).text = content
            permissionView.visibility = View.VISIBLE
        }
    }

    fun hidePermissionRequestDesc(activity: FragmentActivity) {
        val root = activity.window.decorView
        if (root is FrameLayout) {
            root.findViewById<View>(R.id.permissionTips)?.visibility = View.GONE
        }
    }

    open fun showDialog(activity: FragmentActivity,
                   title: String? = null,
                   content: String? = null,
                   negativeBtn: String? = null,
                   negativeClick: Runnable? = null,
                   positiveBtn: String? = null,
                   positiveClick: Runnable? = null,
                   pageShowEvent: DialogServiceProvider.ClickEvent? = null): DialogFragment? {

        // Title, content and page-show event may be null. A button is added only when its text is
        // non-null, and the negative button is added before the positive one.
        val builder: DialogServiceProvider.DialogInfo.Builder = DialogServiceProvider.DialogInfo.Builder()
                .setTitle(title)
                .setContent(content)
                .setPageShowEvent(pageShowEvent)
        if (negativeBtn != null) {
            builder.addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setText(negativeBtn)
                    .setType(2) // 否定按钮
                    .build())
        }
        if (positiveBtn != null) {
            builder.addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setText(positiveBtn)
                    .setType(1) // 肯定按钮
                    .setDismissOnClick(true)
                    .build())
        }
        return DialogService.getInstance().showDialog(
                activity,
                builder.build(),
                object : DialogServiceProvider.ButtonClickCallback {
                    // Any button type other than 1 runs negativeClick.
                    override fun onClick(buttonType: Int, position: Int, buttonText: String?) {
                        if (buttonType == 1) {
                            positiveClick?.run()
                        } else {
                            negativeClick?.run()
                        }
                    }
                })
    }


    /**
     * When the permission asks for a check on page start, the callback is registered with
     * SystemPermissionChecker before the settings page opens, so it is in place by the time the
     * user comes back.
     */
    fun openPermissionSettings(activity: FragmentActivity, permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?) {
        if (permission.checkOnPageStarted())
            SystemPermissionChecker.observeStateChangedOnPageStart(
                    activity,
                    permission,
                    callback
            )
        PermissionManager.gotoAppSettingPage(activity, permission.desc)
    }

    /**
     * Prefers the given activity. Otherwise it uses the current activity from
     * ContextProviderService, or null if that is not a FragmentActivity.
     */
    private fun acquireActivity(activity: FragmentActivity?): FragmentActivity? {
        return activity ?: ContextProviderService.getInstance().currentActivity as? FragmentActivity
    }

    private fun isClientTypeHH(): Boolean {
        return PermissionService.getInstance().config?.type != 1
    }

}
