package com.sdk.address.address.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.peltelin.driver.app.LocalServerRule;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.UserInfoCallback;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CommonAddressActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The settings page opens for a signed-in user; tapping Home opens the address page for a home address. */
    @Test
    public void tappingHomeOpensTheAddressPageForHome() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressParam param = new AddressParam();
        param.city_id = 5;
        RpcPoiBaseInfo target = new RpcPoiBaseInfo();
        target.city_id = 5;
        target.city_name = "Hangzhou";
        param.targetAddress = target;
        param.getUserInfoCallback = new UserInfoCallback() {
            @Override
            public String getToken() {
                return "token-1";
            }

            @Override
            public String getUserId() {
                return "42";
            }

            @Override
            public String getPhone() {
                return "13800000000";
            }
        };

        AddressSdk.getInstance(host).startCommonAddress(host, param, 4);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CommonAddressActivity.class.getName(), started.intent.getComponent().getClassName());

        CommonAddressActivity page = Robolectric.buildActivity(CommonAddressActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(page.findViewById(R.id.commonaddress_home));

        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(101, picker.requestCode);
        assertEquals(3, ((AddressParam) picker.intent.getSerializableExtra("ExtraAddressParam")).addressType);
    }
}
