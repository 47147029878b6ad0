package com.peltelin.driver.msg.msgbox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of the message box pager: builds its view through {@link #createView} and loads its
 * data once the view exists.
 */
public abstract class BasePagerFragment extends Fragment {

    /** Set once the page has loaded; later resumes may then load newer messages. */
    protected boolean loadingMore;

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void loadData();

    public abstract void onRetry();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
        loadingMore = true;
    }
}
