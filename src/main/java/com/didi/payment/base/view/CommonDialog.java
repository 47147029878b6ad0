package com.didi.payment.base.view;

/** The pay pages' dialogs. */
public final class CommonDialog {
    private CommonDialog() {
    }

    /** The user confirmed the dialog. */
    public interface ConfirmListener {
        void onSignSuccess();
    }
}
