package com.didi.sdk.business.core.statedetection.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * Holds one recommended place of the hot-map card: its name, distance and the divider below it.
 */
public final class HhStateDetectionItemCommonHotmapItemLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View divider;

  public final KfTextView txDistance;

  public final KfTextView txName;

  private HhStateDetectionItemCommonHotmapItemLayoutBinding(LinearLayout rootView, View divider,
      KfTextView txDistance, KfTextView txName) {
    this.rootView = rootView;
    this.divider = divider;
    this.txDistance = txDistance;
    this.txName = txName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HhStateDetectionItemCommonHotmapItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_state_detection_item_common_hotmap_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HhStateDetectionItemCommonHotmapItemLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tx_distance;
      KfTextView txDistance = rootView.findViewById(id);
      if (txDistance == null) {
        break missingId;
      }

      id = R.id.tx_name;
      KfTextView txName = rootView.findViewById(id);
      if (txName == null) {
        break missingId;
      }

      return new HhStateDetectionItemCommonHotmapItemLayoutBinding((LinearLayout) rootView, divider,
          txDistance, txName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
