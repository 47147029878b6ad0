package com.didichuxing.security.ocr;

/** What a document capture page says and plays while it waits for the card. */
public abstract class DetectPresenter {

    protected final DetectView view;

    public DetectPresenter(DetectView view) {
        this.view = view;
    }

    /** Tells the user where to hold the card. */
    public abstract void showDetectTip();

    public abstract void playPromptSound();
}
