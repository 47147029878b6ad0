package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.address.PoiSelectHeaderViewListener;
import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.city.RpcCity;

/**
 * The pickup confirm page's header: back and cancel around one city-and-address row for the
 * start. On the map the row only shows the pickup and a tap on it goes to the start-only
 * listener; in the list the row is typed into and each change reaches the header listeners.
 */
public class DepartureConfirmHeaderView extends ConstraintLayout {

    private PoiSelectHeaderViewListener poiSelectListener = null;
    private OnStartOnlyHeaderViewListener startOnlyListener = null;
    private DepartureConfirmTextChangeListener textChangeListener = null;
    private PoiSelectParam poiSelectParam = null;
    private DestinationConfirmCityAndAddressItem startPoiSearchItem = null;
    private boolean mapDisplayMode = true;

    public DepartureConfirmHeaderView(Context context) {
        super(context);
        initView();
    }

    public DepartureConfirmHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.departure_confirm_city_address_header, this);
        startPoiSearchItem = findViewById(R.id.poi_select_start);
    }

    /** Shows param's start in the row; every search from this header is a start search. */
    public void setPoiSelectParam(PoiSelectParam param) {
        poiSelectParam = param.copy();
        poiSelectParam.addressType = PoiSelectParam.SelectPoiSearchAddressType.START;
        startPoiSearchItem.addAddressTextWatcher(addressTextWatcher, false);
        startPoiSearchItem.addCityTextWatcher(cityTextWatcher, true);
        startPoiSearchItem.applySelectParam(poiSelectParam);
        if (poiSelectParam.showSelectCity && poiSelectParam.canSelectCity) {
            startPoiSearchItem.setChangeModeListener(changeModeListener);
        }
        startPoiSearchItem.getTextSeclectCityView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poiSelectListener != null) {
                    poiSelectListener.setCitySearchEnabled(true, startPoiSearchItem.getSearchCityEditTextErasable());
                    poiSelectListener.showSearchPanel();
                }
            }
        });
        EditText editText = startPoiSearchItem.getSearchAddressEditTextErasable();
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapDisplayMode && startOnlyListener != null) {
                    startOnlyListener.onStartOnlyClick();
                }
            }
        });
        PoiSelectPointPair pair = param.startPoiAddressPair;
        if (pair != null && pair.hasValidPoi()) {
            pair.addressType = 1;
            startPoiSearchItem.setPoiSelectPointPairValue(pair);
            RpcCity city = pair.rpcPoi.base_info.getCity();
            startPoiSearchItem.setCityName(city != null ? city : pair.rpcCity);
        }
        setMapDisplayMode(mapDisplayMode);
    }

    /** On the map the row only shows the pickup; off it the address is typed. */
    public void setMapDisplayMode(boolean mapMode) {
        mapDisplayMode = mapMode;
        startPoiSearchItem.setAddressEditViewEnableEdit(!mapMode);
        startPoiSearchItem.setSearchAddressTextWatcher(!mapMode);
    }

    /** Pick-airport: the row names the flight and can be neither edited nor tapped. */
    public void setAddressCityEditViewEnableEditAndClick(boolean enable) {
        startPoiSearchItem.setAddressEditViewEnableEditAndClick(enable);
    }

    public void setPickAirportHeader(String flightNo) {
        startPoiSearchItem.setAddressViewEditText(flightNo);
    }

    public void setCitySelected(RpcCity city) {
        startPoiSearchItem.setRpcCity(city);
    }

    /** After a city was picked: the city label shows again over the address input. */
    public void refreshHeader() {
        startPoiSearchItem.showCityArea();
        startPoiSearchItem.requestAddressFocus();
    }

    public DestinationConfirmCityAndAddressItem getStartPoiSearchItem() {
        return startPoiSearchItem;
    }

    public DestinationConfirmCityAndAddressItem getCurrentFocusCityAddressItem() {
        return startPoiSearchItem;
    }

    public void setPoiSelectHeaderViewListener(PoiSelectHeaderViewListener listener) {
        poiSelectListener = listener;
    }

    public void setOnStartOnlyHeaderViewListener(OnStartOnlyHeaderViewListener listener) {
        startOnlyListener = listener;
    }

    public void setOnDepartureConfirmTextChangeListener(DepartureConfirmTextChangeListener listener) {
        textChangeListener = listener;
    }

    private final DestinationConfirmCityAndAddressItem.ChangeModeListener changeModeListener =
            new DestinationConfirmCityAndAddressItem.ChangeModeListener() {
                @Override
                public void onChangeToCity() {
                    if (poiSelectListener != null) {
                        poiSelectListener.onCityModeChanged();
                    }
                }

                @Override
                public void onChangeToAddress() {
                    if (poiSelectListener != null) {
                        poiSelectListener.showSearchPanel();
                    }
                }
            };

    private final TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable == null ? "" : editable.toString();
            if (startPoiSearchItem.getSearchTargetAddress() != null) {
                poiSelectParam.city_id = startPoiSearchItem.getSearchTargetAddress().city_id;
                poiSelectParam.searchTargetAddress = startPoiSearchItem.getSearchTargetAddress();
            }
            if (textChangeListener != null) {
                textChangeListener.onTextChanged(text);
            }
            if (poiSelectListener != null) {
                poiSelectListener.onAddressTextChanged(poiSelectParam.addressType, poiSelectParam, text);
            }
        }
    };

    private final TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (poiSelectListener != null) {
                poiSelectListener.onCityTextChanged(poiSelectParam.addressType, editable.toString());
            }
        }
    };

    public interface OnStartOnlyHeaderViewListener {
        void onStartOnlyClick();
    }

    public interface DepartureConfirmTextChangeListener {
        void onTextChanged(String text);
    }
}
