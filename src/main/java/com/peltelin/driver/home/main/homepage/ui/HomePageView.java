/*
 * Contract the fragment uses for its home page view: bindView first with the inflated layout, then
 * lifecycle callbacks and menu updates.
 */
package com.peltelin.driver.home.main.homepage.ui;

import android.view.View;

import com.peltelin.driver.home.main.homepage.presenter.HomePageGroup;
import com.peltelin.driver.home.model.NIndexMenuResponse;

public interface HomePageView {
    void bindView(View view, HomePageGroup homePageGroup);

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onDestroy();

    void showMenu(NIndexMenuResponse data);
}
