package com.sdk.address.fastframe;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sdk.address.address.view.AddressView;

/**
 * A search list that lives in a page of its own: it is the presenter's view, and hands the page's
 * dialogs, toasts and empty state on to its host page.
 */
public abstract class BaseAddressFragment extends Fragment implements AddressView {

    /** The host page, or null once the fragment is detached or in a host of another kind. */
    private BaseView host() {
        return getActivity() instanceof BaseView ? (BaseView) getActivity() : null;
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable) {
        if (host() != null) {
            host().showProgressDialog(message, cancelable);
        }
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        if (host() != null) {
            host().showProgressDialog(cancelable);
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (host() != null) {
            host().dismissProgressDialog();
        }
    }

    @Override
    public void showDialog(String title, String message, String positiveText, String negativeText) {
        if (host() != null) {
            host().showDialog(title, message, positiveText, negativeText);
        }
    }

    @Override
    public void showToast(String content) {
        if (host() != null) {
            host().showToast(content);
        }
    }

    @Override
    public void showToastError(String content) {
        if (host() != null) {
            host().showToastError(content);
        }
    }

    @Override
    public void showToastError(String content, boolean isLong) {
        if (host() != null) {
            host().showToastError(content, isLong);
        }
    }

    @Override
    public void showToastErrorV2(String content) {
        if (host() != null) {
            host().showToastErrorV2(content);
        }
    }

    @Override
    public void showToastInfo(String content) {
        if (host() != null) {
            host().showToastInfo(content);
        }
    }

    @Override
    public void showToastInfo(String content, boolean isLong) {
        if (host() != null) {
            host().showToastInfo(content, isLong);
        }
    }

    @Override
    public void showToastComplete(String content) {
        if (host() != null) {
            host().showToastComplete(content);
        }
    }

    @Override
    public void showToastComplete(String content, boolean isLong) {
        if (host() != null) {
            host().showToastComplete(content, isLong);
        }
    }

    @Override
    public void showEmptyView() {
        if (host() != null) {
            host().showEmptyView();
        }
    }

    @Override
    public boolean inContentView() {
        return host() != null && host().inContentView();
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }
}
