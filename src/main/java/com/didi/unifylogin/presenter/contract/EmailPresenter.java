package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.BasePresenter;
import com.didi.unifylogin.utils.LoginState;

/** Shows the account's e-mail, sends its activation mail and moves to another page. */
public interface EmailPresenter extends BasePresenter {
    void loadEmailInfo();

    void activateEmail();

    void switchState(LoginState state);
}
