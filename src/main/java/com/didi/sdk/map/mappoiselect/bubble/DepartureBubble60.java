package com.didi.sdk.map.mappoiselect.bubble;

import android.view.ViewGroup;

import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble;

/**
 * The bubble over the 6.0 pickup pin: the common pin bubble, title, tips, icon and arrow.
 */
public class DepartureBubble60 extends CommonPoiSelectBubble {

    public DepartureBubble60(ViewGroup parent, String tag) {
        super(parent, tag);
    }
}
