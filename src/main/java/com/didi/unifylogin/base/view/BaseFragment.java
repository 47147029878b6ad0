package com.didi.unifylogin.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.presenter.BasePresenter;
import com.didi.unifylogin.base.view.contract.LoginDelegate;
import com.didi.unifylogin.utils.LoginState;

/**
 * A page of the sign-in flow: builds its view, makes its presenter, then sets up the views and
 * their listeners. The messenger it gets in its arguments ("messenger") carries the account the
 * pages share.
 */
public abstract class BaseFragment extends Fragment {

    public static final String KEY_MESSENGER = "messenger";

    protected Context context;
    protected BasePresenter presenter;
    /** The flow's messenger: the account the pages share. */
    protected FragmentMessenger loginView;
    protected TextView titleText;
    protected TextView subTitleText;

    protected abstract BasePresenter createBasePresenter();

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public abstract void bindListeners();

    public abstract LoginState getLoginState();

    public abstract FragmentBgStyle getBgStyle();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Bundle args = getArguments();
        Object messenger = args == null ? null : args.getSerializable(KEY_MESSENGER);
        loginView = messenger instanceof FragmentMessenger ? (FragmentMessenger) messenger : new FragmentMessenger();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createBasePresenter();
        initViews();
        bindListeners();
    }

    protected void initViews() {
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setSubTitle(String subTitle) {
        if (subTitleText != null) {
            subTitleText.setText(subTitle);
        }
    }

    /** The next button is on while the page's e-mail field holds text. */
    protected void updateButtonState(Button button) {
        button.setEnabled(isEmailNotEmpty());
    }

    public boolean isEmailNotEmpty() {
        return true;
    }

    public void showDialog(String title, String content, String confirm, final View.OnClickListener confirmListener) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(content)
                .setPositiveButton(confirm, (dialog, which) -> {
                    dialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onClick(null);
                    }
                }).show();
    }

    /** Asks the host, when it drives the flow, to move from this page to the page of toState. */
    public void transform(LoginState toState) {
        if (getActivity() instanceof LoginDelegate) {
            ((LoginDelegate) getActivity()).changeState(getLoginState(), toState, loginView);
        }
    }
}
