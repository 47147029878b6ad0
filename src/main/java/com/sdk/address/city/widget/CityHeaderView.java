/*
 * Header bar for the city list that inflates its own layout, zeroes the insets of its background's
 * first layer and looks up the search box, clear text and back button. Callers work through it
 * rather than the child views: they add a text watcher, set click listeners for the clear text and
 * back button, and read the typed text with getQueryMessage.
 */
package com.sdk.address.city.widget;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.address.R;

public class CityHeaderView extends RelativeLayout {

    private EditText searchEdit = null;
    private TextView clearView = null;
    private ImageButton backButton = null;

    public CityHeaderView(Context context) {
        this(context, null);
    }

    public CityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_view_city_header, this);
        ViewGroup container = this.findViewById(R.id.poi_one_address_city_header);
        // The container's background must be a LayerDrawable or this cast throws
        // ClassCastException; setting all four insets of layer 0 to zero makes that layer cover
        // the whole bounds.
        LayerDrawable layerDrawable = (LayerDrawable) container.getBackground();
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);

        searchEdit = findViewById(R.id.edit_search_city);
        clearView = findViewById(R.id.text_clear);
        backButton = findViewById(R.id.city_back_view);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        if (searchEdit != null) {
            searchEdit.addTextChangedListener(textWatcher);
        }
    }

    public void setCancelClickListener(OnClickListener listener) {
        if (clearView != null) {
            clearView.setOnClickListener(listener);
        }
    }

    public void setBackClickListener(OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    /**
     * Returns null rather than an empty string when the search box was not found in the layout.
     */
    public String getQueryMessage() {
        if (null != searchEdit) {
            return searchEdit.getText().toString();
        }
        return null;
    }
}
