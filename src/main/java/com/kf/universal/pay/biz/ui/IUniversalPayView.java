package com.kf.universal.pay.biz.ui;

/** A part of the pay sheet that the user acts on. */
public interface IUniversalPayView extends IUniversalView {

    /** What the user last did on the sheet. */
    enum Action {
        NONE,
        PAY,
        CLOSE
    }
}
