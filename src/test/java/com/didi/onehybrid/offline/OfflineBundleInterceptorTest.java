package com.didi.onehybrid.offline;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import com.didi.onehybrid.api.wrapper.IWebResourceRequest;
import com.didi.onehybrid.business.function.cache.resource.CacheWebResource;
import com.didi.onehybrid.business.function.cache.resourceintercept.ResourceInterceptItem;
import com.didi.onehybrid.business.setting.FusionSettingSupervisor;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.sdk.business.api.WebLoadingManager;
import com.peltelin.driver.app.AppContextProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Once the web container starts, a page's resource that an offline package holds is answered from the package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineBundleInterceptorTest {

    @Test
    public void aPageResourceComesFromItsOfflinePackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        File packaged = new File(app.getFilesDir(), "pkgdownload/static.example/h5/app.js");
        packaged.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(packaged)) {
            out.write("var offline = 1;".getBytes("UTF-8"));
        }
        WebLoadingManager.getInstance().init(app, null);

        ResourceInterceptItem item = new ResourceInterceptItem(new FusionSettingSupervisor(null), new FusionRuntimeInfo());
        CacheWebResource resource = (CacheWebResource) item.shouldInterceptRequest(null, new IWebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://static.example/h5/app.js?v=2"); }
            public String getUrlHost() { return getUrl().getHost(); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
            public Map<String, String> getRequestQuery() { return Collections.emptyMap(); }
            public Object getOriginEntity() { return null; }
        });

        assertEquals(1, resource.getSource());
        assertEquals("var offline = 1;", new String(resource.getBody(), "UTF-8"));
        assertEquals("offline", resource.getResponseHeaders().get("fusion_source"));
    }
}
