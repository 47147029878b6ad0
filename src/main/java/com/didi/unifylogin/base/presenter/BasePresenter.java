package com.didi.unifylogin.base.presenter;

/** A sign-in page's logic; each page's presenter contract extends it. */
public interface BasePresenter {
}
