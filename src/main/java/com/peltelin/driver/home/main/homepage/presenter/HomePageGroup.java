/*
 * Presenter group for HomePageFragment whose constructor casts its context to Activity, so a
 * non-Activity context throws ClassCastException; HomePageViewImpl registers each component
 * presenter with it.
 */
package com.peltelin.driver.home.main.homepage.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.view.base.PresenterGroup;
import com.peltelin.driver.home.main.homepage.fragment.HomePageFragment;

public class HomePageGroup extends PresenterGroup<HomePageFragment> {

    private Activity mActivity;

    public HomePageGroup(Context context, Bundle savedInstanceState) {
        super(context, savedInstanceState);
        this.mActivity = (Activity) context;
    }
}
