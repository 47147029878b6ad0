package com.didichuxing.tracklib.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.didichuxing.tracklib.component.phone.PhoneCallListener;
import com.didichuxing.tracklib.component.phone.PhoneCallMonitor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Call states from the phone reach the listeners; an answered incoming call ends as an idle "from ringing". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneCallMonitorTest {

    @Test
    public void incomingCallIsReported() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        PhoneCallMonitor monitor = new PhoneCallMonitor();
        monitor.register(context, new PhoneCallListener() {
            public void onIdle(boolean fromRinging) { events.add("idle:" + fromRinging); }
            public void onRinging(String number) { events.add("ringing"); }
            public void offHook(String number) { events.add("offhook"); }
        });
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "10086");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "10086");
        assertEquals(List.of("idle:false", "ringing", "offhook", "idle:true"), events);

        monitor.unregister(context);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertEquals(4, events.size());
    }
}
