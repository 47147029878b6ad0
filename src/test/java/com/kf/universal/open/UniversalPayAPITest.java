package com.kf.universal.open;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.kf.universal.base.config.UniversalPayConfig;
import com.kf.universal.open.callback.UniversalPayCallback;
import com.kf.universal.open.param.UniversalPayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UniversalPayAPITest {

    private List<String> pay(UniversalPayParams params) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        UniversalPayAPI.startPayActivity(activity, params, new UniversalPayCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        });
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void paymentIsUnpaidUnlessThePaymentAppPays() throws Exception {
        UniversalPayParams params = new UniversalPayParams();
        params.outTradeId = "T1";
        assertEquals(List.of("failure"), pay(params));
        assertEquals(params, UniversalPayConfig.payParams);

        PayTask.setNextResult("resultStatus={9000};memo={};result={ok}");
        assertEquals(List.of("success"), pay(params));
    }
}
