/*
 * Driver home screen that shows the personal-center layout under a title bar showing only the
 * title. Both the config and showBack disable the back button.
 */
package com.peltelin.driver.home.main;

import android.os.Bundle;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;

public class DriverActivity extends RawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarConfig = new BaseRawActivity.TitleBarConfig.Builder()
                .setShowTitle(true)
                .setShowBack(false)
                .setShowRight(false)
                .build();

        showBack = false;

        setContentView(R.layout.hh_main_activity_person_center);
    }

    @Override
    public void finish() {
        // Only delegates to the parent, so finishing behaves as in RawActivity.
        super.finish();
    }

}
