/*
 * Drives a destination-confirm header holding one city-and-address row, inflated in initView and
 * used by every other method. bindData stores a copy of the select parameters, wires the row's
 * text watchers and click handlers, and fills the row's address and city from the start or end
 * point pair. Typing, city taps and mode switches are forwarded to the PoiSelectHeaderViewListener
 * with the stored parameters. A tap on the read-only address field goes to the
 * OnEndOnlyHeaderViewListener. Both listeners are called without null checks, so set them before
 * bindData and before the user can interact.
 */
package com.sdk.address.address.confirm.destination.widget;

import com.sdk.poibase.PoiLogger;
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
import com.sdk.address.address.confirm.destination.DestinationConfirmTracker;
import com.sdk.address.address.widget.EditTextErasable;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.city.RpcCity;

public class DestinationConfirmHeaderView extends ConstraintLayout {

    /** 日志标签 */
    private static final String LOG_TAG = "DestinationConfirmHeaderView";

    /** 文本选择监听器，用于城市和搜索框文本输入 */
    private PoiSelectHeaderViewListener poiSelectListener = null;

    /**
     * Called from the address field's click handler only while the row reports editEnabled as
     * false.
     */
    private OnEndOnlyHeaderViewListener endOnlyListener = null;

    /** PoiSelect参数，包含地址类型和选择参数 */
    private PoiSelectParam poiSelectParam = null;

    /**
     * Looked up right after inflation, so both constructors must run initView before anything
     * touches it.
     */
    private DestinationConfirmCityAndAddressItem endPoiSearchItem = null;

    /** 当前选择的城市信息（RPC格式） */
    private RpcCity currentCity = null;

    /**
     * Read by the click and mode callbacks for tracking, so setShowMode can change what later
     * clicks report; bindData's own showMode parameter hides this field inside that method.
     */
    private String showMode = "";

    /**
     * 构造函数
     * @param context 上下文
     */
    public DestinationConfirmHeaderView(Context context) {
        super(context);
        initView();
    }

    /**
     * 构造函数（用于XML布局）
     * @param context 上下文
     * @param attrs 属性集合
     */
    public DestinationConfirmHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化视图
     *
     */
    private void initView() {
        // Passing this as the root attaches the inflated children to this layout, which is what
        // lets findViewById on the next line find the row.
        LayoutInflater.from(getContext()).inflate(R.layout.destination_confirm_city_address_header, this);
        endPoiSearchItem = findViewById(R.id.poi_select_destination);
    }

    /**
     * 解析终点PoiSelect点对
     *
     * @param param PoiSelect参数
     * @return 终点PoiSelect点对
     */
    private PoiSelectPointPair resolveEndPoiPair(PoiSelectParam param) {
        // End search wins over start search: if both are true the end pair is returned with type
        // 2, and if neither is true the result is null. The type is written onto the pair object
        // held by the caller's param.
        PoiSelectPointPair pair = null;
        if (param.isEndPoiSearch()) {
            pair = param.endPoiAddressPair;
            pair.addressType = 2;
        } else if (param.isStartPoiSearch()) {
            pair = param.startPoiAddressPair;
            pair.addressType = 1;
        }
        return pair;
    }

    /**
     * 获取当前城市信息
     *
     * @return 当前城市信息（RPC格式）
     */
    public RpcCity getCurrentCity() {
        return currentCity;
    }

    /**
     * 绑定PoiSelect参数和显示模式
     *
     * @param param PoiSelect参数
     * @param showMode 显示模式
     */
    public void bindData(final PoiSelectParam param, String showMode) {
        // initSearchMode and both text watchers read and write poiSelectParam, so it is assigned
        // first; the pair below is still resolved from the caller's param.
        this.poiSelectParam = param.copy();

        //设置首栏视图的事件回调
        initSearchMode();
        //获取PoiSelect点对
        PoiSelectPointPair pair = resolveEndPoiPair(param);

        // With editing off, a tap runs the click listener below, which tracks the click and then
        // hands off to endOnlyListener.
        endPoiSearchItem.setAddressEditViewEnableEdit(false);
        EditText editText = endPoiSearchItem.getSearchAddressEditTextErasable();
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DestinationConfirmTracker.trackAddressClick(param, DestinationConfirmHeaderView.this.showMode);
                if (!endPoiSearchItem.editEnabled) {
                    endOnlyListener.onEndOnlySelected();
                }
            }
        });

        if (pair != null) {
            // 设置当前城市
            currentCity = pair.rpcPoi.base_info.getCity();
            if (currentCity == null) {
                currentCity = pair.rpcCity;
            }
            // Only an end pair fills the address text, and not in "default" mode, compared
            // ignoring case, so "DEFAULT" also leaves the text unset while the city is still
            // applied below.
            if (pair.addressType == 2
                    && !"default".equalsIgnoreCase(showMode)) {
                endPoiSearchItem.setPoiSelectPointPairValue(pair);
            }
        }

        // 设置清除监听器
        endPoiSearchItem.getSearchAddressEditTextErasable().setClearListener(new EditTextErasable.ClearListener() {
            @Override
            public void onClear() {
                endPoiSearchItem.getSearchAddressEditTextErasable().getText();
                DestinationConfirmTracker.trackClearSearch(poiSelectParam);
            }
        });

        // A null city leaves the row's city label unchanged.
        if (currentCity != null) {
            endPoiSearchItem.setCityName(currentCity);
        }
    }

    public void initSearchMode() {
        endPoiSearchItem.addAddressTextWatcher(addressTextWatcher, false);
        endPoiSearchItem.addCityTextWatcher(cityTextWatcher, true);
        // Forces END on the stored copy, so both watchers report END even when the resolved pair
        // was the start pair.
        poiSelectParam.addressType = PoiSelectParam.SelectPoiSearchAddressType.END;
        endPoiSearchItem.applySelectParam(poiSelectParam);
        // The mode-switch listener is installed only when the city is both shown and selectable;
        // otherwise the row gets none from here.
        if (poiSelectParam.showSelectCity && poiSelectParam.canSelectCity) {
            endPoiSearchItem.setChangeModeListener(changeModeListener);
        }
        endPoiSearchItem.getTextSeclectCityView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DestinationConfirmTracker.trackSearchEntry(poiSelectParam, endPoiSearchItem.getCurrentRpcCity(), showMode);
                EditText editText = endPoiSearchItem.getSearchCityEditTextErasable();
                // Turns on city search with the row's city input before showing the search panel,
                // and switches the row's address watcher mode first.
                poiSelectListener.setCitySearchEnabled(true, editText);
                endPoiSearchItem.setSearchAddressTextWatcher(true);
                poiSelectListener.showSearchPanel();
            }
        });
    }

    /** 切换监听器：城市模式与地址模式的切换事件处理 */
    private DestinationConfirmCityAndAddressItem.ChangeModeListener changeModeListener = new DestinationConfirmCityAndAddressItem.ChangeModeListener() {
        /**
         * 切换到城市模式
         */
        @Override
        public void onChangeToCity() {
            poiSelectListener.onCityModeChanged();
        }

        /**
         * 切换到地址模式
         */
        @Override
        public void onChangeToAddress() {
            // Entering address mode is tracked with the row's current city before the search panel
            // opens.
            DestinationConfirmTracker.trackSearchEntry(poiSelectParam, endPoiSearchItem.getCurrentRpcCity(), showMode);
            poiSelectListener.showSearchPanel();
        }
    };

    /** 地址文本变化监听器：监听搜索框文本变化为poiSelectListener */
    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void afterTextChanged(Editable editable) {
            PoiLogger.log(LOG_TAG, "zrz2018queryDelay--afterTextChanged--isAddressEditViewEnableSearch==text==" + editable);

            if (endPoiSearchItem != null) {
                if (endPoiSearchItem.getSearchTargetAddress() != null) {
                    // When the row has a search target address, its city_id and the address itself
                    // go into the parameters before the listener is told, so searches follow that
                    // target; a null editable is reported as an empty string.
                    poiSelectParam.city_id = endPoiSearchItem.getSearchTargetAddress().city_id;
                    poiSelectParam.searchTargetAddress = endPoiSearchItem.getSearchTargetAddress();
                }
                poiSelectListener.onAddressTextChanged(poiSelectParam.addressType, poiSelectParam, editable == null ? "" : editable.toString());
            }
        }
    };

    /** 城市文本变化监听器：监听城市选择框文本变化为poiSelectListener */
    private TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // The city text goes out with the stored address type, which initSearchMode set to
            // END.
            String cityName = editable.toString();
            poiSelectListener.onCityTextChanged(poiSelectParam.addressType, cityName);
        }
    };

    /**
     * 设置文本选择监听器
     *
     * @param listener 文本选择监听器
     */
    public void setPoiSelectHeaderViewListener(PoiSelectHeaderViewListener listener) {
        poiSelectListener = listener;
    }

    public void setOnEndOnlyHeaderViewListener(OnEndOnlyHeaderViewListener listener) {
        this.endOnlyListener = listener;
    }

    /**
     * 请求搜索框焦点
     */
    public void requestAddressFocus() {
        endPoiSearchItem.requestAddressFocus();
    }

    public interface OnEndOnlyHeaderViewListener {
        void onEndOnlySelected();
    }

    public void setShowMode(String mode) {
        this.showMode = mode;
    }

    public DestinationConfirmCityAndAddressItem getEndPoiSearchItem() {
        return endPoiSearchItem;
    }

    /** Shows city as the city of the address row. */
    public void setCitySelected(RpcCity city) {
        // Keeps getCurrentCity and the row's displayed city in step.
        currentCity = city;
        endPoiSearchItem.setRpcCity(city);
    }

    /** Back to typing the address, as after a city was chosen. */
    public void updateHeader() {
        // Switches the row back to its address input.
        endPoiSearchItem.showAddressEdit();
    }
}
