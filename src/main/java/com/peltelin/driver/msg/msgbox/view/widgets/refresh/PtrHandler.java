package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.view.View;

/**
 * Tells a {@link RefreshLayout} whether its content may be pulled down, and runs the refresh.
 */
public interface PtrHandler {

    boolean isAtTop(RefreshLayout layout, View content, View header);

    void onRefresh(RefreshLayout layout);
}
