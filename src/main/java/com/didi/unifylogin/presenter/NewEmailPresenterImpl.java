package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginFacade;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.presenter.contract.NewEmailPresenter;
import com.didi.unifylogin.view.EmailContract;

/** Sends the new address through the sign-in service; a refusal shows on the page's title. */
public class NewEmailPresenterImpl implements NewEmailPresenter {

    private final EmailContract.NewEmailView view;
    private final Context context;

    public NewEmailPresenterImpl(EmailContract.NewEmailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void submitEmail() {
        LoginFacade.getAction().updateEmail(context, view.getEmail(), new LoginListeners.EmailListener() {
            @Override
            public void onSuccess(int status, long timestamp) {
            }

            @Override
            public void onFailure() {
                view.setTitle(context.getString(R.string.login_unify_email_failed));
            }
        });
    }
}
