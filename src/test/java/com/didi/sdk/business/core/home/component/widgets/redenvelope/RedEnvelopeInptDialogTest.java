package com.didi.sdk.business.core.home.component.widgets.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.home.R;
import com.peltelin.driver.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The red envelope that holds the driver back from going offline: it shows the reward, and "cancel" tells the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedEnvelopeInptDialogTest {

    @Test
    public void showsTheRewardAndCancelReportsButtonTwo() throws Exception {
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData data =
                new OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData();
        data.title = "Stay online";
        data.amount = "12" + host.getString(R.string.yuan);
        data.button_continue = "Keep taking orders";
        data.button_cancel = "Go offline";
        data.btnClickCallback = new DialogServiceProvider.ButtonClickCallback() {
            @Override
            public void onClick(int buttonType, int schemeType, String key) {
                clicked.add(buttonType);
            }
        };
        RedEnvelopeInptDialog dialog = new RedEnvelopeInptDialog();
        dialog.setData(data);

        dialog.show(host.getSupportFragmentManager(), "red");
        shadowOf(Looper.getMainLooper()).idle();
        TextView price = dialog.getView().findViewById(R.id.tv_red_envelope_price);
        assertEquals("12" + host.getString(R.string.yuan), price.getText().toString());
        dialog.getView().findViewById(R.id.tv_cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(2), clicked);
        assertFalse(dialog.isAdded());
    }
}
