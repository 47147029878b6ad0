package com.didi.casper.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import org.robolectric.RuntimeEnvironment;
import com.didi.casper.core.R;
import com.didi.hummer.render.style.HummerLayout;
import com.lorretro.libdynamic.KfDynamic;
import com.lorretro.libdynamic.KfDynamicConfig;
import com.lorretro.libdynamic.casper.init.CasperConfig;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A dialog card: requested by id, its template downloaded once then cached, rendered; a failed load shows the retry view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CACasperDialogContainerTest {
    private final MockWebServer server = new MockWebServer();
    private final AtomicInteger templateFetches = new AtomicInteger();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/agent/card")) {
                    String id = request.getRequestUrl().queryParameter("card_id");
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"card_id\":\"" + id
                            + "\",\"card_version\":\"1\",\"engine\":\"hummer\",\"template_url\":\""
                            + server.url("/tpl/" + id + ".js") + "\",\"data\":{\"title\":\"hi\"}}}");
                }
                if (path.equals("/tpl/ok.js")) {
                    templateFetches.incrementAndGet();
                    return new MockResponse().setBody("Hummer.render(new View());");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        String host = server.url("/").toString().replaceAll("/$", "");
        KfDynamic.INSTANCE.initialize(new KfDynamicConfig.Builder(app).casperConfig(new CasperConfig(host)).build());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Object[] show(String cardId) throws InterruptedException {
        Map<String, Object> query = new HashMap<>();
        query.put("card_id", cardId);
        query.put("casper_retry_type", "1");
        CACasperDialogContainer container = new CACasperDialogContainer(app, query, null);
        AtomicReference<Object[]> result = new AtomicReference<>();
        container.setRenderCompletion((ok, view) -> {
            result.set(new Object[] {ok, view});
            return Unit.INSTANCE;
        });
        container.showDialog();
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void cardRendersFromDownloadThenCacheAndFailureShowsRetry() throws Exception {
        Object[] first = show("ok");
        assertEquals(Boolean.TRUE, first[0]);
        assertTrue(((ViewGroup) first[1]).getChildAt(0) instanceof HummerLayout);

        Object[] second = show("ok");
        assertEquals(Boolean.TRUE, second[0]);
        assertEquals(1, templateFetches.get());

        Object[] failed = show("missing");
        assertEquals(Boolean.FALSE, failed[0]);
        ViewGroup container = (ViewGroup) failed[1];
        View errorPanel = container.getChildAt(container.getChildCount() - 1);
        assertTrue(errorPanel instanceof CADialogErrorView);
        assertEquals(View.VISIBLE, errorPanel.findViewById(R.id.error_view).getVisibility());
        assertFalse(container.getChildAt(0) instanceof HummerLayout);
    }
}
