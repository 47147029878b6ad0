/*
 * Recycler view holders for the pay list. Holders are built for either a regular pay item row or a
 * FinPayView row. Each holder looks up its child views once, in its constructor, so binding does
 * not search the view tree again. The fee flag picks which check icons the FinPayView row shows.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fin.pay.pay.view.FinPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.util.DrawableUtil;

/**
 * Shared base type, so one adapter can create and bind either holder subtype under a single type.
 */
public class PayViewHolder extends RecyclerView.ViewHolder {

    public PayViewHolder(View view) {
        super(view);
    }

    /**
     * Holder for a regular pay item row; the inflated layout must contain every id looked up
     * below, or the matching field is null.
     */
    static class ItemViewHolder extends PayViewHolder {
        public TextView title;
        public TextView message;
        public TextView line;
        public TextView contentView;
        public ImageView icon;
        public ImageView corner;
        public ConstraintLayout rootLayout;

        public ItemViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.universal_pay_third_item_root);
            icon = view.findViewById(R.id.universal_pay_third_item_icon);
            title = view.findViewById(R.id.universal_pay_third_item_title);
            message = view.findViewById(R.id.universal_pay_third_item_message);
            corner = view.findViewById(R.id.universal_pay_selected_corner);
            line = view.findViewById(R.id.line);
            contentView = view.findViewById(R.id.content);
        }
    }

    static class FinPayViewHolder extends PayViewHolder {
        public FinPayView payLayout;
        public TextView title;
        public View divider;
        public TextView message;


        /**
         * The layout must contain fin_pay_layout, because setCheckIcons is called on it at once
         * and a missing view would throw here.
         */
        public FinPayViewHolder(View view, boolean isFee) {
            super(view);
            this.payLayout = view.findViewById(R.id.fin_pay_layout);
            // The first drawable is the checked icon and the second the unchecked one; fee rows
            // use the fee drawable pair, and all other rows use the universal mipmap pair.
            if (isFee) {
                payLayout.setCheckIcons(DrawableUtil.getDrawable(view.getContext(), R.drawable.kf_pay_fee_checked),
                        DrawableUtil.getDrawable(view.getContext(), R.drawable.kf_pay_fee_unchecked));
            } else {
                payLayout.setCheckIcons(DrawableUtil.getDrawable(view.getContext(), R.mipmap.universal_icon_checked),
                        DrawableUtil.getDrawable(view.getContext(), R.mipmap.universal_icon_unchecked));
            }
        }
    }
}
