package com.sdk.address.city.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.address.R;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.CityResult;
import com.sdk.poibase.model.city.RpcCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CityActivityTest {

    private static RpcCity city(int id, String name, String group) {
        RpcCity c = new RpcCity();
        c.cityId = id;
        c.name = name;
        c.group = group;
        return c;
    }

    @Test
    public void pickedCityIsReturnedAndBroadcast() {
        Context app = RuntimeEnvironment.getApplication();
        final List<RpcCity> broadcast = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add((RpcCity) intent.getSerializableExtra("city"));
            }
        }, new IntentFilter("sdk_address_city_selected_action"));

        ArrayList<RpcCity> cities = new ArrayList<>();
        cities.add(city(1, "Beijing", "B"));
        cities.add(city(4, "Shanghai", "S"));
        CityParam param = new CityParam();
        param.setCities(cities);
        param.requestCode = 7;
        Intent intent = new Intent(app, CityActivity.class).putExtra("ExtraCityParam", param);
        CityActivity activity = Robolectric.buildActivity(CityActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.search_city_list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CityResult result = (CityResult) shadow.getResultIntent().getSerializableExtra("ExtraCityResult");
        assertEquals("Shanghai", result.city.name);
        assertEquals(1, broadcast.size());
        assertEquals(4, broadcast.get(0).cityId);
    }
}
