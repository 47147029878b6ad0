package com.kf.universal.pay.sdk.method.balance;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BalanceMethodTest {

    @Test
    public void balancePaymentSucceedsAtOnceOnChannel126() {
        BalanceMethod method = new BalanceMethod(RuntimeEnvironment.getApplication());
        List<String> results = new ArrayList<>();
        method.setCallBack(new PayMethod.PayCallBack() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail(int code, String msg) {
                results.add("fail " + code);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        method.dopay(new PrepayInfo());
        assertEquals(126, method.getChannelID());
        assertEquals(List.of("success"), results);
    }
}
