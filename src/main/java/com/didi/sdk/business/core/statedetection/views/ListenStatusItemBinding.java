/*
 * Binds the short-time listen-status item layout to its title and content text views. inflate adds
 * the root to the parent only when asked, then calls bind. bind returns a binding only if both
 * views are found and otherwise throws with the missing view's name.
 */
package com.didi.sdk.business.core.statedetection.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ListenStatusItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final KfTextView content;

  public final KfTextView title;

  private ListenStatusItemBinding(ConstraintLayout rootView, KfTextView content,
      KfTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListenStatusItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListenStatusItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_state_detection_item_driver_listen_status_short_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListenStatusItemBinding bind(View rootView) {
    int id;
    // id is updated before each lookup; a break reports whichever view was absent, checking
    // content first and then title.
    missingId: {
      id = R.id.tx_content;
      KfTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tx_title;
      KfTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout or the cast throws ClassCastException.
      return new ListenStatusItemBinding((ConstraintLayout) rootView, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
