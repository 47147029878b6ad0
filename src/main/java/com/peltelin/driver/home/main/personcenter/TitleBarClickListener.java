/*
 * Wires the activity's title-bar back and settings images to this single listener as soon as it is
 * constructed, so the activity must be non-null and hold both ids, or bindListeners fails on a
 * null view. Clicks are dispatched by view id: back finishes the activity, settings records a
 * tracking event and then asks the callback to navigate.
 */
package com.peltelin.driver.home.main.personcenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.peltelin.driver.R;
import com.peltelin.driver.util.TrackUtil;

public class TitleBarClickListener implements View.OnClickListener {
    private Activity activity;
    private SettingCallback callback;
    private ImageView backButton;
    private ImageView settingButton;

    public TitleBarClickListener(Activity activity, SettingCallback callback) {
        this.activity = activity;
        this.callback = callback;
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        backButton = activity.findViewById(R.id.person_center_titlebar_back);
        settingButton = activity.findViewById(R.id.person_center_titlebar_set);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_center_titlebar_back:
                goBack();
                break;
            case R.id.person_center_titlebar_set:
                // With a null callback the settings tap does nothing, not even the tracking event.
                if (callback != null) {
                    TrackUtil.trackSettingClick();
                    callback.jumpSetting();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Finishing the activity closes the whole host screen, not just the fragment.
     */
    private void goBack() {
        if (activity != null) {
            activity.finish();
        }
    }

    public interface SettingCallback {
        void jumpSetting();
    }
}
