package com.didi.sdk.foundation.map.widgets.bubble.model;

/**
 * A countdown bubble: the text, the seconds it counts down and the scheme a tap opens.
 */
public class TimedBubbleModel extends BaseBubbleModel {

    private final String message;
    private final long duration;
    private final String bubbleText;

    public TimedBubbleModel(String message, long duration, String bubbleText, int type, int priority) {
        super(type, priority);
        this.message = message;
        this.duration = duration;
        this.bubbleText = bubbleText;
    }

    public String getMessage() {
        return message;
    }

    public long getDuration() {
        return duration;
    }

    public String getBubbleText() {
        return bubbleText;
    }
}
