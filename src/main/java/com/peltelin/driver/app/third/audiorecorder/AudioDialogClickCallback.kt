/*
 * Sends a dialog button click to one of two optional actions.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.business.api.DialogServiceProvider

class AudioDialogClickCallback(private val positiveAction: Runnable?, private val negativeAction: Runnable?) :
    DialogServiceProvider.ButtonClickCallback {
    override fun onClick(buttonType: Int, schemeType: Int, key: String?) {
        // Only button type 1 runs the positive action. Any other type runs the negative one, and a
        // null action is skipped.
        if (buttonType == 1) {
            positiveAction?.run()
        } else {
            negativeAction?.run()
        }
    }
}
