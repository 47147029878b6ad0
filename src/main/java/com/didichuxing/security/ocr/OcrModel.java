package com.didichuxing.security.ocr;

import com.didi.safety.onesdk.business.base.DetectModel;

/** A document capture step; the card's algorithm type tells which document it is. */
public class OcrModel extends DetectModel {

    public int getCardType() {
        return card == null ? 0 : card.algoType;
    }
}
