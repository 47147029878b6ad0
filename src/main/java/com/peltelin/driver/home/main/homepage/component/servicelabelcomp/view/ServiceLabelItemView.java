/*
 * Shows one info cell with a large value, a title, and an arrow that marks a cell with a target
 * URL. setInfo may only run after initViews has looked up the child views. An empty value hides
 * the whole group instead of filling it.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.util.StringUtils;

public class ServiceLabelItemView extends BaseLayout {

    private LinearLayout group;
    private TextView value;
    private TextView title;
    private View arrow;

    /**
     * Passed to TextView.setTextSize(float), which reads the number as scaled pixels.
     */
    private static final int TEXT_SIZE = 36;


    public ServiceLabelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServiceLabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceLabelItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_announce_main_info_layout;
    }

    @Override
    protected void initViews() {
        group = findViewById(R.id.announce_all_main_info_group);
        value = findViewById(R.id.announce_main_info_value);
        title = findViewById(R.id.announce_main_info_title);
        arrow = findViewById(R.id.announce_main_info_title_arrow);
    }

    public void setInfo(final String titleText, final String valueText, final String targetUrl) {
        if (StringUtils.isEmpty(valueText)) {
            group.setVisibility(View.GONE);
            return;
        }

        group.setVisibility(View.VISIBLE);
        value.setTextSize(TEXT_SIZE);
        // Digits after the dot are drawn smaller. For "12.50" the dot is at index 2, so ".50" gets
        // the _24 dimension while "12" keeps size 36. A value that starts with a dot, or has no
        // dot, gets no span.
        int dotIndex = valueText.indexOf(".");
        if (dotIndex > 0 && dotIndex < valueText.length()) {
            SpannableStringBuilder builder = new SpannableStringBuilder(valueText);
            builder.setSpan(new AbsoluteSizeSpan((int) getDimension(R.dimen._24)), dotIndex, valueText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            value.setText(builder);
        } else {
            value.setText(valueText);
        }

        // A null or empty title becomes empty text. The arrow visibility follows the same
        // empty-URL check that the presenter uses to decide on a click listener.
        title.setText(StringUtils.isEmpty(titleText) ? "" : titleText);
        boolean emptyUrl = StringUtils.isEmpty(targetUrl);
        if (!emptyUrl) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the dimension through the application context as a pixel value, which
     * AbsoluteSizeSpan's int constructor also takes as pixels.
     */
    private float getDimension(int resId) {
        return AppContextProvider.getContext().getResources().getDimension(resId);
    }


}
