package com.peltelin.driver.order_serving.serving.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The serving page's own page stack: the bill and travel-detail pages open over the go-pick page
 * and are popped off it again.
 */
public interface FragmentNavigator {

    void navigateToFragment(Class<? extends Fragment> fragmentClass, Bundle params);

    void pop(Fragment fragment);
}
