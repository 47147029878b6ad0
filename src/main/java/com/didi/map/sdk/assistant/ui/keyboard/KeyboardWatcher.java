/*
 * Lifecycle contract: attach a root and listener, refresh on demand, detach.
 */
package com.didi.map.sdk.assistant.ui.keyboard;

import android.view.View;

public interface KeyboardWatcher {
  void attach(View root, KeyboardListener keyboardListener);

  void detach(View root);

  void refresh();
}
