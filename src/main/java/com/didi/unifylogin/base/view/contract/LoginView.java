/*
 * Declares what every login screen must offer its presenter: its own state and inflated view,
 * title, back and next button handling, loading, error and notice text, and input settings such as
 * max length, prefix and hint. It also declares one-key availability, phone number setting and
 * clearing, one- and two-button dialogs, and a messenger plus result code and message for passing
 * outcomes on. Each kind of text setter is overloaded for a string resource id, a CharSequence and
 * a String, so callers can pass whichever form they hold.
 */
package com.didi.unifylogin.base.view.contract;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;

public interface LoginView extends Checkable {
    LoginState getState();
    boolean isAttached();
    void setViewVisible(View v, boolean isVisible);
    /**
     * Lets a caller ask whether a code has already been sent for this screen.
     */
    boolean isCodeSent();

    /**
     * Inflates the screen's layout into the given container and returns the root view.
     */
    View createView(LayoutInflater inflater, ViewGroup container);
    AbsLoginBaseActivity getActivity();

    void setBackClickListener(final View.OnClickListener l);
    void setTitle(int resId);
    void setTitle(CharSequence title);
    void setTitle(String title);
    FragmentBgStyle getBgStyle();

    boolean isNextEnabled();
    void setNextEnabled(boolean enabled);
    void setNextClickListener(final View.OnClickListener l);

    void showLoading();
    void hideLoading();
    boolean isLoading();

    void setErrorText(String errorMsg);
    void setErrorText(int resId);
    void setErrorText(CharSequence errorMsg);

    void setNotice(CharSequence text);
    void setNotice(int resId);
    void setNotice(String text);
    void setNoticeVisible(boolean visible);

    void setMaxLength(int length);
    void setPrefix(String prefix);
    void setHintText(String hint);
    void setHintText(CharSequence hint);
    void setHintText(int resId);
    void setHintVisible(boolean visible);

    /**
     * OneKeyHelper's callbacks use only getState, hideLoading and setErrorText from this contract.
     */
    boolean isOneKeyAvailable();

    void setPhoneNumber(final String number);

    void showDialog(String title, String content,
                    String confirm, View.OnClickListener confirmListener);

    /**
     * Two-button form; each button gets its own label and listener.
     */
    void showDialog(String title, String content,
                    String positive, String negative,
                    View.OnClickListener positiveListener,
                    View.OnClickListener negativeListener);

    void refreshView();
    void setAgreementChecked(boolean isChecked);

    /**
     * The result code and message setters below sit beside this messenger, which also travels with
     * LoginDelegate.handleResult and changeState.
     */
    FragmentMessenger getMessenger();
    void setResultCode(int code);
    void setResultMessage(String msg);

    void clearPhoneNumber();
}
