/*
 * Detection presenter that builds the placement tip from the current card's algoType and plays the
 * recognise-step sound. For types 13, 14 and 15 it fills the same tip template with a fixed seat
 * name string. For any other type it fills the template with the card's own cardImgDesc.
 */
package com.didichuxing.security.ocr.shannon;

import com.didi.safety.onesdk.core.OneSdk;
import com.didichuxing.security.ocr.R;
import com.didichuxing.security.ocr.DetectView;
import com.didichuxing.security.ocr.DetectPresenter;

public class CapturePresenter extends DetectPresenter {
    public CapturePresenter(DetectView view) {
        super(view);
    }

    @Override
    public void showDetectTip() {
        // getCardInfo is read again for each branch test, so the tip reflects the card info at the
        // moment of the call.
        if (view.getController().getCardInfo().algoType == 13) {
            view.showTip(
                    OneSdk.getFormattedString(
                            R.string.safety_onesdk_please_place_in_detect_rect,
                            OneSdk.getString(R.string.safety_onesdk_vice_seat)), 0);
        } else if (view.getController().getCardInfo().algoType == 14) {
            view.showTip(
                    OneSdk.getFormattedString(
                            R.string.safety_onesdk_please_place_in_detect_rect,
                            OneSdk.getString(R.string.safety_onesdk_back_left_seat)), 0);
        } else if (view.getController().getCardInfo().algoType == 15) {
            view.showTip(
                    OneSdk.getFormattedString(
                            R.string.safety_onesdk_please_place_in_detect_rect,
                            OneSdk.getString(R.string.safety_onesdk_back_right_seat)), 0);
        } else {
            // All other algoType values, such as 12 or 16, land here and use the card's
            // description text.
            view.showTip(
                    OneSdk.getFormattedString(
                            R.string.safety_onesdk_please_place_in_detect_rect,
                            view.getController().getCardInfo().cardImgDesc), 0);
        }
    }

    @Override
    public void playPromptSound() {
        view.getController().playSound(R.raw.safety_god_sound_step_recognize);
    }
}
