package com.peltelin.driver.order_serving.voiceassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppStateService;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.voiceassistant.presenter.VoiceAssistantPresenter;
import com.peltelin.driver.order_serving.voiceassistant.view.AssistantVerticalScrollingTextView;
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceAssistantPresenterTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void theServicesAnswerShowsInTheAssistantBubble() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        app.registerActivityLifecycleCallbacks(AppStateService.getInstance());
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"intent\":{\"sceneId\":2,"
                + "\"processId\":\"p1\"},\"assistModule\":{\"text\":\"Turn left ahead\",\"duration\":0}}}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout card = new FrameLayout(activity);
        VoiceAssistantView view = new VoiceAssistantView(activity);
        view.setVisibility(View.GONE);
        card.addView(view);
        activity.setContentView(card);
        VoiceAssistantPresenter presenter = new VoiceAssistantPresenter(activity);
        presenter.setView(view);
        presenter.onCreatePage();

        // The push of type 991001 asks the service what to do with the intention.
        presenter.requestVoiceAssistant("WAKE", 1, 2, "p1");
        RecordedRequest request = local.server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().contains("intention=WAKE"));
        long end = System.currentTimeMillis() + 5000;
        while (view.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
        AssistantVerticalScrollingTextView title = view.findViewById(R.id.voice_assistant_title_view);
        assertEquals("Turn left ahead", String.valueOf(title.getCurrentText()));
        presenter.onDestroyPage();
    }
}
