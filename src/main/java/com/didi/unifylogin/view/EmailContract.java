package com.didi.unifylogin.view;

import com.didi.unifylogin.utils.LoginState;

/** The e-mail pages as their presenters see them. */
public interface EmailContract {

    /** Entering a new or first e-mail address. */
    interface NewEmailView {
        String getEmail();

        boolean isEmailNotEmpty();

        void setTitle(String title);
    }

    /** The account's e-mail and whether it is activated. */
    interface PreSetEmailView {
        /** status 1 is activated; timestamp is when, in seconds. */
        void showEmailStatus(int status, long timestamp);

        void showActivatedDialog();

        void showError();

        /** Moves the flow from this page to the page of toState. */
        void transform(LoginState toState);
    }
}
