package com.didi.sdk.business.core.modesettings.view.base;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * The app's base of dialog pages that come with a presenter (the listening-mode settings): a
 * DialogFragment that says how its presenter is made.
 */
public abstract class BasePresenterDialogFragment extends DialogFragment {

    /**
     * Makes the presenter of this page.
     */
    public abstract Object createPresenter(Context context);
}
