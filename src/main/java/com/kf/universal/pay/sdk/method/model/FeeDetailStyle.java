package com.kf.universal.pay.sdk.method.model;

/** How a fee row is written: the text appearance of a title row or of a plain row. */
public enum FeeDetailStyle {
    TITLE_STYLE(android.R.style.TextAppearance_Medium),
    NORMAL_STYLE(android.R.style.TextAppearance_Small);

    public final int resId;

    FeeDetailStyle(int resId) {
        this.resId = resId;
    }
}
