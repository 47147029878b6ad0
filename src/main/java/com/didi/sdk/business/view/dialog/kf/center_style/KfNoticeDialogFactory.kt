/*
 * Creates the centered notice dialog, KfNoticeDialogFragment, from the supplied DialogInfo,
 * passing it straight through.
 */
package com.didi.sdk.business.view.dialog.kf.center_style

import com.didi.sdk.business.api.DialogServiceProvider

class KfNoticeDialogFactory: DialogServiceProvider.DialogFactory{
    override fun create(dialogInfo: DialogServiceProvider.DialogInfo): KfNoticeDialogFragment {
        return KfNoticeDialogFragment(dialogInfo)
    }
}
