/*
 * Declares the calls ModeSettingPresenter makes on its view: setting the back and save listeners,
 * closing and saving.
 */
package com.didi.sdk.business.core.modesettings.view.modesetting;

import android.view.View;

import com.didi.sdk.business.core.modesettings.view.base.BaseView;

public interface ModeSettingView extends BaseView {
    void setBackClickListener(View.OnClickListener onClickListener);
    void setSaveClickListener(View.OnClickListener onClickListener);
    void close();
    void save();
}
