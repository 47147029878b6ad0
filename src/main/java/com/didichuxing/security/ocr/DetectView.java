package com.didichuxing.security.ocr;

/** A document capture page as its DetectPresenter sees it. */
public interface DetectView {

    /** The page's controller: the card being captured, the prompt sounds. */
    com.didi.safety.onesdk.business.detect.DetectPresenter getController();

    void showTip(String tip, int duration);
}
