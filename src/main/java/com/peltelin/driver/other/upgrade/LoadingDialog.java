/*
 * A bare progress dialog whose layout has one message line. showLoading sets cancelability and the
 * text, then shows the dialog. An empty message hides the text view, so only the indicator
 * appears.
 */
package com.peltelin.driver.other.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;

public class LoadingDialog extends Dialog {
    private TextView tvMsg;
    /**
     * Kept so the layout can be inflated and the default message resolved after construction.
     */
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initView();
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = View.inflate(context, R.layout.hh_main_driver_sdk_ride_ex_progress_dialog_layout, null);
        super.setContentView(contentView);
        tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);
    }

    public void showLoading(boolean cancelable) {
        // Falls back to the default loading string resource.
        showLoading(cancelable, context.getString(R.string.hh_main_driver_sdk_loading));
    }

    public void showLoading(boolean cancelable, String msg) {
        try {
            this.setCancelable(cancelable);
            // An empty message hides the text view instead of showing a blank line.
            if (TextUtil.isEmpty(msg)) {
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(msg);
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
