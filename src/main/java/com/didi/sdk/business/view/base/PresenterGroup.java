package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's top presenter: its view is the fragment, and it passes each lifecycle step on to the
 * presenters added to it. A presenter added late is brought up to the group's current step.
 */
public abstract class PresenterGroup<F> extends IPresenter<F> {

    private static final int NONE = 0;
    private static final int CREATED = 1;
    private static final int STARTED = 2;
    private static final int RESUMED = 3;
    private static final int DESTROYED = 4;

    protected final Bundle mArguments;
    private final List<IPresenter> mChildren = new ArrayList<>();
    private int mState = NONE;

    public PresenterGroup(Context context, Bundle arguments) {
        super(context);
        mArguments = arguments;
    }

    public F getFragment() {
        return mView;
    }

    public void addPresenter(IPresenter presenter) {
        if (presenter == null || mChildren.contains(presenter) || mState == DESTROYED) {
            return;
        }
        mChildren.add(presenter);
        if (mState >= CREATED) {
            presenter.onCreate(mArguments);
        }
        if (mState >= STARTED) {
            presenter.onStart();
        }
        if (mState >= RESUMED) {
            presenter.onResume();
        }
    }

    public void removePresenter(IPresenter presenter) {
        mChildren.remove(presenter);
    }

    /**
     * Called when the page that the group serves is done; the group decides what closes.
     */
    protected void onFinish(Bundle bundle) {
    }

    @Override
    protected void onCreate(Bundle arguments) {
        mState = CREATED;
        for (IPresenter child : new ArrayList<>(mChildren)) {
            child.onCreate(arguments);
        }
    }

    @Override
    protected void onStart() {
        mState = STARTED;
        for (IPresenter child : new ArrayList<>(mChildren)) {
            child.onStart();
        }
    }

    @Override
    protected void onResume() {
        mState = RESUMED;
        for (IPresenter child : new ArrayList<>(mChildren)) {
            child.onResume();
        }
    }

    @Override
    protected void onPause() {
        mState = STARTED;
        for (IPresenter child : new ArrayList<>(mChildren)) {
            child.onPause();
        }
    }

    @Override
    protected void onStop() {
        mState = CREATED;
        for (IPresenter child : new ArrayList<>(mChildren)) {
            child.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        mState = DESTROYED;
        for (IPresenter child : new ArrayList<>(mChildren)) {
            child.onDestroy();
        }
        mChildren.clear();
    }
}
