package com.didi.safety.onesdk.business.base;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** What one capture step works on: the server's card, its position among the session's cards, the kind of detection and the session's tracking ids. */
public class DetectModel {
    public GuideResponseResult.Card card;
    public int cardIndex;
    public int detectType;
    public int bizCode;
    public String token;
    public String channel;
    public String scene;
}
