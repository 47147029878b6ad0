package com.didi.map.sdk.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.map.sdk.assistant.nav.ActionResultListener;
import com.didi.map.sdk.assistant.nav.DriverInfo;
import com.didi.map.sdk.assistant.nav.PageInfo;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.OrangeCallback;
import com.didi.map.sdk.assistant.orange.fullnav.FullNavAssistant;
import com.didi.map.sdk.assistant.state.State;
import com.peltelin.driver.app.LocalServerRule;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NaviAssistManagerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private final List<ActionResult> handed = new ArrayList<>();
    private final ActionResultListener listener = handed::add;
    private NaviAssistManager manager;
    private String answer = "navi_home";

    @Before
    public void setUp() {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/assistant/action")) {
                    return new MockResponse().setBody("{\"action\":\"" + answer + "\",\"actionSuccTts\":\"ok\"}");
                }
                return new MockResponse().setBody("{\"texts\":[]}");
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        AssistantView view = (AssistantView) Proxy.newProxyInstance(AssistantView.class.getClassLoader(),
                new Class<?>[] {AssistantView.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        manager = NaviAssistManager.getInstance(app);
        manager.setActionExecutor(listener).setNavInfo(new DriverInfo() {
            @Override
            public String getDriverId() {
                return "d1";
            }

            @Override
            public String getDriverPhone() {
                return "";
            }

            @Override
            public String getDriverToken() {
                return "t1";
            }
        }, () -> "o1").setPageInfo(new PageInfo() {
            @Override
            public String getPageName() {
                return "main_page";
            }

            @Override
            public RpcPoiBaseInfo getStartPoi() {
                return null;
            }

            @Override
            public RpcPoiBaseInfo getEndPoi() {
                return null;
            }

            @Override
            public List<RpcPoiBaseInfo> getWayPois() {
                return null;
            }
        });
        manager.init(new RequestParams(), view, false);
    }

    @Test
    public void spokenTextGoesToTheServerAndItsActionIsHandedOn() throws Exception {
        manager.setCurrentState(State.SENTTEXT);
        manager.requestAction("go home", null);

        RecordedRequest request = takeActionRequest();
        assertTrue(request.getBody().readUtf8().contains("\"rawText\":\"go home\""));
        waitForMainLooper(() -> !handed.isEmpty());
        assertEquals("navi_home", handed.get(0).action);
        assertEquals(State.PROCESSINTENT, manager.getState());
    }

    @Test
    public void anAnswerArrivingAfterTheSessionIsCancelledIsDropped() throws Exception {
        manager.setCurrentState(State.SENTTEXT);
        manager.requestAction("go home", null);
        manager.cancel();

        takeActionRequest();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handed.isEmpty());
        assertEquals(State.IDLE, manager.getState());
    }

    @Test
    public void aShutdownAnswerStopsTheAssistantListening() throws Exception {
        answer = "shutdown";
        FullNavAssistant orange = new FullNavAssistant(RuntimeEnvironment.getApplication(), "navi_page");
        orange.onStart((OrangeCallback.ChatListener) Proxy.newProxyInstance(
                OrangeCallback.ChatListener.class.getClassLoader(),
                new Class<?>[] {OrangeCallback.ChatListener.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
        manager.startVoiceAssistantWithExtras(null);
        assertTrue(manager.isRecording());

        manager.setCurrentState(State.SENTTEXT);
        manager.requestAction("close", null);
        takeActionRequest();
        waitForMainLooper(() -> !manager.isRecording());
        assertFalse(manager.isRecording());
        orange.onDestroy();
    }

    private RecordedRequest takeActionRequest() throws InterruptedException {
        RecordedRequest request;
        do {
            request = local.server.takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().endsWith("/assistant/action"));
        assertTrue("no action request", request != null);
        return request;
    }

    private static void waitForMainLooper(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
