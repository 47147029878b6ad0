package com.didi.sdk.business.core.statedetection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * Holds the head icon image of the state-detection page.
 */
public final class HhStateDetectionItemCommomHeadIconBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final NetImageView ivHeadIcon;

  private HhStateDetectionItemCommomHeadIconBinding(FrameLayout rootView, NetImageView ivHeadIcon) {
    this.rootView = rootView;
    this.ivHeadIcon = ivHeadIcon;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static HhStateDetectionItemCommomHeadIconBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_state_detection_item_commom_head_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HhStateDetectionItemCommomHeadIconBinding bind(View rootView) {
    int id = R.id.iv_head_icon;
    NetImageView ivHeadIcon = rootView.findViewById(id);
    if (ivHeadIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new HhStateDetectionItemCommomHeadIconBinding((FrameLayout) rootView, ivHeadIcon);
  }
}
