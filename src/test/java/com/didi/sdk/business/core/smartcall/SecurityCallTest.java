package com.didi.sdk.business.core.smartcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.business.core.smartcall.api.SmartCallService;
import com.didi.sdk.business.core.smartcall.api.config.ICallIngInterface;
import com.didi.sdk.business.core.smartcall.api.config.SmartCall;
import com.didi.sdk.business.core.smartcall.api.config.SmartCallConfig;
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;
import com.peltelin.driver.app.AppContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecurityCallTest {

    private final List<String> events = new ArrayList<>();
    private Card card;

    @Before
    public void handAppToContextProvider() throws Exception {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void pushedCallFloatsRingsAndGoesWhenTheCardIsDone() {
        SmartCall.getInstance().initialize(new SmartCallConfig.Builder()
                .createSmartCallView(entity -> card = new Card(RuntimeEnvironment.getApplication(), entity))
                .build());
        SecurityCallEntity call = new SecurityCallEntity();
        call.callId = "call-1";
        call.callIdType = 7;

        SmartCallService service = SmartCallService.getInstance();
        service.setSecurityCallEnabled(true);
        service.bindSecurityCall(call);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(card.isAttachedToWindow());
        assertEquals("[answer, ring call-1]", events.toString());
        assertEquals(Integer.valueOf(7), service.convertCallId(call.callIdType));
        assertTrue(service.isSecurityCallEnabled());

        card.notifyListener.onNotify();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(card.isAttachedToWindow());
        assertEquals("clear", events.get(events.size() - 1));
        assertFalse(service.isSecurityCallEnabled());
    }

    private class Card extends FrameLayout implements ICallIngInterface {
        OnNotifyListener notifyListener;

        Card(Context context, SecurityCallEntity entity) {
            super(context);
        }

        @Override
        public void setOnAnswerClickListener(OnAnswerClickListener listener) {
        }

        @Override
        public void setOnNotifyListener(OnNotifyListener listener) {
            notifyListener = listener;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void answerCall() {
            events.add("answer");
        }

        @Override
        public void playRingtone(SecurityCallEntity securityCallEntity) {
            events.add("ring " + securityCallEntity.callId);
        }

        @Override
        public void onCallFinish() {
        }

        @Override
        public void refresh(int type) {
        }

        @Override
        public void clear() {
            events.add("clear");
        }

        @Override
        public void setInterruptFinished(boolean isFinished) {
        }
    }
}
