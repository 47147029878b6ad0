package com.didi.safety.onesdk.business.model;

import java.io.Serializable;
import java.util.List;

/** The server's guide for a document capture: the card to capture and the page colours. */
public class GuideResponseResult implements Serializable {
    public Card card;
    public ViewColor viewColor;

    /** The card to capture: its name and texts, the detection algorithm and the page layout. */
    public static class Card implements Serializable {
        public String cardName;
        public String cardImgDesc;
        public String hintWritingTitle;
        public String hintWriting;
        public String previewUrl;
        public String outlineUrl;
        public int algoType;
        public int typesetting;
        public int timeOutSec;
        public boolean albumUploadSwitch;
        public boolean algoModelSwitch;
        /** The hint on the page that confirms the picture before its upload. */
        public String confirmUploadPageHintWriting;
        public ViewColor viewColor;
        /** Other cards the user may capture instead after repeated failures. */
        public List<Card> backupCard;
    }

    /** The page's colours, as "#RRGGBB" strings. */
    public static class ViewColor implements Serializable {
        public String themeColor;
        public String gradientStartColor;
        public String gradientEndColor;
    }
}
