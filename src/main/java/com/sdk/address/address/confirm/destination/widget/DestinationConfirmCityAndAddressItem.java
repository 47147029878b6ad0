/*
 * Builds the search row of the destination confirm page: a city area, shown either as a label with
 * a drop arrow or as a city edit box, next to an erasable address edit box. The selected point is
 * kept in one PoiSelectPointPair holding the POI, its source type and the city, and the setters
 * keep that pair, currentCity and the address text in step. applySelectParam should be called
 * before the city area is used, since its flags decide whether the city controls show and whether
 * a tap on the city label switches to city editing and reports onChangeToCity to the
 * ChangeModeListener. Text watchers come from the caller; the address watcher is stored so it can
 * later be detached and reattached.
 */
package com.sdk.address.address.confirm.destination.widget;

import com.sdk.poibase.PoiLogger;
import com.sdk.address.util.LocalizeUtil;
import com.sdk.address.util.AddressUtil;
import android.content.Context;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.address.widget.EditTextErasable;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

public class DestinationConfirmCityAndAddressItem extends RelativeLayout {

    private static final String TAG = "PoiSearchCityAddresItem";

    private ImageView searchIconView;//地址搜索框图片

    private ImageView cityDropView;//指定城市下拉按钮

    private TextView selectCityView;//指定城市文本

    private EditText searchCityEditText;//搜索城市编辑框

    private EditTextErasable searchAddressEditText = null;// 搜索地址EditText

    private View dividerLine;//分割线

    private ChangeModeListener changeModeListener;//地址模式切换监听

    private RpcCity currentCity = null;//当前选择城市

    private PoiSelectParam selectParam;//配置参数

    private RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();

    /**
     * Mirrors the last value given to setAddressEditViewEnableEdit; it is public so other code can
     * read it, and nothing here reads it.
     */
    public boolean editEnabled = true;

    public interface ChangeModeListener {//地址切换监听接口
        void onChangeToAddress();

        void onChangeToCity();
    }

    /**
     * Stored so setSearchAddressTextWatcher can detach it while text is set by code, since
     * EditText.setText fires attached TextWatchers.
     */
    private TextWatcher addressTextWatcher = null;

    // 指定城市输入框的TextWatcher
    private TextWatcher cityTextWatcher = null;

    /**
     * One shared instance for the life of the view; getPoiSelectPointPairValue hands out this
     * object itself, so a caller that changes it changes this view's state too.
     */
    private PoiSelectPointPair pointPair = new PoiSelectPointPair();

    /**
     * Both flags start true and are replaced by applySelectParam; canSelectCity gates only the tap
     * on the city label.
     */
    private boolean showSelectCity = true;//是否显示指定城市
    private boolean canSelectCity = true;//是否能够指定城市

    public DestinationConfirmCityAndAddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DestinationConfirmCityAndAddressItem(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.destination_search_city_and_address_item, this);

        searchIconView = findViewById(R.id.search_address_item_image_view);
        selectCityView = findViewById(R.id.poi_select_text_select_city);
        selectCityView.setOnClickListener(cityClickListener);
        cityDropView = findViewById(R.id.way_point_city_drop_view);
        dividerLine = findViewById(R.id.view_divider_line);
        searchCityEditText = findViewById(R.id.poi_select_edit_search_city);
        searchAddressEditText = findViewById(R.id.poi_select_edit_search_address);
    }


    public void requestAddressFocus() {
        searchAddressEditText.requestFocus();
    }

    /**
     * Despite its name this hides the city label and arrow and shows the city edit box with focus,
     * then reports onChangeToCity.
     */
    public void showAddressEdit() {
        if (selectCityView != null) {
            selectCityView.setVisibility(GONE);
        }
        if (cityDropView != null) {
            cityDropView.setVisibility(GONE);
        }
        if (searchCityEditText != null) {
            searchCityEditText.setVisibility(View.VISIBLE);
            searchCityEditText.requestFocus();
        }
        if (changeModeListener != null) {
            changeModeListener.onChangeToCity();
        }
    }

    public void setCityViewVisible(boolean visible){
        selectCityView.setVisibility(visible ? VISIBLE : GONE);
        cityDropView.setVisibility(visible ? VISIBLE : GONE);
        dividerLine.setVisibility(visible ? VISIBLE : GONE);
    }

    private OnClickListener cityClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the parameters forbid city selection the tap is ignored and the row stays as it
            // is.
            if (!canSelectCity) {
                return;
            }
            showAddressEdit();
        }
    };

    /**
     * 获取rpc poi
     */
    public RpcPoi getRpcPoi() {
        return pointPair.rpcPoi;
    }

    /**
     * Copies only the POI and source type, so the stored city is unchanged; pair must not be null,
     * and the address text is refilled from the POI's display name.
     */
    public void setPoiSelectPointPairValue(PoiSelectPointPair pair) {
        pointPair.rpcPoi = pair.rpcPoi;
        pointPair.sourceType = pair.sourceType;
        setRpcPoi(pair.rpcPoi);
    }

    /**
     * 获取结构体
     */
    public PoiSelectPointPair getPoiSelectPointPairValue() {
        // The pair is returned as the shared instance, not a copy.
        RpcPoi rpcPoi = getRpcPoi();
        pointPair.rpcPoi = rpcPoi;
        return pointPair;
    }

    public void setPointPairAndAddress(PoiSelectPointPair pair, String address) {
        pointPair.rpcPoi = pair.rpcPoi;
        pointPair.sourceType = pair.sourceType;
        // The given address string fills the box instead of the POI's display name, and the cursor
        // is moved to its end; an empty or null address clears the box.
        if (!TextUtils.isEmpty(address)) {
            setAddressViewEditText(address);
            searchAddressEditText.setSelection(address.length());
        } else {
            setAddressViewEditText("");
        }
    }

    /**
     * 设置rpc poi
     *
     * @param rpcPoi 要设置的对象
     */
    private void setRpcPoi(RpcPoi rpcPoi) {
        PoiLogger.log(TAG, "setRpcPoi");
        // A POI without base_info is treated like a null POI and clears the text; otherwise the
        // cursor is placed after the display name.
        if (rpcPoi != null && rpcPoi.base_info != null) {
            setAddressViewEditText(rpcPoi.base_info.displayname);
            searchAddressEditText.setSelection(searchAddressEditText.getText().length());
        } else {
            setAddressViewEditText("");
        }
    }

    /**
     * 同时设置rpc poi和点类型
     *
     * @param rpcPoi     要设置的对象
     * @param sourceType 点类型
     */
    public void setRpcPoiWithSource(RpcPoi rpcPoi, int sourceType) {
        setRpcPoi(rpcPoi);
        pointPair.rpcPoi = rpcPoi;
        pointPair.sourceType = sourceType;
    }

    /**
     * Unlike setRpcCity, a change of city here keeps the new POI: the city label and currentCity
     * are updated only when AddressUtil.isSameCity reports a different city, and a null POI or
     * base_info leaves the city untouched.
     */
    public void updateRpcPoi(RpcPoi rpcPoi, int sourceType) {
        PoiLogger.log(TAG, "updateReverseRpcPoi");
        setRpcPoiWithSource(rpcPoi, sourceType);
        RpcCity rpcCity;
        if (rpcPoi != null && rpcPoi.base_info != null) {
            rpcCity = rpcPoi.base_info.getCity();
            boolean isCityChanged = !AddressUtil.isSameCity(rpcCity, currentCity);
            PoiLogger.log(TAG, "updateCityOnly--isCityChanged==" + isCityChanged);
            if (isCityChanged) {
                setCityName(rpcCity);
            }
        }
    }

    /**
     * 设置地址编辑框的TextWatcher
     */
    public void addAddressTextWatcher(TextWatcher textWatcher, boolean flag) {
        // The watcher is stored even when flag is false, so it can be attached later through
        // setSearchAddressTextWatcher(true).
        this.addressTextWatcher = textWatcher;
        if (flag) {
            searchAddressEditText.addTextChangedListener(textWatcher);
        }
    }

    public void setSearchAddressTextWatcher(boolean flag) {
        if (flag) {
            // Removing before adding keeps the watcher from being registered twice when this is
            // called with true repeatedly.
            searchAddressEditText.removeTextChangedListener(addressTextWatcher);
            searchAddressEditText.addTextChangedListener(addressTextWatcher);
        } else {
            searchAddressEditText.removeTextChangedListener(addressTextWatcher);
        }
    }

    /**
     * 设置指定城市的TextWatcher
     */
    public void addCityTextWatcher(TextWatcher textWatcher, boolean flag) {
        this.cityTextWatcher = textWatcher;
        if (flag) {
            searchCityEditText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * 设置地址编辑框的文本
     */
    public void setAddressViewEditText(String str) {
        searchAddressEditText.setText(str);
    }

    /**
     * 全选地址
     */
    public void selectAllAddress() {
        Selection.selectAll(searchAddressEditText.getText());
    }

    /**
     * 更改城市，如果新数据城市和老数据城市不一样，那么会重置地址信息
     */
    public void setRpcCity(RpcCity rpcCity) {
        // For example with currentCity id 1, a new city with id 2 clears the POI and the address
        // text, while another city object with id 1 only refreshes the label; a null city skips
        // both but still clears currentCity and the pair's city.
        if (rpcCity != null) {
            //  这里注意城市不同的时候，要设置地址信息为空
            if (currentCity == null || (currentCity.cityId != rpcCity.cityId)) {
                currentCity = rpcCity;
                pointPair.rpcPoi = null;
                searchAddressEditText.setText("");
            }
            currentCity = rpcCity;
            setCityText(rpcCity.name);
        }
        currentCity = rpcCity;
        pointPair.rpcCity = rpcCity;
    }


    public void setCityName(RpcCity rpcCity) {
        if (rpcCity != null) {
            setCityText(rpcCity.name);
        } else {
            // A null city shows the default city name string and also leaves currentCity null, so
            // isCityEmpty then returns true.
            setCityText(getResources().getString(R.string.poi_one_address_select_city_default_name));
        }
        currentCity = rpcCity;
        pointPair.rpcCity = rpcCity;
    }

    public EditText getSearchCityEditTextErasable() {
        return searchCityEditText;
    }


    /**
     * Refills the address box from the stored POI, or clears it when there is no POI or base_info.
     */
    public void fillAddressFromPoi() {
        if (getRpcPoi() != null && getRpcPoi().base_info != null) {
            searchAddressEditText.setText(getRpcPoi().base_info.displayname);
        } else {
            searchAddressEditText.setText("");
        }

    }

    public EditTextErasable getSearchAddressEditTextErasable() {
        return searchAddressEditText;
    }

    public TextView getTextSeclectCityView() {
        return selectCityView;
    }



    public void setChangeModeListener(ChangeModeListener changeModeListener) {
        this.changeModeListener = changeModeListener;
    }

    /**
     * The label shows the name after LocalizeUtil converts it for the current context.
     */
    private void setCityText(String cityName) {
        selectCityView.setText(LocalizeUtil.localizeCityName(getContext(), cityName));
    }

    /**
     * Switches the city area back from the edit box to the label and arrow, and does nothing when
     * applySelectParam turned the city area off.
     */
    public void showCityArea() {
        if (showSelectCity) {
            selectCityView.setVisibility(VISIBLE);
            cityDropView.setVisibility(VISIBLE);
            searchCityEditText.setVisibility(GONE);
        }
    }

    public void showSearchCityEdit() {
        if (showSelectCity) {
            selectCityView.setVisibility(GONE);
            searchCityEditText.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the city label, the city edit box and the divider.
     */
    public void hideCityArea() {
        selectCityView.setVisibility(GONE);
        searchCityEditText.setVisibility(GONE);
        dividerLine.setVisibility(GONE);
    }

    public boolean isCityEmpty() {
        if (currentCity == null) {
            return true;
        }
        return false;
    }

    public RpcPoiBaseInfo getSearchTargetAddress() {
        // A valid POI supplies its own base info; otherwise base info is built from currentCity,
        // and the result also replaces the baseInfo field.
        if (getRpcPoi() != null && getRpcPoi().isValid()) {
            baseInfo = getRpcPoi().base_info;
        } else {
            //根据当前城市获取定位信息
            baseInfo = AddressUtil.cityToBaseInfo(currentCity);
        }
        return baseInfo;
    }

    /**
     * Editing is blocked by removing focus and cursor while the box stays enabled, so it still
     * receives clicks; the method below also disables the view.
     */
    public void setAddressEditViewEnableEdit(boolean flag) {
        editEnabled = flag;
        searchAddressEditText.setCursorVisible(flag);
        searchAddressEditText.setFocusable(flag);
        searchAddressEditText.setFocusableInTouchMode(flag);
    }

    public void setAddressEditViewEnableEditAndClick(boolean flag) {
        setAddressEditViewEnableEdit(flag);
        searchAddressEditText.setEnabled(flag);
    }

    public void setCityDropViewVisible(int vi) {
        cityDropView.setVisibility(vi);
    }

    public RpcCity getCurrentRpcCity() {
        return currentCity;
    }

    /**
     * True when the pair has no POI that hasValidPoi accepts.
     */
    public boolean noValidPoi() {
        return pointPair == null || !pointPair.hasValidPoi();
    }

    public void applySelectParam(PoiSelectParam param) {

        selectParam = param;

        // param must not be null; turning showSelectCity off hides the city area at once, and the
        // show methods then stay no-ops.
        showSelectCity = param.showSelectCity;
        canSelectCity = param.canSelectCity;
        if (!showSelectCity) {
            hideCityArea();
        }
    }

    /** Puts the cursor after the address text, as after a spoken query filled it. */
    public void refreshAddressView() {
        searchAddressEditText.setSelection(searchAddressEditText.getText().length());
    }

    public void clearAddressText() {
        searchAddressEditText.setText("");
    }
}
