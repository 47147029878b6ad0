package com.didi.map.setting.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.business.data.MapSettingData;

/**
 * The navigation settings page: which navigation the driver uses and whether it starts by
 * itself. Each change is stored at once.
 */
public class MapSettingNavigationActivity extends FragmentActivity {

    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_SHOW_AUTO_START = "show_auto_start";
    static final String EXTRA_SCENE_TYPE = "scene_type";
    static final String EXTRA_IN_ORDER = "in_order";
    static final String EXTRA_ORDER_ID = "order_id";

    private MapSettingHelper helper;
    private MapSettingData data;

    /** Opened from an order: the navigation of the order under way stays as it is. */
    public static void start(FragmentActivity activity, String orderId) {
        activity.startActivity(intent(activity, "order", true, 0, true).putExtra(EXTRA_ORDER_ID, orderId));
    }

    public static void launch(FragmentActivity activity, String source, boolean showAutoStart, int sceneType, boolean inOrder) {
        activity.startActivity(intent(activity, source, showAutoStart, sceneType, inOrder));
    }

    private static Intent intent(FragmentActivity activity, String source, boolean showAutoStart, int sceneType, boolean inOrder) {
        return new Intent(activity, MapSettingNavigationActivity.class)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_SHOW_AUTO_START, showAutoStart)
                .putExtra(EXTRA_SCENE_TYPE, sceneType)
                .putExtra(EXTRA_IN_ORDER, inOrder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_setting_navigation);
        Intent intent = getIntent();
        helper = new MapSettingHelper(this, intent.getIntExtra(EXTRA_SCENE_TYPE, 0));
        data = helper.load();
        if (data == null) {
            data = new MapSettingData();
        }
        RadioGroup navMode = findViewById(R.id.map_setting_nav_mode);
        navMode.check(data.navMode == MapSettingHelper.NAV_MODE_OUTER ? R.id.map_setting_nav_outer : R.id.map_setting_nav_inner);
        boolean inOrder = intent.getBooleanExtra(EXTRA_IN_ORDER, false);
        for (int i = 0; i < navMode.getChildCount(); i++) {
            navMode.getChildAt(i).setEnabled(!inOrder);
        }
        navMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                data.navMode = checkedId == R.id.map_setting_nav_outer
                        ? MapSettingHelper.NAV_MODE_OUTER : MapSettingHelper.NAV_MODE_INNER;
                helper.save(data);
            }
        });
        CompoundButton autoStart = findViewById(R.id.map_setting_auto_start);
        autoStart.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_AUTO_START, true) ? View.VISIBLE : View.GONE);
        autoStart.setChecked(data.autoStart);
        autoStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.autoStart = isChecked;
                helper.save(data);
            }
        });
        MapSettingLog.log("NavigationPage", "opened from " + intent.getStringExtra(EXTRA_SOURCE)
                + " order " + intent.getStringExtra(EXTRA_ORDER_ID));
    }
}
