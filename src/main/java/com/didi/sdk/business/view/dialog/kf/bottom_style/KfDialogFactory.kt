/*
 * Creates a bottom-style KfDialogFragment from the given DialogInfo, passing it straight to the
 * constructor.
 */
package com.didi.sdk.business.view.dialog.kf.bottom_style

import com.didi.sdk.business.api.DialogServiceProvider

class KfDialogFactory : DialogServiceProvider.DialogFactory {
    override fun create(dialogInfo: DialogServiceProvider.DialogInfo): KfDialogFragment {
        return KfDialogFragment(dialogInfo)
    }
}
