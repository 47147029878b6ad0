package com.didi.sdk.business.core.statedetection.views;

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
 * Holds the header (icon, title) and the place list of the hot-map recommendation card.
 */
public final class HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final NetImageView image;

  public final RecyclerView recyclerView;

  public final KfTextView txHeadMore;

  private HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding(LinearLayout rootView,
      LinearLayout container, NetImageView image, RecyclerView recyclerView, KfTextView txHeadMore) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.recyclerView = recyclerView;
    this.txHeadMore = txHeadMore;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_state_detection_item_common_hotmap_recommend_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      NetImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tx_head_more;
      KfTextView txHeadMore = rootView.findViewById(id);
      if (txHeadMore == null) {
        break missingId;
      }

      return new HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding((LinearLayout) rootView,
          container, image, recyclerView, txHeadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
