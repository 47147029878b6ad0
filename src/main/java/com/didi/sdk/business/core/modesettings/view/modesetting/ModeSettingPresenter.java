/*
 * Wires ModeSettingView's back and save buttons once onResponse is called. Back closes the view
 * and routes back, and save delegates to the view's save.
 */
package com.didi.sdk.business.core.modesettings.view.modesetting;

import android.content.Context;
import android.view.View;

import com.didi.sdk.business.core.modesettings.ModeSettingRouter;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.ModeSettingLogger;
import com.didi.sdk.business.core.modesettings.view.base.BasePresenter;

public class ModeSettingPresenter extends BasePresenter<ModeSettingView> {

    public ModeSettingPresenter(Context context, ModeSettingView view) {
        super(context, view);
    }

    @Override
    public void onResponse(ListenModeResponse listenModeResponse) {
        // The response itself is unused; each call installs new listeners in place of the earlier
        // ones.
        view.setBackClickListener(v -> {onCloseClick(v);});
        view.setSaveClickListener(v -> {onSaveClick(v);});
    }

    private void onCloseClick(View v) {
        ModeSettingLogger.log("ModeSettingPresenter:CloseButtonClick()");
        // Both handlers act only while the view is attached.
        if (isViewAttached()) {
            view.close();
            // The view is closed before routing back.
            ModeSettingRouter.back();
        }
    }

    /**
     * The parameter shadows the field, so this.view is needed for the presenter's view.
     */
    private void onSaveClick(View view) {
        if (isViewAttached()) {
            this.view.save();
        }
    }
}
