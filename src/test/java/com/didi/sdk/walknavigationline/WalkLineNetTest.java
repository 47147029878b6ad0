package com.didi.sdk.walknavigationline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.sdk.walknavigationline.util.NetUtil;
import com.didi.sdk.walknavigationline.util.WalkNavigationConstant;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The walking line's request: a gzip-marked form POST whose body comes back on success. */
@RunWith(RobolectricTestRunner.class)
public class WalkLineNetTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void postFormGivesTheBodyOrReportsTheFailure() throws Exception {
        NetUtil.init(RuntimeEnvironment.getApplication());
        String url = local.server.url("/" + WalkNavigationConstant.REQUEST_WALK_LINE).toString();
        final List<String> failures = new ArrayList<>();
        NetUtil.NetCallback callback = new NetUtil.NetCallback() {
            @Override
            public void onFailure(int errno, String msg) {
                failures.add(errno + "");
            }
        };

        local.server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3})));
        byte[] body = NetUtil.postForm(url, "oid=7".getBytes(), callback);
        assertArrayEquals(new byte[]{1, 2, 3}, body);
        RecordedRequest request = local.server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("gzip", request.getHeader("Content-Encoding"));
        assertEquals("oid=7", request.getBody().readUtf8());

        local.server.enqueue(new MockResponse().setResponseCode(500));
        assertNull(NetUtil.postForm(url, "oid=7".getBytes(), callback));
        assertEquals(1, failures.size());
        assertEquals("500", failures.get(0));
    }
}
