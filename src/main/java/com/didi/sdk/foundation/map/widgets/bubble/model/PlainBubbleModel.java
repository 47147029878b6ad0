package com.didi.sdk.foundation.map.widgets.bubble.model;

/**
 * The wait-passenger bubble: the seconds waited so far, counting up from there, a title and a tip
 * (the caller has already chosen the tip by whether the passenger is late).
 */
public class PlainBubbleModel extends BaseBubbleModel {

    private final int waitedSeconds;
    private final String title;
    private final String content;

    public PlainBubbleModel(int waitedSeconds, int lateSeconds, String title, String content, int type, int priority) {
        super(type, priority);
        this.waitedSeconds = waitedSeconds;
        this.title = title;
        this.content = content;
    }

    public int getWaitedSeconds() {
        return waitedSeconds;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
