/*
 * Serializable set of page styling, a default background color and enter and exit animation
 * resources, passed between screens under the EXTRA_THEME key.
 */
package com.sdk.address.address;

import android.graphics.Color;

import com.sdk.address.R;

import java.io.Serializable;

public class DidiAddressTheme implements Serializable {
    public static final String EXTRA_THEME = "extraTheme";

    public int defaultBackgroundColor = Color.parseColor("#f3f4f5");
    public int enterPageAnim = R.anim.poi_one_address_bottom_in;
    public int exitPageAnim = R.anim.poi_one_address_bottom_out;
}
