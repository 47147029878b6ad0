package com.peltelin.driver.order_serving.serving.component.bottombar.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.event.OrderEventCenter;
import com.peltelin.driver.order_serving.event.OrderPush;
import com.peltelin.driver.order_serving.serving.component.bottombar.BottomBarComponent;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BottomBarPresenterTest {

    private Application app;
    private BottomBarPresenter presenter;
    private BottomBarView bar;
    private final List<Bundle> slides = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o1";
        order.mStatus = 2;
        OrderCache.getInstance().setCurrentOrder(order);
        BottomBarComponent component = new BottomBarComponent();
        component.init(app, null, null);
        presenter = (BottomBarPresenter) component.getPresenter();
        presenter.setOnSlideFullListener(slides::add);
        presenter.onCreate(null);
        bar = (BottomBarView) component.getComponentView();
    }

    @After
    public void tearDown() {
        presenter.onDestroy();
        OrderCache.getInstance().clear();
    }

    @Test
    public void onlyAFullSlideOfTheArrivedOrdersBarMovesItOn() {
        assertEquals(app.getString(R.string.hh_main_order_ongoing_confirm_start_txt), bar.getSlideText());
        SeekBar slider = (SeekBar) ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
        assertTrue(slider.isEnabled());

        slider.setProgress(60);
        bar.onStopTrackingTouch(slider);
        assertEquals(0, slides.size());
        assertEquals(0, slider.getProgress());

        slider.setProgress(slider.getMax());
        bar.onStopTrackingTouch(slider);
        assertEquals(1, slides.size());
    }

    @Test
    public void aFeePushOfTheServedOrderShowsTheFeeToTwoPlaces() {
        OrderPush other = new OrderPush();
        other.orderId = "o2";
        other.fee = 30;
        OrderEventCenter.getInstance().dispatch(other);
        View cost = bar.getChildAt(0);
        assertEquals(View.GONE, cost.getVisibility());

        OrderPush push = new OrderPush();
        push.orderId = "o1";
        push.fee = 12.5;
        OrderEventCenter.getInstance().dispatch(push);

        assertEquals(View.VISIBLE, cost.getVisibility());
        TextView fee = (TextView) ((ViewGroup) cost).getChildAt(1);
        assertEquals(app.getString(R.string.hh_main_real_fee_label, "12.50"), fee.getText().toString());
    }
}
