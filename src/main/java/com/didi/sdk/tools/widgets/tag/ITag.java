package com.didi.sdk.tools.widgets.tag;

/**
 * One tag of a {@link TagFlowLayout}: icon, text, text colour and background colours.
 */
public interface ITag {

    String optIconUrl();

    String optText();

    String optTextColor();

    String[] optBackgroundColors();
}
