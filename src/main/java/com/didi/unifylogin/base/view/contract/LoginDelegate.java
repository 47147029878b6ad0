/*
 * Declares the host side of a login flow: it reports the scene and previous state, accepts result
 * codes and state changes with a messenger, and toggles swipe and intercept behaviour.
 */
package com.didi.unifylogin.base.view.contract;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

public interface LoginDelegate extends Checkable {
    LoginScene getScene();
    void handleResult(int code, FragmentMessenger messenger);
    /**
     * Both the source and target states are passed, along with the messenger that goes with the
     * change.
     */
    void changeState(LoginState fromState, LoginState toState, FragmentMessenger messenger);
    boolean hasMessenger();
    LoginState getPreviousState();

    void setSwipeEnabled(boolean enabled);

    void setIntercept(boolean isIntercept);
    boolean isInterceptEnabled();

    void release();
}
