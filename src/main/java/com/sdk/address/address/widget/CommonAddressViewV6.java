/*
 * Shows a horizontal row of shortcut entries for home, company, a common-address count and a
 * map-drag entry, all inflated from one layout. Callers push data in through setHome, setCompany
 * and setCommonAddress. Each of these stores the value and writes either its name or a prompt
 * string into the matching text view. Click listeners and visibility settings are forwarded to the
 * entry containers. Home and company survive view recreation through SavedState, and restoring
 * reapplies them through the same setters so the texts match the stored values.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.ArrayList;

public class CommonAddressViewV6 extends LinearLayout {

    private ViewGroup homeLayout = null;
    private TextView homeContent = null;
    private ViewGroup companyLayout = null;
    private TextView companyContent = null;
    private ViewGroup commonAddressLayout = null;
    private TextView commonAddressContent = null;
    private ViewGroup dragMapLayout = null;
    /**
     * These hold the last values passed to the setters, and the getters return them as given,
     * including null.
     */
    private RpcCommonPoi homeAddress = null;
    private RpcCommonPoi companyAddress = null;
    private ArrayList<RpcPoi> commonAddresses = null;

    private TextView homeTitle;
    private TextView companyTitle;

    public CommonAddressViewV6(Context context) {
        this(context, null);
    }

    public CommonAddressViewV6(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, so the lookups below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_common_address_view_v6, this);
        setOrientation(HORIZONTAL);

        // Each lookup yields null if the layout lacks that id, which is why every setter checks
        // its view before use.
        homeLayout = findViewById(R.id.layout_home);
        homeContent = findViewById(R.id.text_home_content);
        homeTitle = findViewById(R.id.text_home_title);

        companyLayout = findViewById(R.id.layout_company);
        companyContent = findViewById(R.id.text_company_content);
        companyTitle = findViewById(R.id.text_company_title);

        commonAddressLayout = findViewById(R.id.layout_common_address);
        commonAddressContent = findViewById(R.id.text_common_address_content);

        dragMapLayout = findViewById(R.id.layout_drag_map);
    }

    /**
     * The address is stored even when the text view is missing, and a null address shows the
     * set-home prompt instead of a name.
     */
    public void setHome(RpcCommonPoi address) {
        homeAddress = address;
        if (homeContent != null) {
            if (address != null) {
                homeContent.setText(address.displayName);
            } else {
                homeContent.setText(R.string.poi_one_address_set_home);
            }
        }
    }

    public void setCompany(RpcCommonPoi address) {
        companyAddress = address;
        if (companyContent != null) {
            if (address != null) {
                companyContent.setText(address.displayName);
            } else {
                companyContent.setText(R.string.poi_one_address_set_company);
            }
        }
    }
    
    /**
     * Null and empty lists both show the prompt. Otherwise the count is shown followed by a fixed
     * label, so a list of 3 gives "3个常用地址". The list is kept by reference, not copied.
     */
    public void setCommonAddress(ArrayList<RpcPoi> addresses) {
		commonAddresses = addresses;
		if (commonAddressContent != null) {
			if (addresses != null && addresses.size() > 0) {
				int num = commonAddresses.size();
				commonAddressContent.setText(num + "个常用地址");
			} else {
				commonAddressContent.setText(R.string.poi_one_address_set_common_address);
			}
		}
	}

    public RpcCommonPoi getHomeAddress() {
        return homeAddress;
    }

    public RpcCommonPoi getCompanyAddress() {
        return companyAddress;
    }

    public void setHomeClickListener(View.OnClickListener listener) {
        if (homeLayout != null) {
            homeLayout.setOnClickListener(listener);
        }
    }

    public void setCompanyClickListener(View.OnClickListener listener) {
        if (companyLayout != null) {
            companyLayout.setOnClickListener(listener);
        }
    }

    public void setCommonAddressClickListener(View.OnClickListener listener) {
        if (commonAddressLayout != null) {
            commonAddressLayout.setOnClickListener(listener);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to the whole common-address entry, not
     * just its text.
     */
    public void setCommonAddressVisibility(int visibility) {
        if (commonAddressLayout != null) {
            commonAddressLayout.setVisibility(visibility);
        }
    }

    public void setDragMapClickListener(View.OnClickListener listener) {
        if (dragMapLayout != null) {
            dragMapLayout.setOnClickListener(listener);
        }
    }

    public void setDragMapVisibility(int visibility) {
        if (dragMapLayout != null) {
            dragMapLayout.setVisibility(visibility);
        }
    }

    /**
     * Returns the container itself, which is null if the layout has no such id.
     */
    public ViewGroup getDragMapLayout() {
        return dragMapLayout;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the LinearLayout's own state so it is kept alongside home and company; the
        // common-address list is not part of the saved state.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.homeAddress = homeAddress;
        savedState.companyAddress = companyAddress;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state not made by this class is passed up unchanged. A SavedState must be unwrapped
        // first, because the superclass expects only the state it produced itself.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState savedState = (SavedState)state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Going through the setters rather than assigning the fields refreshes the displayed
            // texts as well.
            setHome(savedState.homeAddress);
            setCompany(savedState.companyAddress);
        }
    }

    /**
     * The parcel holds the superclass state, then home, then company, and the reading constructor
     * must read them in the same order that writeToParcel writes them. Since writeSerializable
     * takes only Serializable values, RpcCommonPoi is Serializable, and a null address round-trips
     * as null.
     */
    public static class SavedState extends BaseSavedState {
        RpcCommonPoi homeAddress = null;
        RpcCommonPoi companyAddress = null;

        private SavedState(Parcel in) {
            super(in);

            homeAddress = (RpcCommonPoi)in.readSerializable();
            companyAddress = (RpcCommonPoi)in.readSerializable();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeSerializable(homeAddress);
            out.writeSerializable(companyAddress);
        }

        /**
         * Parcelable hook that rebuilds a SavedState from a parcel; without this public static
         * CREATOR the framework cannot unpack the saved state.
         */
        @SuppressWarnings("unused")
        public static final Creator<SavedState> CREATOR
            = new Creator<SavedState>() {
                @Override
                public SavedState createFromParcel(Parcel in) {
                    return new SavedState(in);
                }

                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
        };
    }
}
