/*
 * Gives DialogServiceProvider a factory that builds a new HHDialogFragment for each DialogInfo.
 */
package com.didi.sdk.business.view.dialog.hh.bottom_style

import com.didi.sdk.business.api.DialogServiceProvider

class HHDialogFactory : DialogServiceProvider.DialogFactory {
    override fun create(dialogInfo: DialogServiceProvider.DialogInfo): HHDialogFragment =
        HHDialogFragment(dialogInfo)
}
