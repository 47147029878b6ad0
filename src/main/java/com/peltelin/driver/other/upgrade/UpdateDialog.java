/*
 * Builds the update prompt on top of CommonDialog by inflating its own layout into the content
 * area, and makes the dialog non-cancelable. Callers set the title and message, then call
 * showProgress once a download starts and feed byte counts to updateProgress. showProgress swaps
 * the download icon for a ring bar scaled to 0–100. It also turns the cancel button into an
 * unclickable status label and hides the submit button. hideProgress brings the icon back, and
 * dismissDialog closes the dialog and detaches both button listeners.
 */
package com.peltelin.driver.other.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.tools.widgets.RingProgressBar;
import com.peltelin.driver.R;
import com.peltelin.driver.util.StringUtils;

/**
 * 升级对话框
 */
public class UpdateDialog extends CommonDialog {

    private ImageView downloadIcon;
    private RingProgressBar progressBar;
    private LinearLayout progressLayout;
    private TextView progressValue;
    private EditText msgEditText;
    private TextView updateTitleView;

    private final static int MAX_PROGRESS = 100;

    public UpdateDialog(Context context) {
        super(context);
        initUpdateViews();
    }

    //初始化控件
    private void initUpdateViews() {

        // The update layout is added into the base content area, so the findViewById calls below
        // resolve through the dialog's window.
        super.setCustomView(R.layout.hh_main_update_dialog_layout);

        downloadIcon = (ImageView)findViewById(R.id.update_dialog_download_icon);
        progressBar = (RingProgressBar)findViewById(R.id.update_dialog_progress_bar);
        progressLayout = (LinearLayout)findViewById(R.id.update_dialog_progress);
        progressValue = (TextView)findViewById(R.id.update_dialog_progress_value);
        updateTitleView = (TextView)findViewById(R.id.update_dialog_title);
        msgEditText = (EditText)findViewById(R.id.update_dialog_msgs_et);
        // The message sits in an edit text but shows no cursor, so it reads as plain text.
        msgEditText.setCursorVisible(false);

        // Back and outside touches will not close it; calling the inherited show(true) would
        // override this.
        setCancelable(false);

        // Matches the 0–100 scale that updateProgress computes.
        progressBar.setmMax(MAX_PROGRESS);
    }

    public void setMsg(String msg) {
        msgEditText.setVisibility(View.VISIBLE);
        msgEditText.setText(msg);
    }

    public void setUpdateTitle(String title) {
        updateTitleView.setText(title);
    }

    /**
     * 更改下载进度
     *
     * @param totalSize
     * @param currentSize
     */
    public void updateProgress(int totalSize, int currentSize) {
        // Multiplying by 1.0 first forces double math; for example total 2048 and current 512 give
        // 0.25 × 100 = 25, whereas int division would give 0. A zero total gives NaN (cast to 0)
        // for current 0, or infinity (clamped to 100) for a positive current.
        int progress = (int) (1.0 * currentSize / totalSize * MAX_PROGRESS);
        // Caps the value when the current size passes the total.
        if (progress > MAX_PROGRESS) {
            progress = MAX_PROGRESS;
        }
        progressBar.setProgress(progress);
        progressValue.setText(String.valueOf(progress));
    }

    /**
     * 显示下载进度
     */
    public void showProgress() {
        downloadIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        // The cancel button doubles as a non-clickable label that shows the formatted percent
        // string during download.
        setLoadingButton(StringUtils.formatPercent(getContext(), R.string.hh_main_txt_upgrade_percent));
    }

    /**
     * 隐藏进度
     */
    public void hideProgress() {
        this.downloadIcon.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        this.progressLayout.setVisibility(View.GONE);
    }

    public void setLoadingButton(String text) {
        cancelButton.setText(text);
        cancelButton.setTextColor(getContext().getResources().getColor(R.color.hh_main_color_update_dialog_loading));
        cancelButton.setVisibility(View.VISIBLE);
        // Unclickable so the label cannot fire any listener set earlier on the cancel button.
        cancelButton.setClickable(false);
        cancelButton.setBackgroundResource(R.drawable.hh_main_dialog_button_selector);

        submitButton.setVisibility(View.GONE);
        btnSeparator.setVisibility(View.GONE);
    }

    /**
     * 取消dialog
     */
    public void dismissDialog() {
        try {
            dismiss();
            // Listeners are detached after dismissing, so the dialog holds no click callbacks once
            // closed.
            submitButton.setOnClickListener(null);
            cancelButton.setOnClickListener(null);
        } catch (Exception e) {
            BusinessLogger.getInstance().log("removeDialog-exception");
        }
    }
}
