package com.didi.sdk.map.common.base.bubble;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a pin's bubble of a class and page tag in the pin's bubble layout, making it the first time
 * it is asked for. The layout keeps its bubbles as its tag.
 */
public final class BubbleHelper {

    private BubbleHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseBubble> T findBubble(Class<T> clazz, ViewGroup bubbleLayout, String tag) {
        List<BaseBubble> bubbles = (List<BaseBubble>) bubbleLayout.getTag();
        if (bubbles == null) {
            bubbles = new ArrayList<>();
            bubbleLayout.setTag(bubbles);
        }
        for (BaseBubble bubble : bubbles) {
            if (clazz.isInstance(bubble) && (tag == null ? bubble.getTag() == null : tag.equals(bubble.getTag()))) {
                return (T) bubble;
            }
        }
        try {
            T bubble = clazz.getConstructor(ViewGroup.class, String.class).newInstance(bubbleLayout, tag);
            bubbles.add(bubble);
            return bubble;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
