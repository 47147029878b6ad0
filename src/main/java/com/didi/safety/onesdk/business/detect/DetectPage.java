package com.didi.safety.onesdk.business.detect;

/** A page that a DetectPresenter drives: a capture page (BaseDetectView) or a result page (ResultView). */
public interface DetectPage {
}
