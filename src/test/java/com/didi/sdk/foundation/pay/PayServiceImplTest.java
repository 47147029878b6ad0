package com.didi.sdk.foundation.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.didi.sdk.business.api.PayService;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.squareup.wire.Wire;
import com.xiaojukeji.finance.hebe.HebeSdkUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PayServiceImplTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** Pays an order through the app's PayService: the checkout sheet shows, channel is checked, pay is tapped. */
    private static List<String> pay(String order, int channel, String[] fee) throws InterruptedException {
        List<String> results = new ArrayList<>();
        PayService.getInstance().startPay(order, 3, "trade-" + order, new PayService.PayCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        });
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView total = sheet.findViewById(com.kf.universal.pay.onecar.R.id.tv_total_fee_third);
        UniversalPayThirdView channels = sheet.findViewById(com.kf.universal.pay.onecar.R.id.universal_pay_third);
        for (int i = 0; i < 300 && channels.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fee[0] = total.getText().toString();
        channels.getChildAt(channel).performClick();
        sheet.findViewById(com.kf.universal.pay.onecar.R.id.universal_pay_btn).performClick();
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    /** The app starts as a signed-in driver starts it: the launcher, consent, then the home screen. */
    private static ActivityController<MainActivity> startSignedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "token-1").commit();
        PrivacyPermissionStore.getInstance().setHandled(false);
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(com.peltelin.driver.R.id.privacy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static String payInfo(String fee) {
        return "{\"errno\":0,\"title\":\"Pay\",\"totalFee\":\"" + fee + "\",\"payString\":\"order\","
                + "\"billDetail\":{\"feeDetailList\":[{\"title\":\"Fare\",\"amount\":\"" + fee + "\"}]},"
                + "\"actualAmount\":" + Math.round(Double.parseDouble(fee) * 100) + ","
                + "\"defaultChannel\":183,\"payChannels\":[{\"channelID\":183,\"channelName\":\"Alipay\"},"
                + "{\"channelID\":126,\"channelName\":\"Balance\"},{\"channelID\":308,\"channelName\":\"Month pay\"}]}";
    }

    @Test
    public void eachOrderOpensTheCheckoutSheetWithTheServersFeeAndPaysThroughThePickedChannel() throws Exception {
        List<String> asked = new ArrayList<>();
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().startsWith("/web_wallet/passenger/pay/cashier/info")) {
                    return new MockResponse().setBody("{\"errno\":0}");
                }
                String body = request.getBody().readUtf8();
                asked.add(body);
                return new MockResponse().setBody(payInfo(body.contains("out_trade_id=T1") ? "12.5" : "30"));
            }
        });
        ActivityController<MainActivity> home = startSignedIn();
        String[] fee = new String[1];

        assertEquals(List.of("failure"), pay("T1", 0, fee));
        assertEquals("12.5", fee[0]);
        assertTrue(asked.toString(), asked.get(0).contains("out_trade_id=T1"));

        PayTask.setNextResult("resultStatus={9000};memo={};result={ok}");
        assertEquals(List.of("success"), pay("T2", 0, fee));
        assertEquals("30", fee[0]);

        assertEquals(List.of("success"), pay("T3", 1, fee));
        home.pause().stop().destroy();
    }

    @Test
    public void monthPayHandsEachOrdersIdAndAmountToMonthPayAndIsPaidOnlyWhenItPays() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                return new MockResponse().setBody(body.contains("out_trade_id=M1") ? payInfo("12.5") : payInfo("30"));
            }
        });
        ActivityController<MainActivity> home = startSignedIn();
        String[] fee = new String[1];

        HebeSdkUtil.setNextPaid(true);
        assertEquals(List.of("success"), pay("M1", 2, fee));
        assertEquals("M1 1250", HebeSdkUtil.getLastParams().orderId + " " + HebeSdkUtil.getLastParams().actualAmount);

        assertEquals(List.of("failure"), pay("M2", 2, fee));
        assertEquals("M2 3000", HebeSdkUtil.getLastParams().orderId + " " + HebeSdkUtil.getLastParams().actualAmount);
        home.pause().stop().destroy();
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
