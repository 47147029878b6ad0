package com.didi.hawiinav.bubble;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

/**
 * A bubble telling why the route goes the way it does: its text and colour, the background asset
 * and the text margins (left, top, right, bottom, then the container's top margin, in dp).
 */
public class ReasonBubbleOpt extends BaseBubbleBitmapOpt {

    private final String text;
    private final int textColor;
    private final String backgroundAsset;
    private final int[] margins;

    public ReasonBubbleOpt(long id, String text, int textColor, String backgroundAsset, int[] margins) {
        super(backgroundAsset, id);
        this.text = text;
        this.textColor = textColor;
        this.backgroundAsset = backgroundAsset;
        this.margins = margins;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getBackgroundAsset() {
        return backgroundAsset;
    }

    public int[] getMargins() {
        return margins;
    }
}
