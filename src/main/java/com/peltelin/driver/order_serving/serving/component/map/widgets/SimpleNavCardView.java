/*
 * Shows a card with a pickup address, a destination address and a start-navigation button, each
 * hidden when its text is empty. Every constructor inflates the same layout and looks up the child
 * views. The setters then fill in text and toggle visibility. On first attach, the card's top
 * margin is set to the status bar height.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.didi.sdk.tools.utils.StatusBarUtil;
import com.peltelin.driver.util.StringUtils;

public class SimpleNavCardView extends LinearLayout{
    private ImageView fromIconView;
    private TextView fromText;
    private ImageView toIconView;
    private TextView toText;
    private ViewGroup naviLayout;
    private View divider;
    private ViewGroup startNaviButton;
    private TextView startNaviText;

    /**
     * Set once the status bar margin has been applied, so reattaching the view does not apply it
     * again.
     */
    boolean marginApplied;

    public SimpleNavCardView(Context context) {
        super(context);
        initViews(context);
    }

    public SimpleNavCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SimpleNavCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public SimpleNavCardView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    /**
     * The parent and tag arguments are not used, so this behaves like the single-argument
     * constructor.
     */
    public SimpleNavCardView(Context context, ViewGroup parent, String tag) {
        super(context);
        initViews(context);
    }

    public void setFromAdd(String text) {
        if (StringUtils.isEmpty(text)) {
            fromText.setVisibility(View.GONE);
            fromIconView.setVisibility(View.GONE);
        } else {
            fromText.setText(text);
            fromText.setVisibility(View.VISIBLE);
            fromIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike setFromAdd, the text is assigned even when empty, so the hidden view keeps no stale
     * address.
     */
    public void setToAdd(String text) {
        boolean isTextEmpty = StringUtils.isEmpty(text);
        toText.setVisibility(isTextEmpty ? View.GONE : View.VISIBLE);
        toIconView.setVisibility(isTextEmpty ? View.GONE : View.VISIBLE);
        toText.setText(text);
    }

    /**
     * An empty label hides both the button area and the divider above it; the label text is
     * updated only when the button is shown.
     */
    public void setNaviText(String text) {
        if (StringUtils.isEmpty(text)) {
            divider.setVisibility(View.GONE);
            naviLayout.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            naviLayout.setVisibility(View.VISIBLE);
            startNaviText.setText(text);
        }
    }

    /**
     * Has the same effect as setNaviClickListener; whichever of the two is called last replaces
     * the other's listener.
     */
    public void setNaviListener(View.OnClickListener listener) {
        startNaviButton.setOnClickListener(listener);
    }

    /**
     * Every child lookup depends on the ids in this layout, so each field is set only after
     * inflation has attached the views to this card.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.hh_main_gopick_titlebar_layout, this);
        fromText = findViewById(R.id.txt_from);
        fromIconView = findViewById(R.id.img_from);
        toText = findViewById(R.id.txt_to);
        toIconView = findViewById(R.id.img_to);
        naviLayout = findViewById(R.id.layout_navi);
        startNaviButton = findViewById(R.id.btn_start_navi);
        startNaviText = findViewById(R.id.btn_text_start_navi);
        divider = findViewById(R.id.divider);
        setFocusable(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Push the card below the status bar, only once.
        if (!marginApplied && StatusBarUtil.isKitKatOrAbove()) {
            // The parent must supply LinearLayout.LayoutParams, or this cast fails.
            LayoutParams lp = (LayoutParams) getLayoutParams();
            lp.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
            marginApplied = true;
        }
    }

    public void setNaviClickListener(View.OnClickListener listener) {
        startNaviButton.setOnClickListener(listener);
    }
}
