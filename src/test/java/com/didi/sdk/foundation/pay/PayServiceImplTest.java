package com.didi.sdk.foundation.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.didi.sdk.business.api.PayService;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.kf.universal.base.config.UniversalPayConfig;
import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayServiceImplTest {

    private static List<String> pay(PayService service) throws InterruptedException {
        List<String> results = new ArrayList<>();
        service.startPay("T1", 3, "trade1", new PayService.PayCallback() {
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
    public void paymentOpensOnTheScreenOnTopAndIsUnpaidUnlessThePaymentAppPays() throws Exception {
        Robolectric.buildActivity(android.app.Activity.class).setup();
        PayService service = PayService.getInstance();

        assertEquals(List.of("failure"), pay(service));
        assertEquals("T1", UniversalPayConfig.payParams.outTradeId);
        assertEquals(3, UniversalPayConfig.payParams.source);

        PayTask.setNextResult("resultStatus={9000};memo={};result={ok}");
        assertEquals(List.of("success"), pay(service));
    }

    @Test
    public void paidPushTellsThePayListenersOnce() {
        List<String> paid = new ArrayList<>();
        PayService.PayListener listener = (oid, isPaid, text) -> paid.add(oid + isPaid + text);
        PayService.getInstance().addPayListener(listener);
        BusinessPayPushReceiver receiver = new BusinessPayPushReceiver();
        receiver.onReceived(new Wire(), new DriverMsgPayReq("o1"));
        receiver.onReceived(new Wire(), new DriverMsgPayReq(""));
        PayService.getInstance().removePayListener(listener);

        assertEquals(List.of("o1true" + RuntimeEnvironment.getApplication().getString(R.string.has_paied)), paid);
    }
}
