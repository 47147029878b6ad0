package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.BasePresenter;

/** Sends the entered e-mail address to the account. */
public interface NewEmailPresenter extends BasePresenter {
    void submitEmail();
}
