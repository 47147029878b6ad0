package com.kf.universal.pay.sdk.method.unionpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A UnionPay payment goes through the transparent screen; UnionPay's answer becomes the pay result, unpaid unless it says success. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnionPayMethodTest {

    @Test
    public void unionPayAnswerBecomesThePayResult() {
        assertEquals("[fail 5]", pay(null));
        assertEquals("[success]", pay("success"));
    }

    private String pay(String answer) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        UnionPayMethod<PrepayInfo> method = new UnionPayMethod<>(activity);
        method.setCallBack(new PayMethod.PayCallBack() {
            public void onSuccess() { results.add("success"); }
            public void onFail(int code, String msg) { results.add("fail " + code); }
            public void onCancel() { results.add("cancel"); }
        });
        PrepayInfo prepay = new PrepayInfo();
        prepay.unionPayParams = new PrepayInfo.UnionPayParams();
        prepay.unionPayParams.orderInfo = "tn-1";
        method.dopay(prepay);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("tn-1", started.getStringExtra("orderInfo"));
        UPPayAssistEx.setNextResult(answer);
        Robolectric.buildActivity(UnionPayTransparentActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return results.toString();
    }
}
