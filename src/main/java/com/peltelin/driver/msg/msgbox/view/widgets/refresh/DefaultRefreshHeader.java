package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.content.Context;

import com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh.RefreshLoadingView;
import com.peltelin.driver.R;

/**
 * The header of a {@link RefreshLayout}: a spinning icon while the list refreshes.
 */
public class DefaultRefreshHeader extends RefreshLoadingView implements RefreshLayout.UiHandler {

    public DefaultRefreshHeader(Context context) {
        super(context);
        setImageResource(R.drawable.hh_main_msg_speaker);
    }

    @Override
    public void onRefreshBegin(RefreshLayout layout) {
        startLoading();
    }

    @Override
    public void onRefreshComplete(RefreshLayout layout) {
        stopLoading();
    }
}
