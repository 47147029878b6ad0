package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.util.DisplayUtil;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/**
 * A row of small chips under a POI, one per sub-POI (gates, terminals, entrances); a tap on a chip
 * reports that sub-POI and its index. The row is hidden when there is none.
 */
public class SubPoiView extends LinearLayout {

    public interface SubPoiItemListener {
        void onItemClick(RpcPoi poi, int position);
    }

    private SubPoiItemListener itemListener;

    public SubPoiView(Context context) {
        this(context, null);
    }

    public SubPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickLister(SubPoiItemListener listener) {
        this.itemListener = listener;
    }

    public void setSubPoiList(List<RpcPoi> subPois) {
        removeAllViews();
        if (subPois == null || subPois.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        int padding = DisplayUtil.dpToPx(getContext(), 6);
        for (int i = 0; i < subPois.size(); i++) {
            final RpcPoi poi = subPois.get(i);
            final int index = i;
            TextView chip = new TextView(getContext());
            chip.setText(poi != null && poi.base_info != null ? poi.base_info.displayname : "");
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            chip.setTextColor(getResources().getColor(R.color.poi_one_address_text_normal));
            chip.setBackgroundColor(getResources().getColor(R.color.poi_one_address_group_bg));
            chip.setGravity(Gravity.CENTER);
            chip.setSingleLine(true);
            chip.setPadding(padding, padding / 2, padding, padding / 2);
            chip.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(poi, index);
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            addView(chip, params);
        }
    }
}
