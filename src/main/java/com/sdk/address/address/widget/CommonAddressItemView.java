package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.common.RpcCommonPoi;

/**
 * A saved-address row of the home and company settings page: its title and place, with a delete
 * button under the row that swiping (or the page's delete mode) uncovers.
 */
public class CommonAddressItemView extends SweepView {

    private TextView titleView;
    private TextView detailView;
    private View deleteButton;
    private RpcCommonPoi commonAddress;
    private boolean deleteState = false;
    private OnClickListener deleteClickListener;

    public CommonAddressItemView(Context context) {
        this(context, null);
    }

    public CommonAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_common_address_item_view, this);
        titleView = findViewById(R.id.common_address_title);
        detailView = findViewById(R.id.common_address_detail);
        deleteButton = findViewById(R.id.common_address_delete_button);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick();
            }
        });
    }

    /** Shows the address's name as the title and its display name as the place. */
    public void setCommonAddress(RpcCommonPoi address) {
        commonAddress = address;
        titleView.setText(address == null ? null : address.name);
        detailView.setText(address == null ? null : address.displayName);
    }

    public RpcCommonPoi getCommonAddress() {
        return commonAddress;
    }

    /** In the delete state an expandable row shows its delete button; otherwise it closes. */
    public void setDeleteState(boolean deleteState) {
        this.deleteState = deleteState;
        if (deleteState && deleteButton.getVisibility() == VISIBLE && commonAddress != null) {
            open();
        } else {
            close();
        }
    }

    public boolean getDeleteState() {
        return deleteState;
    }

    @Override
    public void setExpandable(boolean expandable) {
        super.setExpandable(expandable);
        // Only a row that holds a saved address can be deleted.
        deleteButton.setVisibility(expandable ? VISIBLE : INVISIBLE);
    }

    /** A row with no address at all. */
    public boolean isEmpty() {
        return commonAddress == null;
    }

    /** An empty row has nothing to open or delete: a swiped row closes. */
    public void onAddClick() {
        close();
    }

    public void onDeleteClick() {
        if (deleteClickListener != null) {
            deleteClickListener.onClick(this);
        }
    }

    public void setDeleteClickListener(OnClickListener listener) {
        deleteClickListener = listener;
    }
}
