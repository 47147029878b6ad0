/*
 * Detects the soft keyboard opening and closing by tracking how far the window's visible bottom
 * edge moves. attach registers a wrapper around this object on the root view's ViewTreeObserver,
 * so each global layout, or a refresh, compares the new bottom edge with the last one and may call
 * the listener. detach clears the listener and unregisters that same wrapper.
 */
package com.didi.map.sdk.assistant.ui.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.didi.map.sdk.assistant.util.GlobalLayoutListenerWrapper;

public class KeyboardHeightWatcher
    implements ViewTreeObserver.OnGlobalLayoutListener, KeyboardWatcher {

  /**
   * A move larger than KEYBOARD_MIN_HEIGHT px fires a callback; a move larger than only
   * TRANSITION_MIN_HEIGHT resets the baseline.
   */
  static final int KEYBOARD_MIN_HEIGHT = 250;
  static final int TRANSITION_MIN_HEIGHT = 150;
  final Rect visibleFrame = new Rect();
  View rootView;
  KeyboardListener listener;
  /**
   * Holds the last visible-frame bottom edge, not a height; 0 means no sample yet.
   */
  int keyboardHeight;

  private boolean reportClosed = false;


  public KeyboardHeightWatcher() {
  }

  public KeyboardHeightWatcher(boolean reportClosed) {
    this.reportClosed = reportClosed;
  }

  @Override
  public void attach(View root, KeyboardListener listener) {
    if (root == null || listener == null) {
      return;
    }

    rootView = root.getRootView();
    if (rootView == null) {
      return;
    }

    ViewTreeObserver observer = rootView.getViewTreeObserver();
    if (observer == null || !observer.isAlive()) {
      return;
    }

    this.listener = listener;
    observer.addOnGlobalLayoutListener(layoutListener);
  }

  @Override
  public void detach(View root) {
    listener = null;

    if (rootView != null) {
      ViewTreeObserver observer = rootView.getViewTreeObserver();
      if (observer != null && observer.isAlive()) {
        observer.removeOnGlobalLayoutListener(layoutListener);
      }
    }

    rootView = null;
  }

  @Override
  public void refresh() {
    onLayoutChanged();
  }

  @Override
  public void onGlobalLayout() {
    onLayoutChanged();
  }

  /**
   * Kept in a field so that add and remove receive the same instance.
   */
  ViewTreeObserver.OnGlobalLayoutListener layoutListener = new GlobalLayoutListenerWrapper(this);

  private void onLayoutChanged() {
    if (rootView == null) {
      return;
    }

    visibleFrame.bottom = 0;
    rootView.getWindowVisibleDisplayFrame(visibleFrame);
    int current = visibleFrame.bottom;

    // The first sample only records the baseline; with reportClosed it also reports a keyboard
    // that is already open when the root is more than 250 px taller than the visible bottom.
    if (keyboardHeight != current && keyboardHeight == 0) {
      if (reportClosed && ((rootView.getHeight() - current) > KEYBOARD_MIN_HEIGHT)) {
        listener.onKeyboardOpened(current);
      }
      keyboardHeight = current;
      return;
    }

    if ((Math.abs(current - keyboardHeight)) < TRANSITION_MIN_HEIGHT) {
      keyboardHeight = current;
    }

    // Example: with a baseline of 2000 and a current value of 1200, the drop is 800, which is over
    // 250, so onKeyboardOpened(1200) is called; a 200 px drop only moves the baseline.
    if ((keyboardHeight - current) > TRANSITION_MIN_HEIGHT) {
      if ((keyboardHeight - current) > KEYBOARD_MIN_HEIGHT) {
        if (null != listener) {
          listener.onKeyboardOpened(current);
        }
      }
      keyboardHeight = current;
      return;
    }

    // Going from 1200 back to 2000 calls onKeyboardClosed(2000); a change of exactly 150 matches
    // no branch and keeps the baseline.
    if ((current - keyboardHeight) > TRANSITION_MIN_HEIGHT) {
      if ((current - keyboardHeight) > KEYBOARD_MIN_HEIGHT) {
        if (null != listener) {
          listener.onKeyboardClosed(current);
        }
      }
      keyboardHeight = current;
    }
  }
}
