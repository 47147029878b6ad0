/*
 * Classifies a GuideResponseResult.Card by comparing its typesetting and algoType fields with
 * fixed values and reading its two switch flags. Each predicate reads the card's fields directly,
 * so passing a null card throws NullPointerException.
 */
package com.didichuxing.security.ocr.card;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

public class CardTypes {
    /**
     * All three conditions must hold; for example typesetting 2 with albumUploadSwitch true but
     * algoModelSwitch true gives false.
     */
    public static boolean isAlbumUploadTypesetting(GuideResponseResult.Card card) {
        return card.albumUploadSwitch && 2 == card.typesetting && !card.algoModelSwitch;
    }

    public static boolean isTypesettingOne(GuideResponseResult.Card card) {
        return 1 == card.typesetting;
    }

    /**
     * Only 13, 14 or 15 match, so 12 and 16 both give false.
     */
    public static boolean isAlgoThirteenToFifteen(GuideResponseResult.Card card) {
        return 13 == card.algoType || 14 == card.algoType || 15 == card.algoType;
    }

    public static boolean isAlgoEightOrEightyEight(GuideResponseResult.Card card) {
        return 8 == card.algoType || 88 == card.algoType;
    }

    public static boolean isAlgoTwenty(GuideResponseResult.Card card) {
        return 20 == card.algoType;
    }

    public static boolean isAlgoSixteen(GuideResponseResult.Card card) {
        return 16 == card.algoType;
    }
}
