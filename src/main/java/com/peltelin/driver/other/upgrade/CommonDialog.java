/*
 * A general-purpose dialog shell that inflates one fixed layout and looks up its title, icon,
 * message, content and two-button areas once, in the constructor. The title and icon areas start
 * hidden, and calling the setters is what makes them and the buttons visible. Callers fill the
 * content area with their own view through setCustomView. setFullWidth only records a flag, which
 * onStart reads when the dialog appears. show(boolean) sets cancelability and shows the dialog,
 * printing any exception rather than throwing it.
 */
package com.peltelin.driver.other.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.didi.sdk.tools.utils.ViewUtils;

public class CommonDialog extends Dialog {
    private View titleLayout;
    private TextView titleTv;
    protected View icon;
    private ImageView iconTitle;
    private View iconTitleBg;
    private FrameLayout iconTitleLayout;

    private LinearLayout msgLayout;
    private ImageView titleBgImage;

    private RelativeLayout contentLayout;
    protected Button cancelButton;
    protected Button submitButton;
    protected View btnSeparator;
    /**
     * Read only in onStart, so it must be set before the dialog is shown.
     */
    private boolean fullWidth;

    public CommonDialog(Context context) {
        super(context, R.style.Dialog);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(fullWidth) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Widens the window to the full screen width; the height is left as the window
            // attributes already give it.
            layoutParams.width = ViewUtils.getScreenWidth();
            getWindow().setAttributes(layoutParams);
        }
    }

    private void initViews() {
        super.setContentView(R.layout.hh_main_driver_sdk_ride_ex_dialog_layout);

        titleLayout = findViewById(R.id.layout_title);
        // The title row stays hidden until setDialogTitle is called.
        titleLayout.setVisibility(View.GONE);

        titleTv = (TextView) findViewById(R.id.title_tv);

        icon = findViewById(R.id.ivIcon);
        icon.setVisibility(View.GONE);

        iconTitle = (ImageView)findViewById(R.id.ivIconTitle);
        iconTitleLayout = (FrameLayout) findViewById(R.id.iconTitleLayout);
        iconTitleLayout.setVisibility(View.GONE);
        iconTitleBg = findViewById(R.id.iconTitlebg);

        msgLayout = (LinearLayout) findViewById(R.id.msg_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        btnSeparator = findViewById(R.id.item_btn_sep);
        titleBgImage = (ImageView) findViewById(R.id.imgTitleBg);

        submitButton = (Button) findViewById(R.id.submit_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
    }

    public void setDialogTitle(int resId) {
        // Resolves the string resource and delegates, so both overloads also make the title row
        // visible.
        setDialogTitle(getContext().getString(resId));
    }

    public void setDialogTitle(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        titleTv.setText(title);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        submitButton.setText(text);
        submitButton.setVisibility(View.VISIBLE);
        // With a null listener the button still works: it simply closes the dialog.
        if (listener != null) {
            submitButton.setOnClickListener(listener);
        } else {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        this.setPositiveButton(getContext().getString(resId), listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        // The separator only makes sense once both buttons are visible, so it is shown here and
        // not in setPositiveButton.
        btnSeparator.setVisibility(View.VISIBLE);
        // Switches the submit button to the drawable meant for the two-button layout once a
        // negative button is added.
        submitButton.setBackgroundResource(R.drawable.hh_main_driver_sdk_dialog_button_ok_selector);
        if (listener != null) {
            cancelButton.setOnClickListener(listener);
        } else {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setNegativeButton(int resId, View.OnClickListener listener) {
        this.setNegativeButton(getContext().getString(resId), listener);
    }

    public void setCustomView(View view) {
        // A view can have only one parent, so it is detached by clearing its current parent; that
        // also removes any siblings it had there.
        if(view != null && view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeAllViews();
        }
        // The custom view fills the content width and takes only the height it needs.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(view, lp);
    }

    public void setCustomView(int res) {
        // Inflates with no parent, so the root's layout params are replaced by the ones set in
        // setCustomView.
        setCustomView(getLayoutInflater().inflate(res, null));
    }

    public void setFullWidth(boolean isNeed) {
        fullWidth = isNeed;
    }

    public void show(boolean cancelable) {
        // Any exception thrown by setCancelable or show is printed and swallowed, so a failed show
        // leaves the caller running with no dialog on screen.
        try {
            setCancelable(cancelable);
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FrameLayout getIconTitleLayout() {
        return iconTitleLayout;
    }

    public LinearLayout getMsgLayout() {
        return msgLayout;
    }

    public ImageView getTitleBgImage() {
        return titleBgImage;
    }

}
