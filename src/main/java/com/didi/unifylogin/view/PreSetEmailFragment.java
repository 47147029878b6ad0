/*
 * Screen showing the account's current email and whether it is activated, before the user fills it
 * in or changes it. initViews hides both the content and error panels and asks the presenter to
 * load the email info. The presenter answers with showEmailStatus, which reveals the content
 * panel, or with showError, which reveals the error panel and its retry button. Titles, button
 * text and the reported status all depend on whether loginView holds an address and on the status
 * code. The next button, activate link and retry button hand their actions to the presenter.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.unifylogin.base.presenter.BasePresenter;
import com.didi.unifylogin.base.view.BaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.PreSetEmailPresenterImpl;
import com.didi.unifylogin.presenter.contract.EmailPresenter;
import com.didi.unifylogin.utils.LoginTrace;
import com.didi.unifylogin.utils.LoginState;

import java.text.SimpleDateFormat;

public class PreSetEmailFragment extends BaseFragment implements EmailContract.PreSetEmailView {

    LinearLayout operateLayout;
    LinearLayout errorLayout;

    TextView  activateText;
    TextView  contentText;
    Button    nextButton;
    Button    retryButton;

    @Override
    protected BasePresenter createBasePresenter() {
        return createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_pre_set_email, null);
        operateLayout =  view.findViewById(R.id.ll_operate);
        errorLayout =  view.findViewById(R.id.rl_error);
        activateText = view.findViewById(R.id.tv_activate);
        nextButton = view.findViewById(R.id.btn_next);
        titleText = view.findViewById(R.id.tv_title);
        subTitleText = view.findViewById(R.id.tv_sub_title);
        contentText = view.findViewById(R.id.tv_content);
        retryButton = view.findViewById(R.id.btn_error_retry);
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both panels start hidden so nothing stale shows while loading; the presenter's callback
        // then makes one of them visible.
        operateLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        ((EmailPresenter) presenter).loadEmailInfo();
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EmailPresenter) presenter).switchState(LoginState.STATE_NEW_EMAIL);
            }
        });
        activateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EmailPresenter) presenter).activateEmail();
                // The trace is sent as soon as activation is requested, whatever the outcome.
                new LoginTrace("tone_p_x_email_verify_ck").send();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EmailPresenter) presenter).loadEmailInfo();
            }
        });
    }

    @Override
    public void showEmailStatus(int status, long timestamp) {
        // The error panel is hidden first, so a successful retry replaces it with the content
        // panel.
        errorLayout.setVisibility(View.GONE);
        operateLayout.setVisibility(View.VISIBLE);
        // An empty stored address gives a "not filled" subtitle plus set/input wording in the
        // title and button. Otherwise the subtitle shows the address and the wording switches to
        // reset/change.
        setSubTitle(TextUtil.isEmpty(loginView.getEmailAddress()) ?
                getString(R.string.login_unify_not_filled_email) : loginView.getEmailAddress());
        setTitle(TextUtil.isEmpty(loginView.getEmailAddress()) ? getString(R.string.login_unify_pre_set_email_title) : getString(R.string.login_unify_pre_reset_email_title));

        nextButton.setText(TextUtil.isEmpty(loginView.getEmailAddress()) ? getString(R.string.login_unify_pre_input_email_next) : getString(R.string.login_unify_pre_change_email_next));

        String state = "no";
        //邮箱状态 1:已激活
        if (status == 1) {
            // Activated addresses need no activate link; the content shows the activation date,
            // which is empty when the timestamp is 0.
            activateText.setVisibility(View.GONE);
            contentText.setText(getString(R.string.login_unify_activated_email_content, formatDate(timestamp)));
            state = "verifyed";
        } else {
            // For any status other than 1, the activate link appears only when an address exists,
            // since otherwise there is nothing to activate.
            if (!TextUtil.isEmpty(loginView.getEmailAddress())) {
                activateText.setVisibility(View.VISIBLE);
                contentText.setText(getString(R.string.login_unify_unactivated_email_content));
                state = "verify";
            } else {
                activateText.setVisibility(View.GONE);
                contentText.setText(getString(R.string.login_unify_not_filled_email_content));
                state = "no";
            }
        }
        // Reports "verifyed", "verify" or "no". Every branch overwrites the initial value.
        new LoginTrace("tone_p_x_email_edit_sw").addParam("status",state).send();
    }

    @Override
    public void showActivatedDialog() {
        // The _sw trace below is sent each time the dialog is shown; this _ck trace is sent only
        // when its button is tapped.
        showDialog(getString(R.string.login_unify_activated_dialog_title), getString(R.string.login_unify_activated_dialog_msg), getString(R.string.login_unify_str_know_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginTrace("tone_p_x_email_verifyconfirm_ck").send();
            }
        });
        new LoginTrace("tone_p_x_email_verifyconfirm_sw").send();

    }

    @Override
    public void showError() {
        // The reverse of showEmailStatus: the error panel with its retry button replaces the
        // content panel.
        errorLayout.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.GONE);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_SET_EMAIL;
    }

    protected EmailPresenter createPresenter() {
        return new PreSetEmailPresenterImpl(this, context);
    }

    /**
     * Takes seconds and multiplies by 1000 for milliseconds, in long arithmetic. For example,
     * 86400 becomes 86400000 ms, which is "1970-01-02" in a UTC zone; the device's default zone is
     * used, so the day can shift. Zero, negative input or a format failure returns "".
     */
    public static String formatDate(long time) {
        if (time <= 0) {
            return "";
        }
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            result = sdf.format(time * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.DEFAULT_STYLE;
    }
}
