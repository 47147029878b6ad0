package com.sdk.address.fastframe;

import android.os.Bundle;

/**
 * What every page of the address SDK shows for its presenter: progress, errors and its strings.
 */
public interface BaseView {

    void showProgressDialog(String message, boolean cancelable);

    void showProgressDialog(boolean cancelable);

    void dismissProgressDialog();

    /** The second loading style; pages without it keep the first one. */
    default void showProgressDialogV2(String message, boolean cancelable) {
        showProgressDialog(message, cancelable);
    }

    default void showProgressDialogV2(boolean cancelable) {
        showProgressDialog(cancelable);
    }

    default void dismissProgressDialogV2() {
        dismissProgressDialog();
    }

    void showDialog(String title, String message, String positiveText, String negativeText);

    void showToast(String content);

    void showToastError(String content);

    void showToastError(String content, boolean isLong);

    void showToastErrorV2(String content);

    void showToastInfo(String content);

    void showToastInfo(String content, boolean isLong);

    void showToastComplete(String content);

    void showToastComplete(String content, boolean isLong);

    void showContentView();

    void showEmptyView();

    boolean inContentView();

    void loadContentView(Bundle savedInstanceState);

    String getString(int resId);
}
