package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.api.LoginFacade;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.presenter.contract.EmailPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.EmailContract;

/** Asks the sign-in service for the account's e-mail and its activation; failures show the error area. */
public class PreSetEmailPresenterImpl implements EmailPresenter {

    private final EmailContract.PreSetEmailView view;
    private final Context context;

    public PreSetEmailPresenterImpl(EmailContract.PreSetEmailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadEmailInfo() {
        LoginFacade.getAction().getEmailInfo(context, new LoginListeners.EmailListener() {
            @Override
            public void onSuccess(int status, long timestamp) {
                view.showEmailStatus(status, timestamp);
            }

            @Override
            public void onFailure() {
                view.showError();
            }
        });
    }

    @Override
    public void activateEmail() {
        LoginFacade.getAction().activateEmail(context, new LoginListeners.EmailListener() {
            @Override
            public void onSuccess(int status, long timestamp) {
                view.showActivatedDialog();
            }

            @Override
            public void onFailure() {
                view.showError();
            }
        });
    }

    @Override
    public void switchState(LoginState state) {
        view.transform(state);
    }
}
