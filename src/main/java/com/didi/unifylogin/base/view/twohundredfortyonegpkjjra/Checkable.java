package com.didi.unifylogin.base.view.twohundredfortyonegpkjjra;

/**
 * Anything with a checked state, such as an agreement box or a page.
 */
public interface Checkable {
    boolean isChecked();
}
