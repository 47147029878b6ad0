package com.didi.sdk.business.core.statedetection.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * Holds the title, content and button of the no-network item of the state-detection page.
 */
public final class HhStateDetectionItemNoNetLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final KfTextView btSetting;

  public final KfTextView txContent;

  public final KfTextView txTitle;

  private HhStateDetectionItemNoNetLayoutBinding(LinearLayout rootView,
      KfTextView btSetting, KfTextView txContent, KfTextView txTitle) {
    this.rootView = rootView;
    this.btSetting = btSetting;
    this.txContent = txContent;
    this.txTitle = txTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HhStateDetectionItemNoNetLayoutBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_state_detection_item_no_net_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HhStateDetectionItemNoNetLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bt_setting;
      KfTextView btSetting = rootView.findViewById(id);
      if (btSetting == null) {
        break missingId;
      }

      id = R.id.tx_content;
      KfTextView txContent = rootView.findViewById(id);
      if (txContent == null) {
        break missingId;
      }

      id = R.id.tx_title;
      KfTextView txTitle = rootView.findViewById(id);
      if (txTitle == null) {
        break missingId;
      }

      return new HhStateDetectionItemNoNetLayoutBinding((LinearLayout) rootView,
          btSetting, txContent, txTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
