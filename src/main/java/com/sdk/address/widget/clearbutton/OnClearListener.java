/*
 * Callback that runs when the clear button's virtual accessibility node is clicked.
 */
package com.sdk.address.widget.clearbutton;

public interface OnClearListener {
    void onClear();
}
