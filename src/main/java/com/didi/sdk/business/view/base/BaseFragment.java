package com.didi.sdk.business.view.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment driven by a {@link PresenterGroup}: the group is made in onCreate with the fragment
 * as its view, and follows the fragment's lifecycle. Subclasses build their content in
 * onCreateViewImpl and hook the steps through the *Impl methods.
 */
public abstract class BaseFragment<P extends PresenterGroup> extends Fragment {

    protected P presenterGroup;

    protected abstract P createPresenterGroup();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterGroup = createPresenterGroup();
        if (presenterGroup != null) {
            presenterGroup.setView(this);
            presenterGroup.onCreate(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewImpl(inflater, container, savedInstanceState);
    }

    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenterGroup != null) {
            presenterGroup.onStart();
        }
        onStartImpl();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenterGroup != null) {
            presenterGroup.onResume();
        }
        onResumeImpl();
    }

    @Override
    public void onPause() {
        onPauseImpl();
        if (presenterGroup != null) {
            presenterGroup.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        onStopImpl();
        if (presenterGroup != null) {
            presenterGroup.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        onDestroyViewImpl();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        onDestroyImpl();
        if (presenterGroup != null) {
            presenterGroup.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * A key the activity offers the fragment first; true when the fragment used it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected void onStartImpl() {
    }

    protected void onResumeImpl() {
    }

    protected void onPauseImpl() {
    }

    protected void onStopImpl() {
    }

    protected void onDestroyViewImpl() {
    }

    protected void onDestroyImpl() {
    }
}
