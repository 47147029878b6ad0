/*
 * Input screen for the login flow's new-email state, where the user types an email address to set
 * or replace. onCreateView binds the views, and initViews picks the title by whether loginView
 * already holds an address. The next button checks the typed text before the presenter submits it,
 * and the presenter reads the address back through getEmail. Each edit refreshes the next button's
 * state.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.unifylogin.base.presenter.BasePresenter;
import com.didi.unifylogin.base.view.BaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.NewEmailPresenterImpl;
import com.didi.unifylogin.presenter.contract.NewEmailPresenter;
import com.didi.unifylogin.utils.LoginTrace;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TextWatchers;

public class NewEmailFragment extends BaseFragment implements EmailContract.NewEmailView {

    EditText  emailEdit;
    Button    nextButton;

    @Override
    protected BasePresenter createBasePresenter() {
        return createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_input_new_email, null);
        emailEdit = view.findViewById(R.id.et_email);
        nextButton = view.findViewById(R.id.btn_next);
        // titleText is an inherited field; it has to be bound here before initViews and setTitle
        // write to it.
        titleText = view.findViewById(R.id.tv_title);
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With no stored address the title asks for an email; with one, it asks for a new email to
        // replace it.
        titleText.setText(TextUtil.isEmpty(loginView.getEmailAddress()) ? getString(R.string.login_unify_input_email_title)  : getString(R.string.login_unify_input_new_email_title));
    }


    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects empty text and any text without "@": "a@b" passes and "ab" fails. The
                // isEmailNotEmpty call repeats the emptiness check. Invalid input swaps the title
                // for a hint and skips the submit.
                if(TextUtil.isEmpty(getEmail()) || !getEmail().contains("@") || !isEmailNotEmpty()){
                    setTitle(context.getString(R.string.login_unify_input_right_email));
                    return;
                }
                ((NewEmailPresenter) presenter).submitEmail();
                new LoginTrace("tone_p_x_login_confm_ck").send();
            }
        });

        emailEdit.addTextChangedListener(new TextWatchers.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the button follows the current text.
                updateButtonState(nextButton);
            }
        });
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_NEW_EMAIL;
    }


    /**
     * Protected so a subclass can supply its own presenter; createBasePresenter delegates here.
     */
    protected NewEmailPresenter createPresenter() {
        return new NewEmailPresenterImpl(this, context);
    }

    @Override
    public String getEmail() {
        // Returns null before onCreateView has bound the field. Callers go through
        // TextUtil.isEmpty, which treats this as empty.
        return emailEdit != null ? emailEdit.getText().toString() : null;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.DEFAULT_STYLE;
    }

    @Override
    public boolean isEmailNotEmpty() {
        return !TextUtil.isEmpty(getEmail());
    }
}
