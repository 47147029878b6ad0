package com.didi.sdk.business.core.statedetection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * Holds the title and the divider of one order row of the quick-strive order card.
 */
public final class HhStateDetectionItemSelectorOrderLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View divider;

  public final KfTextView txTitle;

  private HhStateDetectionItemSelectorOrderLayoutBinding(LinearLayout rootView, View divider,
      KfTextView txTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.txTitle = txTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HhStateDetectionItemSelectorOrderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_state_detection_item_selector_order_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HhStateDetectionItemSelectorOrderLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tx_title;
      KfTextView txTitle = rootView.findViewById(id);
      if (txTitle == null) {
        break missingId;
      }

      return new HhStateDetectionItemSelectorOrderLayoutBinding((LinearLayout) rootView, divider,
          txTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
