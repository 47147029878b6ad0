/*
 * Holds the int card type values 0 and 2, along with the TypeDef marker annotation.
 */
package com.didi.map.element.card.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CardType {

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 2;

    /**
     * Kept only in source, like CardKeyType.KeyDef.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeDef {}
}
