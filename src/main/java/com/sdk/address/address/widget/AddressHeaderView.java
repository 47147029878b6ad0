/*
 * A search header with two modes. In address mode the city selector (if allowed) and the address
 * field are shown; in city mode the selector is hidden and a resized city input is shown and
 * focused. Clicking the selector enters city mode and then forwards the click to
 * cityClickListener. The address field gaining focus returns to address mode. Each mode switch
 * updates visibility first and then notifies the optional ModeChangeListener. The remaining
 * methods pass text, hint, watcher, selection and keyboard work through to the two edit fields.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.omega.sdk.common.safe.SafetyEditTextSDK;
import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.R;

public class AddressHeaderView extends RelativeLayout {

    public interface ModeChangeListener{
        void onAddressModeShown();
        void onCitySearchModeShown();
    }

    private ViewGroup searchCityLayout = null;
    private ViewGroup selectCityLayout = null;
    private TextView cityText = null;
    private ImageView selectCityImage = null;
    private EditText searchCityEdit = null;
    private ViewGroup searchAddressLayout = null;
    private EditTextErasable searchAddressEdit = null;
    private TextView cancelText = null;
    private ModeChangeListener modeChangeListener = null;
    private OnClickListener cityClickListener = null;

    /**
     * The caller's chosen visibility for the city selector. showCitySearchMode hides the selector
     * without changing this flag, so showAddressSearchMode can bring it back only when the caller
     * asked for it.
     */
    private boolean selectCityVisible = true;

    public AddressHeaderView(Context context) {
        this(context, null);
    }

    public AddressHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_view_address_header, this);
        searchCityLayout = findViewById(R.id.layout_search_city);
        searchAddressLayout = findViewById(R.id.layout_search_address);
        selectCityLayout = findViewById(R.id.layout_select_city);
        // Instance field initializers run before the constructor body, so selectCityClickHandler
        // is already set here; addressFocusHandler at the focus listener below is set for the same
        // reason.
        selectCityLayout.setOnClickListener(selectCityClickHandler);
        cityText = findViewById(R.id.text_select_city);
        selectCityImage = findViewById(R.id.image_select_city);
        searchCityEdit = findViewById(R.id.edit_search_city);
        searchAddressEdit = findViewById(R.id.edit_search_address);
        searchAddressEdit.setOnFocusChangeListener(addressFocusHandler);
        SafetyEditTextSDK.bindEditText(searchAddressEdit);
        cancelText = findViewById(R.id.text_clear);
    }

    /**
     * The mode switch happens before the external listener runs, so that listener already sees
     * city-search mode on screen.
     */
    private OnClickListener selectCityClickHandler = new OnClickListener() {
        @Override
        public void onClick(View view) {
            showCitySearchMode();
            if(null != cityClickListener) {
                cityClickListener.onClick(view);
            }
        }
    };

    private OnFocusChangeListener addressFocusHandler = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Only gaining focus reacts. Losing focus does not switch back to city mode.
            if (b) {
                showAddressSearchMode();
            }
        }
    };

    /**
     * Passing false does nothing; it does not clear focus or hide the keyboard. The view is made
     * focusable in both modes first because requestFocus fails on a view that is not focusable.
     */
    public void focusSearchAddress(boolean focus) {
        if(focus) {
            searchAddressEdit.setFocusable(true);
            searchAddressEdit.setFocusableInTouchMode(true);
            searchAddressEdit.requestFocus();
            // 延迟调起输入法
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(getContext(), Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchAddressEdit, 0);
                }
            }, 100);
        }
    }

    public void setSearchAddressEditHint(String hintText) {
        if(null != searchAddressEdit) {
            searchAddressEdit.setHint(hintText);
        }
    }

    public void setCity(String city) {
        if(null != cityText) {
            cityText.setText(city);
        }
    }

    /**
     * Disabling keeps the selector visible but unclickable and hides its arrow image. Enabling
     * shows the arrow again; setSelectCityVisible controls whether the whole selector shows.
     */
    public void setSelectCityEnable(boolean b) {
        if(null != selectCityLayout) {
            selectCityLayout.setEnabled(b);
        }
        if(null != cityText) {
            cityText.setEnabled(b);
        }
        if(null != selectCityImage) {
            selectCityImage.setVisibility(b ? VISIBLE : GONE);
        }
    }

    /**
     * Watchers are added, not replaced, so each call registers one more watcher on the city field.
     */
    public void addSearchCityTextWatcher(TextWatcher textWatcher) {
        if (searchCityEdit != null) {
            searchCityEdit.addTextChangedListener(textWatcher);
        }
    }

    public void addSearchAddressTextWatcher(TextWatcher textWatcher) {
        if (searchAddressEdit != null) {
            searchAddressEdit.addTextChangedListener(textWatcher);
        }
    }

    public void setCancelClickListener(OnClickListener cancelClickListener) {
        if (cancelText != null) {
            cancelText.setOnClickListener(cancelClickListener);
        }
    }

    public void setSelectCityVisible(boolean visible) {
        selectCityVisible = visible;
        if(null != selectCityLayout) {
            selectCityLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void showAddressSearchMode() {
        // Re-applies the stored flag so that a selector hidden by city mode comes back only if the
        // caller wants it visible.
        setSelectCityVisible(selectCityVisible);
        if(null != searchCityEdit) {
            searchCityEdit.setVisibility(View.GONE);
        }
        if(null != searchAddressEdit) {
            searchAddressEdit.setVisibility(View.VISIBLE);
        }
        if(null != modeChangeListener) {
            modeChangeListener.onAddressModeShown();
        }
    }

    public void showCitySearchMode() {
        if (selectCityLayout != null) {
            selectCityLayout.setVisibility(View.GONE);
        }
        if (searchCityEdit != null) {
            searchCityEdit.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchCityEdit.getLayoutParams();
            // The width is half the two layouts' combined width, minus the city layout's
            // horizontal padding. For example, widths 200 and 600 with paddings 16 and 16 give
            // 800/2 - 32 = 368. The cast needs the city field's parent to be a RelativeLayout.
            layoutParams.width = (searchCityLayout.getWidth() + searchAddressLayout.getWidth())/2 - searchCityLayout.getPaddingLeft() - searchCityLayout.getPaddingRight();
            searchCityEdit.setLayoutParams(layoutParams);
            searchCityEdit.requestFocus();
        }
        if(null != modeChangeListener) {
            modeChangeListener.onCitySearchModeShown();
        }
    }

    public void setSearchAddressEditClearListener(EditTextErasable.ClearListener listener) {
        if(null != searchAddressEdit) {
            searchAddressEdit.setClearListener(listener);
        }
    }

    public void setChangeModeListener(ModeChangeListener listener) {
        this.modeChangeListener = listener;
    }

    /**
     * Returns "" instead of null when the field has no Editable.
     */
    public String getSearchCityEditText() {
        Editable editable = searchCityEdit.getText();
        if(null != editable) {
            return editable.toString();
        } else {
            return "";
        }
    }

    public String getSearchAddressEditText() {
        Editable editable = searchAddressEdit.getText();
        if (null != editable) {
            return editable.toString();
        } else {
            return "";
        }
    }

    /**
     * After the text is replaced, the cursor moves to the end so that further typing appends.
     */
    public void setSearchAddressEditText(String text) {
        searchAddressEdit.setText(text);
        Editable editable = searchAddressEdit.getText();
        if (null != editable) {
            android.text.Selection.setSelection(editable, editable.length());
        }
    }

    /**
     * Hides the keyboard through the address field's window token. The check uses only the address
     * field, so nothing happens without it.
     */
    public void hideSoftInput() {
        if(null != searchAddressEdit) {
            InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(getContext(), Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchAddressEdit.getWindowToken(), 0);
        }
    }

    public void setOnSearchAddressEditActionListener(TextView.OnEditorActionListener listener) {
        if(null != searchAddressEdit) {
            searchAddressEdit.setOnEditorActionListener(listener);
        }
    }

    public void requestSearchAddressFocus() {
        if(null != searchAddressEdit) {
            searchAddressEdit.requestFocus();
        }
    }

    public void setCityClickListener(OnClickListener listener) {
        this.cityClickListener = listener;
    }

    public void clearSearchAddress() {
        if (null != searchAddressEdit) {
            searchAddressEdit.setText("");
        }
    }

    /**
     * Runs only when there is text. The field is focused before the select-all so that the
     * selection shows in the focused field.
     */
    public void selectAllSearchAddress() {
        if (null != searchAddressEdit
                && !TextUtils.isEmpty(searchAddressEdit.getText())) {
            searchAddressEdit.requestFocus();
            android.text.Selection.selectAll(searchAddressEdit.getText());
        }
    }
}
