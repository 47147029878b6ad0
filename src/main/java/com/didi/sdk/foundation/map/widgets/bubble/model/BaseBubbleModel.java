package com.didi.sdk.foundation.map.widgets.bubble.model;

/**
 * A bubble on the trip map: its type picks the strategy that shows it, its priority decides
 * whether it replaces the bubble shown now.
 */
public abstract class BaseBubbleModel {

    private final int type;
    private final int priority;

    protected BaseBubbleModel(int type, int priority) {
        this.type = type;
        this.priority = priority;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }
}
