package com.didi.sdk.business.core.orderselector.view.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType;
import com.peltelin.driver.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sort picker: the driver turns its wheel and confirms, and the listener hears the chosen ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderSortTypeDialogTest {

    @Test
    public void confirmHandsTheChosenSortTypeToTheListener() throws Exception {
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<OrderSelectorSortType> types = Arrays.asList(
                new OrderSelectorSortType(1, "Nearest first"), new OrderSelectorSortType(2, "Highest fare first"));
        List<Object> heard = new ArrayList<>();

        OrderSortTypeDialog dialog = OrderSortTypeDialog.Companion.show(host.getSupportFragmentManager(), types,
                (item, index) -> heard.addAll(Arrays.asList(item, index)));
        shadowOf(Looper.getMainLooper()).idle();
        dialog.setSelection(1);
        dialog.getView().findViewById(R.id.confirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(types.get(1), 1), heard);
        assertFalse(dialog.isAdded());
    }
}
