/*
 * Binds the fixed-price header layout to typed view references. inflate builds the view tree, adds
 * it to the parent only if asked, then hands the root to bind. bind looks up the three position
 * text views and the tag text view by ID. If any lookup returns null, it throws with the resource
 * name of the first missing view, so a binding is only constructed when all four views exist.
 */
package com.didi.sdk.business.core.statedetection.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class FixedPriceHeaderBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final KfTextView fixedPricePos1;

  public final KfTextView fixedPricePos2;

  public final KfTextView fixedPricePos3;

  public final KfTextView fixedPriceTag;

  private FixedPriceHeaderBinding(RelativeLayout rootView, KfTextView fixedPricePos1,
      KfTextView fixedPricePos2, KfTextView fixedPricePos3, KfTextView fixedPriceTag) {
    this.rootView = rootView;
    this.fixedPricePos1 = fixedPricePos1;
    this.fixedPricePos2 = fixedPricePos2;
    this.fixedPricePos3 = fixedPricePos3;
    this.fixedPriceTag = fixedPriceTag;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FixedPriceHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FixedPriceHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is always inflated unattached and then added by hand below; when attachToParent is
    // true, parent must be non-null because it is dereferenced.
    View root = inflater.inflate(R.layout.hh_state_detection_layout_view_card_fixed_price_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FixedPriceHeaderBinding bind(View rootView) {
    int id;
    // Each step stores its ID before searching, so a break leaves id naming the missing view; if
    // pos2 is absent, id stays tv_fixed_price_pos2 and the message reports that name.
    missingId: {
      id = R.id.tv_fixed_price_pos1;
      KfTextView fixedPricePos1 = rootView.findViewById(id);
      if (fixedPricePos1 == null) {
        break missingId;
      }

      id = R.id.tv_fixed_price_pos2;
      KfTextView fixedPricePos2 = rootView.findViewById(id);
      if (fixedPricePos2 == null) {
        break missingId;
      }

      id = R.id.tv_fixed_price_pos3;
      KfTextView fixedPricePos3 = rootView.findViewById(id);
      if (fixedPricePos3 == null) {
        break missingId;
      }

      id = R.id.tv_fixed_price_tag;
      KfTextView fixedPriceTag = rootView.findViewById(id);
      if (fixedPriceTag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FixedPriceHeaderBinding((RelativeLayout) rootView, fixedPricePos1, fixedPricePos2,
          fixedPricePos3, fixedPriceTag);
    }
    // getResourceName turns the numeric ID into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
