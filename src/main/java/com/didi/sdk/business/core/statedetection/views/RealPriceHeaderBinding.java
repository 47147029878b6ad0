/*
 * Binds the real-price header layout to its single position text view and its tag text view.
 * inflate creates the root, adds it to the parent only when asked, then calls bind. bind throws
 * with the resource name of the first view it cannot find.
 */
package com.didi.sdk.business.core.statedetection.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class RealPriceHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final KfTextView realPricePos1;

  public final KfTextView realPriceTag;

  private RealPriceHeaderBinding(LinearLayout rootView, KfTextView realPricePos1,
      KfTextView realPriceTag) {
    this.rootView = rootView;
    this.realPricePos1 = realPricePos1;
    this.realPriceTag = realPriceTag;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RealPriceHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RealPriceHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is never attached during inflation; it is added explicitly below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_state_detection_layout_view_card_real_price_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RealPriceHeaderBinding bind(View rootView) {
    int id;
    // Lookups run in order, pos1 then tag, each setting id first so the error after the block
    // names the view that was missing.
    missingId: {
      id = R.id.tv_real_price_pos1;
      KfTextView realPricePos1 = rootView.findViewById(id);
      if (realPricePos1 == null) {
        break missingId;
      }

      id = R.id.tv_real_price_tag;
      KfTextView realPriceTag = rootView.findViewById(id);
      if (realPriceTag == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new RealPriceHeaderBinding((LinearLayout) rootView, realPricePos1, realPriceTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
