/*
 * A mutable holder for three optional texts: primary, secondary and tertiary.
 */
package com.didi.map.sdk.assistant;

public class TextParams {
    public String primaryText;
    public String secondaryText;
    public String tertiaryText;

    public TextParams() {
    }
}
