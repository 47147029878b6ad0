package com.didi.hawiinav.request;

import static org.junit.Assert.assertEquals;

import com.didi.hawiinav.http.HttpSigner;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.constant.HostConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteRequestTest {

    @Test
    public void theSignatureCoversTheDefaultQueryThatIsSent() {
        HostConstant.ISENCRYPT = true;
        try {
            RouteRequest request = new RouteRequest();
            String query = request.appendTokenQuery(null);

            String signed = "GET\n" + HostConstant.getROUTE_SERVER() + "\n" + query + "\n"
                    + "User-Agent：" + MapUtil.getUserAgent() + "\n";
            assertEquals(HttpSigner.sign(signed.getBytes()), request.signature);
        } finally {
            HostConstant.ISENCRYPT = false;
        }
    }
}
