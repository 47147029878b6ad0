/*
 * A single-method callback that AssistantView.show(boolean, OnShownListener) accepts.
 */
package com.didi.map.sdk.assistant;

public interface OnShownListener {

    void onShown();

}
