package com.sdk.address.fastframe;

/**
 * What every page of the address SDK shows for its presenter: progress, errors and its strings.
 */
public interface BaseView {

    void showProgressDialog(boolean cancelable);

    void dismissProgressDialog();

    void showToastError(String content);

    String getString(int resId);
}
