package com.didi.sdk.business.view.base;

import android.view.View;

/**
 * The view side of a component: whatever the presenter drives, handing out the Android view that
 * shows it.
 */
public interface IView {

    View getView();
}
