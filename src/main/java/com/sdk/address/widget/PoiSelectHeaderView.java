package com.sdk.address.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sdk.address.PoiSelectHeaderViewListener;
import com.sdk.poibase.PoiSelectParam;

/**
 * The search pages' header: the city and address row of the page's parameter, whose typing it
 * reports to the page.
 */
public class PoiSelectHeaderView extends LinearLayout {

    private PoiSelectHeaderViewListener listener;
    private PoiSelectParam selectParam;
    private PoiSelectCityAndAddressContainer addressItem;

    public PoiSelectHeaderView(Context context) {
        this(context, null);
    }

    public PoiSelectHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPoiSelectHeaderViewListener(PoiSelectHeaderViewListener listener) {
        this.listener = listener;
    }

    /** Shows the city and address row of param, in place of any earlier one. */
    public void setPoiSelectParam(PoiSelectParam param) {
        selectParam = param;
        if (addressItem != null) {
            removeView(addressItem);
        }
        addressItem = new PoiSelectCityAndAddressContainer(getContext(), param);
        addressItem.setCityandAddressItemListener(new PoiSelectCityAndAddressContainer.CityAndAddressListener() {
            @Override
            public void onAddressTextChanged(Editable editable, PoiSelectCityAndAddressContainer container) {
                if (listener != null) {
                    listener.onAddressTextChanged(selectParam.addressType, selectParam, editable == null ? "" : editable.toString());
                }
            }

            @Override
            public void onCityTextChanged(Editable editable, PoiSelectCityAndAddressContainer container) {
                if (listener != null) {
                    listener.onCityTextChanged(selectParam.addressType, editable == null ? "" : editable.toString());
                }
            }
        });
        addView(addressItem);
    }

    /** The row the user types in; null before a parameter is set. */
    public PoiSelectCityAndAddressContainer getCurrentFocusCityAddressItem() {
        return addressItem;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /** Puts query in the address box; fillin also reports it as typed. */
    public void setSearchText(String query, boolean fillin) {
        if (addressItem != null) {
            addressItem.setAddressText(query, fillin);
        }
    }

    public void setAddressEditIsEditable(boolean editable) {
        if (addressItem != null) {
            addressItem.setAddressEditIsEditable(editable);
        }
    }

    /** Searches again for text, as after the city changed. */
    public void updateAddressText(int addressType, PoiSelectParam param, String text) {
        if (listener != null) {
            listener.onAddressTextChanged(addressType, param, text);
        }
    }

    /** In city search mode the row asks for the city instead of the address. */
    public void hideSearchBox() {
        if (addressItem != null) {
            addressItem.showCityEdit();
        }
    }
}
