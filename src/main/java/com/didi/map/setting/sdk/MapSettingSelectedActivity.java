package com.didi.map.setting.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.business.data.MapSettingData;

/** The page where the driver picks the driving mode that the map settings apply to. */
public class MapSettingSelectedActivity extends FragmentActivity {

    static final String EXTRA_CLOSE_ON_SELECT = "close_on_select";
    static final String EXTRA_SHOW_NAVIGATION_ENTRY = "show_navigation_entry";

    private MapSettingHelper helper;
    private MapSettingData data;

    public static void launch(FragmentActivity activity, boolean closeOnSelect, String source,
                              boolean showNavigationEntry, int sceneType) {
        activity.startActivity(new Intent(activity, MapSettingSelectedActivity.class)
                .putExtra(EXTRA_CLOSE_ON_SELECT, closeOnSelect)
                .putExtra(MapSettingNavigationActivity.EXTRA_SOURCE, source)
                .putExtra(EXTRA_SHOW_NAVIGATION_ENTRY, showNavigationEntry)
                .putExtra(MapSettingNavigationActivity.EXTRA_SCENE_TYPE, sceneType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_setting_selected);
        final Intent intent = getIntent();
        final int sceneType = intent.getIntExtra(MapSettingNavigationActivity.EXTRA_SCENE_TYPE, 0);
        helper = new MapSettingHelper(this, sceneType);
        data = helper.load();
        if (data == null) {
            data = new MapSettingData();
        }
        RadioGroup driverMode = findViewById(R.id.map_setting_driver_mode);
        driverMode.check(data.driverMode == MapSettingHelper.DRIVER_MODE_CARPOOL
                ? R.id.map_setting_driver_carpool : R.id.map_setting_driver_normal);
        driverMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                data.driverMode = checkedId == R.id.map_setting_driver_carpool
                        ? MapSettingHelper.DRIVER_MODE_CARPOOL : MapSettingHelper.DRIVER_MODE_NORMAL;
                helper.save(data);
                if (intent.getBooleanExtra(EXTRA_CLOSE_ON_SELECT, false)) {
                    finish();
                }
            }
        });
        View openNavigation = findViewById(R.id.map_setting_open_navigation);
        openNavigation.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_NAVIGATION_ENTRY, false) ? View.VISIBLE : View.GONE);
        openNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapSettingNavigationActivity.launch(MapSettingSelectedActivity.this,
                        intent.getStringExtra(MapSettingNavigationActivity.EXTRA_SOURCE), true, sceneType, false);
            }
        });
    }
}
