/*
 * A confirm listener that holds an activity and, on sign success, passes that activity to
 * ContextUtils.onOkClicked.
 */
package com.didi.payment.sign.sdk.sign

import androidx.fragment.app.FragmentActivity
import com.didi.payment.base.util.ContextUtils
import com.didi.payment.base.view.CommonDialog.ConfirmListener

internal class SignOkListener(private val activity: FragmentActivity) : ConfirmListener {

    override fun onSignSuccess() {
        ContextUtils.onOkClicked(activity)
    }

}
