package com.didi.sdk.map.common.base.bubble;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pin bubble of the pickup and drop-off pages: a title line, a tips line under it, an
 * optional left icon and right arrow. Colours are the server's "#RRGGBB" strings; a bad one keeps
 * the default.
 */
public class CommonPoiSelectBubble extends BaseBubble {

    private String text;
    private String textColor;
    private String tipsText;
    private String tipsTextColor;
    private String leftIconUrl;
    private boolean showRightArrow = true;
    private BubbleOmega.ExtOmegaParam extOmegaParam;

    public CommonPoiSelectBubble(ViewGroup parent, String tag) {
        super(parent, tag);
    }

    public CommonPoiSelectBubble setText(String text) {
        this.text = text;
        return this;
    }

    public CommonPoiSelectBubble setTextColor(String color) {
        this.textColor = color;
        return this;
    }

    public CommonPoiSelectBubble setTipsText(String tipsText) {
        this.tipsText = tipsText;
        return this;
    }

    public CommonPoiSelectBubble setTipsTextColor(String color) {
        this.tipsTextColor = color;
        return this;
    }

    public CommonPoiSelectBubble setLeftIconUrl(String url) {
        this.leftIconUrl = url;
        return this;
    }

    public String getLeftIconUrl() {
        return leftIconUrl;
    }

    public CommonPoiSelectBubble setShowRightArrow(boolean show) {
        this.showRightArrow = show;
        return this;
    }

    public void setExtOmegaParam(BubbleOmega.ExtOmegaParam param) {
        this.extOmegaParam = param;
    }

    public BubbleOmega.ExtOmegaParam getExtOmegaParam() {
        return extOmegaParam;
    }

    public String getText() {
        return text;
    }

    @Override
    protected View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        TextView tips = new TextView(context);
        tips.setTextColor(Color.LTGRAY);
        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(Color.WHITE);
        layout.addView(title);
        layout.addView(tips);
        layout.addView(arrow);
        return layout;
    }

    @Override
    protected void bind(View view) {
        LinearLayout layout = (LinearLayout) view;
        TextView title = (TextView) layout.getChildAt(0);
        TextView tips = (TextView) layout.getChildAt(1);
        title.setText(text);
        applyColor(title, textColor);
        tips.setText(tipsText);
        tips.setVisibility(TextUtils.isEmpty(tipsText) ? View.GONE : View.VISIBLE);
        applyColor(tips, tipsTextColor);
        layout.getChildAt(2).setVisibility(showRightArrow ? View.VISIBLE : View.GONE);
    }

    private static void applyColor(TextView view, String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }
}
