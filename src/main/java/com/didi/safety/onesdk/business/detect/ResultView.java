package com.didi.safety.onesdk.business.detect;

import android.view.View;
import android.widget.TextView;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** The confirm and result page of a picture capture: its hint, message, title and footer texts, progress and confirm button. */
public class ResultView implements DetectPage {

    /** The card of the step on show. */
    public static GuideResponseResult.Card config = new GuideResponseResult.Card();

    private View root;
    private TextView hintView;
    private TextView messageView;
    private TextView titleView;
    private TextView footerView;
    private View progressView;
    private View confirmButton;
    private String hint;

    /** Finds the page's views under root and shows the texts set so far. */
    public View bindView(View root) {
        this.root = root;
        hintView = root.findViewById(R.id.onesdk_result_hint);
        messageView = root.findViewById(R.id.onesdk_result_message);
        titleView = root.findViewById(R.id.onesdk_result_title);
        footerView = root.findViewById(R.id.onesdk_result_footer);
        progressView = root.findViewById(R.id.onesdk_result_progress);
        confirmButton = root.findViewById(R.id.onesdk_result_confirm);
        refresh();
        return root;
    }

    public boolean isReady() {
        return root != null;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /** Shows the hint last set. */
    public void refresh() {
        if (hintView != null) {
            hintView.setText(hint);
        }
    }

    public void setHintVisible(boolean visible) {
        if (hintView != null) {
            hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMessage(CharSequence text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setFooterText(String text) {
        if (footerView != null) {
            footerView.setText(text);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (progressView != null) {
            progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setConfirmEnabled(boolean enabled) {
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
        }
    }
}
