/*
 * Callback contract that tells the host when a supplied Fragment is shown or hidden.
 */
package com.sdk.poibase;

import androidx.fragment.app.Fragment;

public interface FragmentListener {

    /**
     * 当前提供的Fragment显示时触发
     */
    void onFragmentShow(Fragment fragment);

    /**
     * 当前提供的Fragment隐藏时触发
     */
    void onFragmentHide(Fragment fragment);
}
