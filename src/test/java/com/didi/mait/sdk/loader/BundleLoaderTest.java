package com.didi.mait.sdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.BundleResult;
import com.didi.mait.sdk.utils.BundleUtil;
import com.didi.mait.sdk.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BundleLoaderTest {

    @Test
    public void moduleFileIsLoadedFromTheInstalledVersionAndUnknownModulesFail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BundleConfig.Module module = new BundleConfig.Module();
        module.moduleName = "home";
        module.version = "1.2";
        BundleConfig config = new BundleConfig();
        config.version = "7";
        config.modules = Collections.singletonList(module);
        String bundleDir = BundleUtil.getBundleDir(context, "driver");
        assertTrue(BundleUtil.writeBundleConfig(bundleDir, config));
        FileUtil.writeFile(bundleDir + "/home/1.2/index.js", "render()");

        // the config comes back from disk, and "mait://home/index" names home's index.js
        BundleConfig installed = BundleUtil.readBundleConfig(bundleDir);
        assertEquals(config, installed);
        Object loaded = load(context, "mait://home/index", installed);
        BundleResult result = (BundleResult) loaded;
        assertEquals("render()", result.jsContent);
        assertEquals("7", result.jsVersion);

        assertTrue(load(context, "mait://cart/index", installed) instanceof Exception);
    }

    private static Object load(Context context, String url, BundleConfig config) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        BundleLoader.load(context, "driver", url, config, false, 1, new LoadCallback() {
            @Override
            public void onSuccess(BundleResult result) {
                out.set(result);
            }

            @Override
            public void onError(Exception exception) {
                out.set(exception);
            }

            @Override
            public void onChecked(boolean success) {
            }
        });
        for (int i = 0; i < 100 && out.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(out.get());
        return out.get();
    }
}
