package com.didi.mait.sdk.appinstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.BundleResult;
import com.didi.mait.sdk.loader.LoadCallback;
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
public class AppInstanceTest {

    @Test
    public void aLoadAskedDuringInstallRunsOnceTheBundleIsInstalled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BundleConfig.Module module = new BundleConfig.Module();
        module.moduleName = "home";
        module.version = "1.2";
        BundleConfig config = new BundleConfig();
        config.appId = "driver";
        config.version = "7";
        config.modules = Collections.singletonList(module);
        String bundleDir = BundleUtil.getBundleDir(context, "driver");
        assertTrue(BundleUtil.writeBundleConfig(bundleDir, config));
        FileUtil.writeFile(bundleDir + "/home/1.2/index.js", "render()");

        // no bundle in the assets and no remote config: the bundle on disk is the one installed
        AppInstance app = new AppInstance(context, "driver", "/mait/driver", "1.0", new Mait.ExtConfig.Builder().build());
        AtomicReference<BundleConfig> ready = new AtomicReference<>();
        AtomicReference<Object> loaded = new AtomicReference<>();
        app.install("1.0", null, ready::set);
        app.load("mait://home/index", false, new LoadCallback() {
            @Override
            public void onSuccess(BundleResult result) {
                loaded.set(result);
            }

            @Override
            public void onError(Exception exception) {
                loaded.set(exception);
            }

            @Override
            public void onChecked(boolean queued) {
            }
        });
        for (int i = 0; i < 100 && loaded.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(loaded.get());
        assertEquals("render()", ((BundleResult) loaded.get()).jsContent);
        assertEquals("7", app.getAppInfo(null).version);
    }
}
