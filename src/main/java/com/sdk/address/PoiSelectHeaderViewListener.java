package com.sdk.address;

import android.widget.EditText;

import com.sdk.poibase.PoiSelectParam;

/**
 * What a search page's header tells its page: the typed address or city, the switch to city mode,
 * and when the search panel is to be shown.
 */
public interface PoiSelectHeaderViewListener {

    /** The address field's text changed; addressType is the field's type. */
    void onAddressTextChanged(int addressType, PoiSelectParam param, String query);

    /** The city field's text changed. */
    void onCityTextChanged(int addressType, String cityName);

    /** The city field was turned on or off for typing. */
    void setCitySearchEnabled(boolean enabled, EditText cityEdit);

    /** The header switched to choosing a city. */
    void onCityModeChanged();

    /** The header asks for the search panel. */
    void showSearchPanel();
}
