package com.didi.mait.sdk.install;

import static org.junit.Assert.assertEquals;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.ModuleInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A lazy module already unpacked is reported installed without a download (state 3); a request without its config fails with -140. */
@RunWith(RobolectricTestRunner.class)
public class ModuleInstallManagerTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readyModuleInstallsAtOnceAndMissingConfigFails() throws Exception {
        File base = tmp.newFolder("mait");
        File versionDir = new File(base, "cards/1.0");
        versionDir.mkdirs();
        new File(versionDir, "index.js").createNewFile();
        new File(versionDir, ".SUCCESS").createNewFile();
        BundleConfig.Module module = new BundleConfig.Module();
        module.id = 7;
        module.moduleName = "cards";
        module.version = "1.0";
        module.key = "cards.zip";
        BundleConfig config = new BundleConfig();

        List<Object> events = new ArrayList<>();
        InstallListener listener = new InstallListener() {
            public void onStart() { events.add("start"); }
            public void onModuleInfo(ModuleInfo info) { events.add(info.moduleName + "@" + info.version); }
            public void onProgress(float value) { }
            public void onError(int code) { events.add(code); }
        };
        ModuleInstallManager manager = ModuleInstallManager.getInstance();
        manager.install(module, base.getPath(), tmp.newFolder("dl").getPath(), 0, config, listener);
        manager.install(module, base.getPath(), base.getPath(), 0, null, listener);

        int[] state = new int[1];
        manager.getInstallState(module, base.getPath(), value -> state[0] = value);
        assertEquals(3, state[0]);
        List<Object> expected = new ArrayList<>();
        expected.add("cards@1.0");
        expected.add(-140);
        assertEquals(expected, events);
    }
}
