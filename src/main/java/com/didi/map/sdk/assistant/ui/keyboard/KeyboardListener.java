/*
 * Receives keyboard open and close events with an integer position.
 */
package com.didi.map.sdk.assistant.ui.keyboard;

public interface KeyboardListener {

  void onKeyboardOpened(int keyboardHeight);

  void onKeyboardClosed(int keyboardHeight);
}
