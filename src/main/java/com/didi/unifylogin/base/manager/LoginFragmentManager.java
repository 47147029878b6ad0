package com.didi.unifylogin.base.manager;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.contract.LoginDelegate;
import com.didi.unifylogin.base.view.contract.LoginView;
import com.didi.unifylogin.utils.LoginState;

/** Moves the sign-in flow between its pages. */
public final class LoginFragmentManager {
    private LoginFragmentManager() {
    }

    /**
     * Asks the page's host, when it drives the flow (a LoginDelegate), to go from one state to the
     * other, handing on the page's messenger.
     */
    public static void transform(LoginState fromState, LoginState toState, LoginView view) {
        AbsLoginBaseActivity activity = view.getActivity();
        if (activity instanceof LoginDelegate) {
            ((LoginDelegate) activity).changeState(fromState, toState, view.getMessenger());
        }
    }
}
