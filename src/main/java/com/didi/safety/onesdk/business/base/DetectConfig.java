package com.didi.safety.onesdk.business.base;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** A step of the session: its card, its index among the session's cards, and the session's tracking ids. */
public class DetectConfig {
    public GuideResponseResult.Card card;
    public int cardIndex;
    public String sessionId;
    public int bizCode;
    public String scene;
    public String source;
}
