/*
 * A ConstraintLayout that inflates its own row layout (icon, title and detail) in each
 * constructor, and then shows a point of interest's display name and address when setPoi is
 * called.
 */
package com.sdk.address.commmomaddress.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;

/**
 * function:常用地址选项控件类
 */
public class CommonAddressItem extends ConstraintLayout {

    private ImageView iconView;
    public TextView titleText;
    private TextView detailText;
    private RpcPoi poi = null;
    private Activity activity = null;

    public CommonAddressItem(Context context) {
        super(context);
        initView();
    }

    public CommonAddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * func:初始化
     */
    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Passing this layout as the root attaches the inflated children directly to it, which is
        // what lets the findViewById calls below find them.
        mInflater.inflate(R.layout.poi_one_address_common_address_item, CommonAddressItem.this);
        iconView = findViewById(R.id.common_address_icon);
        titleText = findViewById(R.id.common_address_title);
        detailText = findViewById(R.id.common_address_detail);
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
        // A null poi or null base_info still replaces the stored poi but leaves both texts as they
        // were.
        if (poi == null || poi.base_info == null) {
            return;
        }
        // Null or empty fields are skipped, so a reused item keeps the text it showed before.
        if (!TextUtils.isEmpty(this.poi.base_info.displayname)) {
            titleText.setText(this.poi.base_info.displayname);
        }
        if (!TextUtils.isEmpty(this.poi.base_info.address)) {
        	detailText.setText(this.poi.base_info.address);
        }
    }
}
