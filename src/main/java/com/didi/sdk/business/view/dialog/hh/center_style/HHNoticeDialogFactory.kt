/*
 * Implements DialogServiceProvider.DialogFactory by returning a new HHNoticeDialogFragment built
 * from the given DialogInfo.
 */
package com.didi.sdk.business.view.dialog.hh.center_style

import com.didi.sdk.business.api.DialogServiceProvider

class HHNoticeDialogFactory : DialogServiceProvider.DialogFactory {
    override fun create(dialogInfo: DialogServiceProvider.DialogInfo): HHNoticeDialogFragment {
        // 创建 DialogFragment
        return HHNoticeDialogFragment(dialogInfo)
    }
}
