/*
 * Wraps a KfLoadingDialog built once at construction to serve DialogServiceProvider.LoadingDialog.
 * The init block uses a default string resource when no message is given. All public show
 * overloads go through one private show, which can replace the message and, for a positive
 * timeout, posts a lazily created runnable to the main thread that calls dismiss. dismiss closes
 * the dialog, then removes and clears that runnable, so a later timed show creates a new one.
 * Exceptions thrown while showing or dismissing are swallowed.
 */
package com.didi.sdk.business.view.loading

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.widgets.R
import com.didi.sdk.tools.widgets.defaults.DefaultKfLoadingDialogFactory
import com.didi.sdk.tools.widgets.loading.KfLoadingDialog
import com.didi.sdk.tools.widgets.loading.KfLoadingDialogFactory

open class KfLoadingDialogWrapper(
    context: Context,
    msg: String?,
    cancelable: Boolean = true,
    dimEnable: Boolean = true,
    factory: KfLoadingDialogFactory = DefaultKfLoadingDialogFactory()
) : DialogServiceProvider.LoadingDialog {

    companion object {
        @JvmStatic
        fun newInstance(
            context: Context,
            msg: String?,
            cancelable: Boolean = true,
            dimEnable: Boolean = true,
            factory: KfLoadingDialogFactory?
        ): KfLoadingDialogWrapper {
            // Lets Java callers pass a null factory, which becomes the default factory.
            return KfLoadingDialogWrapper(
                context,
                msg,
                cancelable,
                dimEnable,
                factory ?: DefaultKfLoadingDialogFactory()
            )
        }
    }

    @JvmField
    protected var mDialog: KfLoadingDialog? = null

    /**
     * Non-null only from a timed show until the next dismiss.
     */
    protected var mAutoDismissRunnable: Runnable? = null

    init {
        var message: String = msg
            ?: context.resources.getString(R.string.kf_default_loading_tips)
        mDialog = KfLoadingDialog.create(context, message, cancelable, dimEnable, factory)
    }

    override fun isShowing(): Boolean {
        return isLoading()
    }

    fun isLoading(): Boolean {
        mDialog?.let {
            return it.isShowing
        }
        return false
    }

    override fun getInstance(): Dialog? {
        return mDialog as Dialog?
    }

    override fun show(): Dialog? {
        show(null, 0L)
        return mDialog as Dialog?
    }

    override fun show(msg: String?): Dialog? {
        show(msg, 0L)
        return mDialog as Dialog?
    }

    override fun show(timeout: Long): Dialog? {
        show(null, timeout)
        return mDialog as Dialog?
    }

    private fun show(msg: String? = null, timeout: Long = 0L) {
        mDialog?.let {
            try {
                // A null or empty msg keeps the message already on the dialog.
                if (!TextUtils.isEmpty(msg)) {
                    it.setMessage(msg)
                }
                it.show()
                // A timeout of zero or less shows the dialog with no auto-dismiss; show(3000L)
                // schedules dismiss after a delay of 3000.
                if (timeout > 0) {
                    ensureAutoDismissRunnable()
                    mAutoDismissRunnable?.let { r -> Schedulers.executeOnMainThreadDelay(r, timeout) }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    private fun ensureAutoDismissRunnable() {
        if (mAutoDismissRunnable == null) {
            mAutoDismissRunnable = Runnable {
                dismiss()
            }
        }
    }

    override fun dismiss() {
        mDialog?.let {
            try {
                it.dismiss()
            } catch (ignored: Exception) {
            }
        }
        // Removing the pending task stops an old timer from closing a dialog that is shown again
        // later.
        mAutoDismissRunnable?.let {
            Schedulers.removeTaskFromMainThread(it)
            mAutoDismissRunnable = null
        }
    }

}
