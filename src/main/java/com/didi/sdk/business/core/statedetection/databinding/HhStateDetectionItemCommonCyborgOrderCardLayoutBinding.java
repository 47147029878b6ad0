package com.didi.sdk.business.core.statedetection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * Holds the header (icon, "more" text) and the order list of the quick-strive order card.
 */
public final class HhStateDetectionItemCommonCyborgOrderCardLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final NetImageView ivIcon;

  public final LinearLayout layoutHeader;

  public final RecyclerView rvOrders;

  public final KfTextView txHeadMore;

  private HhStateDetectionItemCommonCyborgOrderCardLayoutBinding(LinearLayout rootView,
      NetImageView ivIcon, LinearLayout layoutHeader, RecyclerView rvOrders, KfTextView txHeadMore) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layoutHeader = layoutHeader;
    this.rvOrders = rvOrders;
    this.txHeadMore = txHeadMore;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HhStateDetectionItemCommonCyborgOrderCardLayoutBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_state_detection_item_common_cyborg_order_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HhStateDetectionItemCommonCyborgOrderCardLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      NetImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.rv_orders;
      RecyclerView rvOrders = rootView.findViewById(id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.tx_head_more;
      KfTextView txHeadMore = rootView.findViewById(id);
      if (txHeadMore == null) {
        break missingId;
      }

      return new HhStateDetectionItemCommonCyborgOrderCardLayoutBinding((LinearLayout) rootView,
          ivIcon, layoutHeader, rvOrders, txHeadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
