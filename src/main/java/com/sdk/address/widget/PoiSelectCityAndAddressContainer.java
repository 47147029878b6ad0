/*
 * Builds one row of a place-search form: a city label that can switch to a city-search edit box,
 * beside an address edit box whose hint and dot icon depend on the address type. The constructor
 * keeps the copy returned by selectParam.copy(), takes the first city from the target, end or
 * start address, and attaches two text watchers that forward edits to a CityAndAddressListener set
 * later. setRpcPoi and setRpcCity push a chosen place or city back into the views and mute the
 * listener for those text changes with one-shot flags. getSearchTargetAddress then returns the
 * chosen place, or the selected city turned into base info when no valid place is set.
 */
package com.sdk.address.widget;

import com.sdk.address.address.widget.EditTextErasable;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.LocalizeUtil;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.R;
import com.sdk.address.util.DisplayUtil;
import com.sdk.address.util.PoiSelectTrackUtil;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

public class PoiSelectCityAndAddressContainer extends RelativeLayout {
    private static final String TAG = "PoiSelectCity-AddressContainer";

    private ImageView addressItemImageView = null;
    private TextView selectCityTextView = null;
    private ImageView cityDropImageView = null;
    private EditText searchCityEdit = null;
    /**
     * Set from the initial address in initViews and by setRpcCity; read for click tracking and as
     * the fallback in getSearchTargetAddress.
     */
    public RpcCity selectedCity;
    private View dividerLine = null;
    private EditTextErasable searchAddressEdit = null;
    /**
     * Place last given to setRpcPoi; null after setRpcPoi(null) or setRpcCity(city, true).
     */
    public RpcPoi rpcPoi;

    // When false, the next text change of the respective edit does not notify the listener
    private boolean addressCallbackEnabled = true;
    private boolean cityCallbackEnabled = true;
    /**
     * Read from the caller's parameters; when false, showCityTextIfEnabled and
     * showCityEditIfEnabled do nothing.
     */
    private boolean showSelectCity = true;
    /**
     * When false, the city label gets no click listener and the drop arrow is kept GONE by every
     * method here that shows it.
     */
    private boolean citySelectEnabled = true;

    private CityAndAddressListener cityAndAddressListener;
    private PoiSelectParam selectParam;

    /**
     * Both callbacks run from afterTextChanged, so the Editable already holds the new text.
     */
    public interface CityAndAddressListener {
        void onAddressTextChanged(Editable editable, PoiSelectCityAndAddressContainer container);

        void onCityTextChanged(Editable editable, PoiSelectCityAndAddressContainer container);
    }

    /**
     * selectParam must be non-null, since copy() and showSelectCity are read from it before
     * anything else.
     */
    public PoiSelectCityAndAddressContainer(Context context, PoiSelectParam selectParam) {
        super(context);
        this.selectParam = selectParam.copy();
        this.showSelectCity = selectParam.showSelectCity;
        initViews();
    }

    /**
     * Replaced on every getSearchTargetAddress call; the empty instance is never returned.
     */
    private RpcPoiBaseInfo searchAddressInfo = new RpcPoiBaseInfo();
    /**
     * Picks in priority order: an explicit search target, then the end place only when the type is
     * END and it is valid, then a valid start place, else null. For a START row with valid start
     * and end places, the start place wins.
     */
    private RpcPoiBaseInfo getInitAddress() {
        RpcPoiBaseInfo info = null;
        if (selectParam.searchTargetAddress != null) {
            info = selectParam.searchTargetAddress;
        } else if (selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.END && selectParam.hasValidEndPoi()) {
            info = selectParam.endPoiAddressPair.rpcPoi.base_info;
        } else if (selectParam.hasValidStartPoi()) {
            info = selectParam.startPoiAddressPair.rpcPoi.base_info;
        }
        return info;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.poi_select_search_city_and_address_container, this);
        // The row fixes its own size to full width and 40 dp high.
        int viewScrollHeight = DisplayUtil.dpToPx(getContext(), 40.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewScrollHeight);
        this.setLayoutParams(layoutParams);
        addressItemImageView = findViewById(R.id.search_address_item_image_view);
        selectCityTextView = findViewById(R.id.poi_select_text_select_city);
        cityDropImageView=  findViewById(R.id.way_point_city_drop_view);
        searchCityEdit = findViewById(R.id.poi_select_edit_search_city);
        dividerLine = findViewById(R.id.view_divider_line);
        searchAddressEdit = findViewById(R.id.poi_select_edit_search_address);
        RpcPoiBaseInfo baseInfo = getInitAddress();
        if (baseInfo != null) {
            selectedCity = baseInfo.getCity();
            // With no city on the initial address, the city of the start pair is used instead.
            if (selectedCity == null ) {
                selectedCity = selectParam.startPoiAddressPair.rpcCity;
            }
        }
        // With no initial address, selectedCity stays null and the label keeps whatever text the
        // layout gives it.
        if (selectedCity  != null) {
            setCityViewEditText(selectedCity.name);
        }
        searchAddressEdit.addTextChangedListener(addressTextWatcher);
        searchCityEdit.addTextChangedListener(citySearchTextWatcher);
        // Makes the address box focusable and installs the city click listener and drop arrow.
        enableSearch(true);
        // WAY_POINT and other unlisted types fall to the default green dot with no hint;
        // setAddressHint covers way points.
        setImageInView(selectParam.addressType);
    }

    private void enableSearch(boolean enableSearch) {
        if (enableSearch) {
            searchAddressEdit.setFocusable(true);
        } else {
            searchAddressEdit.setFocusable(false);
        }
        setCitySelectEnable(enableSearch);
    }

    public void setCityandAddressItemListener(CityAndAddressListener cityandAddressItemListener) {
        this.cityAndAddressListener = cityandAddressItemListener;
    }

    /**
     * Clearing the flag removes the click listener by passing null; the label's own visibility is
     * left alone.
     */
    public void setCitySelectEnable(boolean citySelectEnable) {
        this.citySelectEnabled = citySelectEnable;
        selectCityTextView.setOnClickListener(citySelectEnabled ? cityClickListener : null);
        cityDropImageView.setVisibility(citySelectEnabled ? VISIBLE : GONE);
    }

    /**
     * Swaps the label and arrow for the city edit box and moves focus into it; the arrow is only
     * hidden when the label is non-null.
     */
    public void showCityEdit() {
        if (selectCityTextView != null) {
            selectCityTextView.setVisibility(GONE);
            cityDropImageView.setVisibility(GONE);
        }
        if (searchCityEdit != null) {
            searchCityEdit.setVisibility(VISIBLE);
            searchCityEdit.requestFocus();
        }
    }

    /**
     * Reverse of showCityEdit; the arrow comes back only while city selection is enabled.
     */
    public void showCityText() {
        if (selectCityTextView != null) {
            selectCityTextView.setVisibility(VISIBLE);
            cityDropImageView.setVisibility(citySelectEnabled ? VISIBLE : GONE);
        }
        if (searchCityEdit != null) {
            searchCityEdit.setVisibility(GONE);
        }
    }

    /**
     * The address is written with fillin false so the listener is not told, and the cursor is
     * moved to the end. The city is then set with needClearAddress false, which keeps setRpcCity
     * from calling back into setRpcPoi(null) and wiping the text just written. A null place or one
     * without base_info clears the text silently and leaves the city as it was.
     */
    public void setRpcPoi(RpcPoi rpcPoi) {
        PoiLogger.log(TAG, "setRpcPoi--rpcpoi==" + ( rpcPoi  != null ? rpcPoi : "poi is empty") );
        this.rpcPoi = rpcPoi;
        if (rpcPoi != null && rpcPoi.base_info != null) {
            setAddressText(rpcPoi.base_info.displayname,false);
            searchAddressEdit.setSelection(searchAddressEdit.getText().length());
            setRpcCity(rpcPoi.base_info.getCity(),false);
        } else {
            setAddressText("",false);
        }
    }

    /**
     * A null city changes nothing. Otherwise the label and selectedCity are updated and the row
     * goes back to the label; with needClearAddress true the place and address text are cleared as
     * well.
     */
    public void setRpcCity(RpcCity rpcCity, boolean needClearAddress) {
        PoiLogger.log(TAG, "setRpcCity--rpcCity==" + ( rpcCity  != null ? rpcCity : "city is empty") );
        if (rpcCity != null) {
            setCityViewEditText(rpcCity.name);
            selectedCity = rpcCity;
            showCityText();
            if (needClearAddress) {
                setRpcPoi(null);
            }
        }
    }

    /** Sets the address text; when fillin is false the resulting text change is not reported to the listener. */
    public void setAddressText(String searchAddress,  boolean fillin) {
        // The flag must be set before setText because the watcher reads it during that call and
        // then resets it to true.
        addressCallbackEnabled = fillin;
        searchAddressEdit.setText(searchAddress);
    }

    public void focusAndSelectAll() {
        searchAddressEdit.requestFocus();
        Selection.selectAll(searchAddressEdit.getText());
    }

    public void showKeyboardDelayed() {
        // Waits 100 ms before asking the input method manager to show the keyboard for the address
        // box.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(getContext(), Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchAddressEdit, 0);
            }
        }, 100);
    }

    public void setCityViewEditText(String cityName) {
        // Only the label text changes, after localizing the name; selectedCity is not touched.
        selectCityTextView.setText(LocalizeUtil.localizeCityName(getContext(), cityName));
    }

    private TextWatcher addressTextWatcher =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // One-shot mute: a false flag skips only this change and is restored to true at once.
            // For example, setAddressText("x", false) sends no callback, but the user's next
            // keystroke does.
            if (cityAndAddressListener != null && addressCallbackEnabled) {
                cityAndAddressListener.onAddressTextChanged(editable, PoiSelectCityAndAddressContainer.this);
            }
            addressCallbackEnabled = true;
        }
    };

    private TextWatcher citySearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Same one-shot scheme as the address watcher, using cityCallbackEnabled.
            if (cityAndAddressListener != null && cityCallbackEnabled) {
                cityAndAddressListener.onCityTextChanged(editable, PoiSelectCityAndAddressContainer.this);
            }
            cityCallbackEnabled = true;
        }
    };

    private OnClickListener cityClickListener = new OnClickListener() {
        public void onClick(View v) {
            // Logs the click with the current city before switching to the city edit box.
            PoiSelectTrackUtil.trackCityClick(selectParam,selectedCity);
            showCityEdit();
        }
    };

    public void requestSearchAddressFocus() {
        searchAddressEdit.requestFocus();
    }

    /**
     * All three flags are set together so that neither a tap nor touch mode can give the box
     * focus.
     */
    public void setAddressEditIsEditable(boolean editable) {
        searchAddressEdit.setClickable(editable);
        searchAddressEdit.setFocusable(editable);
        searchAddressEdit.setFocusableInTouchMode(editable);
    }

    /**
     * START and unlisted types get the green dot, the others the orange dot; a hint is set only
     * for the four listed types.
     */
    private void setImageInView(int selectType) {
        switch (selectType) {
            case PoiSelectParam.SelectPoiSearchAddressType.START:
                addressItemImageView.setImageResource(R.drawable.poi_select_report_green_dot);
                searchAddressEdit.setHint(getResources().getText(R.string.base_one_address_from));
                break;
            case PoiSelectParam.SelectPoiSearchAddressType.END:
                addressItemImageView.setImageResource(R.drawable.poi_select_report_orange_dot);
                searchAddressEdit.setHint(getResources().getText(R.string.base_one_address_to));
                break;
            case PoiSelectParam.SelectPoiSearchAddressType.HOME:
                searchAddressEdit.setHint(getResources().getText(R.string.base_one_address_input_home));
                addressItemImageView.setImageResource(R.drawable.poi_select_report_orange_dot);
                break;
            case PoiSelectParam.SelectPoiSearchAddressType.COMPANY:
                searchAddressEdit.setHint(getResources().getText(R.string.base_one_address_input_company));
                addressItemImageView.setImageResource(R.drawable.poi_select_report_orange_dot);
                break;
            default:
                addressItemImageView.setImageResource(R.drawable.poi_select_report_green_dot);
                break;
        }
    }

    /**
     * A way-point hint gets this row's index in its parent appended; for example, the third child
     * gets 2, and a detached row gets -1. A non-empty searchHint overrides any hint chosen above.
     */
    public void setAddressHint() {
        if (selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.START) {
            searchAddressEdit.setHint(getResources().getText(R.string.base_one_address_from));
        } else if (selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.WAY_POINT) {
            searchAddressEdit.setHint(getResources().getString(R.string.poi_one_address_way_point_hint)+getIndexFromParent());
        } else if (selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.END) {
            searchAddressEdit.setHint(getResources().getText(R.string.base_one_address_to));
        } else if (selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.HOME) {
            searchAddressEdit.setHint(getResources().getText(R.string.base_one_address_input_home));
        } else if (selectParam.addressType ==  PoiSelectParam.SelectPoiSearchAddressType.COMPANY) {
            searchAddressEdit.setHint(getResources().getText(R.string.base_one_address_input_company));
        }
        if (!TextUtil.isEmpty(selectParam.searchHint)) {
            searchAddressEdit.setHint(selectParam.searchHint);
        }
    }

    private int getIndexFromParent(){
        ViewGroup parent = (ViewGroup) this.getParent();
        if(parent !=null){
            return parent.indexOfChild(this);
        }
        return  -1;
    }

    public EditText getSearchCityEditTextErasable() {
        return  searchCityEdit;
    }

    public EditTextErasable getSearchAddressEditTextErasable() {
        return  searchAddressEdit;
    }

    public  int getAddressType(){
        return  selectParam.addressType;
    }

    /**
     * Unlike showCityText, it does not null-check the views and does nothing at all when
     * showSelectCity is false.
     */
    public void showCityTextIfEnabled() {
        if (showSelectCity) {
            selectCityTextView.setVisibility(VISIBLE);
            cityDropImageView.setVisibility(citySelectEnabled ? VISIBLE : GONE);
            searchCityEdit.setVisibility(GONE);
        }
    }

    /**
     * Leaves the drop arrow's visibility unchanged and, unlike showCityEdit, requests no focus.
     */
    public void showCityEditIfEnabled() {
        if (showSelectCity) {
            selectCityTextView.setVisibility(GONE);
            searchCityEdit.setVisibility(VISIBLE);
        }
    }

    /**
     * With no place, or one whose base info is not valid, the result comes from
     * AddressUtil.cityToBaseInfo(selectedCity), which may receive null if no city was ever set.
     */
    public RpcPoiBaseInfo getSearchTargetAddress() {
        if (rpcPoi != null && rpcPoi.isBaseInfoValid()) {
            searchAddressInfo = rpcPoi.base_info;
        } else {
            searchAddressInfo = AddressUtil.cityToBaseInfo(selectedCity);
        }
        return searchAddressInfo;
    }

    public void setAddressSourceType(String sourceType) {
    }

    /**
     * The arrow follows vis only while city selection is enabled. The divider is hidden when vis
     * is GONE but is never shown again here, so passing VISIBLE leaves it as it was.
     */
    public void setShowSelectCityViews(int vis) {
        if (selectCityTextView != null) {
            selectCityTextView.setVisibility(vis);
        }
        if (cityDropImageView != null) {
            cityDropImageView.setVisibility(citySelectEnabled ? vis : GONE);
        }
         if(vis == View.GONE && dividerLine != null){
            dividerLine.setVisibility(vis);
        }
    }

}
