package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderServingActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().contains("dCheckOrderStatus")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"is_legal\":1,\"order_status\":1}}");
                }
                return new MockResponse().setBody("{\"errno\":0,\"data\":{}}");
            }
        });
    }

    @Test
    public void theServingScreenShowsTheOrderAndItsSlideMarksTheArrival() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o3";
        order.mStatus = 1;
        OrderCache.getInstance().putOrder(order);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderServingActivity.class)
                .putExtra("params_oid", "o3");
        ActivityController<OrderServingActivity> controller = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        OrderServingActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.order_serving_container) instanceof GoPickFragment);
        assertEquals(order, OrderCache.getInstance().getCurrentOrder());

        // The driver slides the bottom bar all the way: the order is marked arrived.
        BottomBarView bar = find(activity.getWindow().getDecorView(), BottomBarView.class);
        assertNotNull(bar);
        SeekBar slider = find(bar, SeekBar.class);
        slider.setProgress(slider.getMax());
        bar.onStopTrackingTouch(slider);
        waitFor(() -> order.mStatus == 2);
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("dArrived/index") && p.contains("oid=o3")));
        controller.pause().stop().destroy();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
