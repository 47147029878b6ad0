package com.peltelin.driver.order_serving.orderbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderBillFragmentTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void theBillShowsTheFeeAndItsSlideFinishesTheOrder() throws Exception {
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        final List<String> paths = new CopyOnWriteArrayList<>();
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath() + " " + request.getBody().readUtf8());
                return new MockResponse().setBody("{\"errno\":0,\"data\":{\"is_pre_finish\":0}}");
            }
        });
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o10";
        order.mStatus = 4;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        FragmentActivity activity = showBill();
        assertEquals("25.5", ((TextView) activity.findViewById(R.id.order_fragment_bill_fee_amount)).getText().toString());

        // The driver slides the finish bar all the way: the order is finished with the server.
        SliderBottom slider = activity.findViewById(R.id.sl_bottom_finish);
        SeekBar seekBar = (SeekBar) ((ViewGroup) slider).getChildAt(0);
        seekBar.setProgress(seekBar.getMax());
        slider.onStopTrackingTouch(seekBar);
        long end = System.currentTimeMillis() + 5000;
        while (paths.stream().noneMatch(p -> p.contains("dFinishOrder")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("dFinishOrder") && p.contains("o10")));
    }

    @Test
    public void theFinishBarHidesWhileTheKeyboardIsOpenAndComesBackWhenItCloses() throws Exception {
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        FragmentActivity activity = showBill();
        View decor = activity.getWindow().getDecorView();
        View bottom = activity.findViewById(R.id.bottom_view);
        int width = decor.getWidth();
        int height = decor.getHeight();

        // The keyboard opens: the window is laid out twice as tall as its visible part.
        decor.layout(0, 0, width, height * 2);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertFalse(bottom.isShown());
        // The keyboard closes: the finish bar shows again.
        decor.layout(0, 0, width, height);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bottom.isShown());
    }

    /** The bill of a 25.5 fee, shown in a new activity. */
    private static FragmentActivity showBill() {
        NOrderEndChargeResponse bill = new NOrderEndChargeResponse();
        bill.mData = new NOrderEndChargeResponse.ChargeBill();
        bill.mData.total_fee = "25.5";
        Bundle args = new Bundle();
        args.putSerializable("extra_data_order_bill_key", bill);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderBillFragment fragment = OrderBillFragment.newInstance();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
