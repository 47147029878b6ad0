package com.peltelin.driver.order_serving.tripend.component.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateKeys;

/**
 * One choice of the rating: its state's icon with a text under it.
 */
public class EvaluateContentView extends LinearLayout {

    private final NetImageView iconView;
    private final TextView textView;
    private String oid;

    public EvaluateContentView(Context context) {
        this(context, null);
    }

    public EvaluateContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.hh_main_view_evaluate_content, this);
        iconView = findViewById(R.id.iv_evaluate_icon);
        textView = findViewById(R.id.tv_evaluate_text);
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * The icon of the state (good, medium, bad); the url's image when there is one.
     */
    public void setStateIcon(int state, String iconUrl) {
        int icon = state == EvaluateKeys.SATISFACTION_GOOD ? R.drawable.hh_main_ic_evaluate_good
                : state == EvaluateKeys.SATISFACTION_BAD ? R.drawable.hh_main_ic_evaluate_bad
                : R.drawable.hh_main_ic_evaluate_medium;
        iconView.loadImageWithDefault(iconUrl, icon);
    }

    public void setContentText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int colorRes) {
        textView.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * An answer of a questionnaire question: its state and text, shown selected once the question
     * is answered.
     */
    public void setupAnswer(int questionStatus, int answerState, String answerText, String questionId) {
        setStateIcon(answerState, null);
        setContentText(answerText);
        setSelected(questionStatus == 1);
    }
}
