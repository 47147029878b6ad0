/*
 * Presenter group for the pick-up fragment; when asked to finish, it closes the activity that
 * hosts the fragment.
 */
package com.peltelin.driver.order_serving.serving;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.view.base.PresenterGroup;

public class ServingPresenterGroup extends PresenterGroup<GoPickFragment> implements ViewControlListener {

    public ServingPresenterGroup(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected void onFinish(Bundle bundle) {
        // getActivity is only reliable while the fragment is added, so finishing does nothing when
        // the fragment is missing or detached.
        if (!isFragmentAttached()) {
            return;
        }
        GoPickFragment fragment = getFragment();
        fragment.getActivity().finish();
    }

    private boolean isFragmentAttached() {
        if (getFragment() == null) {
            return false;
        }
        return getFragment().isAdded();
    }
}
