/*
 * Declares how a hot map screen binds its view and switches between loading, empty, error and
 * content states.
 */
package com.didi.sdk.business.core.hotmap.view;

import android.view.View;

public interface HotMapView {

    void bindView(View contentView);
    void showLoading();
    void hideLoading();
    void showEmpty();

    void showError();

    void showContent();
}
