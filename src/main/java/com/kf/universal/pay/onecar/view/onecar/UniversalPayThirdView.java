package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.util.DrawableUtil;
import com.kf.universal.pay.onecar.view.contract.OnPayItemClickListener;

import java.util.ArrayList;
import java.util.List;

/** The list of third-party pay channels; the checked row is the selected channel, a tap reports the row. */
public class UniversalPayThirdView extends LinearLayout {
    private final List<UniversalPayItemModel> items = new ArrayList<>();
    private OnPayItemClickListener listener;

    public UniversalPayThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItemClickListener(OnPayItemClickListener listener) {
        this.listener = listener;
    }

    public void setPayItems(List<UniversalPayItemModel> payItems) {
        items.clear();
        removeAllViews();
        if (payItems == null) {
            return;
        }
        items.addAll(payItems);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            final int pos = i;
            final UniversalPayItemModel item = items.get(i);
            View row = inflater.inflate(R.layout.universal_pay_third_item, this, false);
            ((TextView) row.findViewById(R.id.universal_pay_third_item_title)).setText(item.title);
            DrawableUtil.loadImage(getContext(), item.iconUrl, (ImageView) row.findViewById(R.id.universal_pay_third_item_icon));
            ((ImageView) row.findViewById(R.id.universal_pay_selected_corner)).setImageResource(
                    item.isSelected ? R.mipmap.universal_icon_checked : R.mipmap.universal_icon_unchecked);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(pos, item);
                }
            });
            addView(row);
        }
    }

    /** The checked channel; 0 when none is. */
    public int getSelectId() {
        for (UniversalPayItemModel item : items) {
            if (item.isSelected) {
                return item.id;
            }
        }
        return 0;
    }
}
