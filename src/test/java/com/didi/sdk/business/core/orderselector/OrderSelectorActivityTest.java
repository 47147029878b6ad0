package com.didi.sdk.business.core.orderselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/** The order selector: opened through its facade, the page lists the orders the server gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderSelectorActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void selectorPageListsOrdersFromTheServer() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"head_more_text\":\"More orders\","
                + "\"selector_orders\":[{\"order_id\":\"o1\",\"title\":\"Airport run\"},{\"order_id\":\"o2\"}]}}"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderSelectorApi.getInstance().show(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(OrderSelectorActivity.class.getName(), started.getComponent().getClassName());

        OrderSelectorActivity page = Robolectric.buildActivity(OrderSelectorActivity.class, started).setup().get();
        List<String> rows = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (rows.size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            rows.clear();
            collectTexts(page.getWindow().getDecorView(), rows);
        }
        assertEquals(List.of("More orders", "Airport run", "o2"), rows);
        assertTrue(local.server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath().contains("dGetCyborgOrderList/index"));
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
