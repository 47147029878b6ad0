package com.didichuxing.sdk.alphaface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didichuxing.sdk.alphaface.core.AlphaCore;
import com.didichuxing.sdk.alphaface.utils.FileDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlphaFaceTest {

    @Test
    public void initKeepsTheAppContextAndConfigAndModelFilesAreDigested() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig config = new SdkConfig.Builder().setDebug(true).setContext(app).build();

        AlphaFace.init(config);

        assertSame(app, AlphaFace.context);
        assertTrue(AlphaCore.getInstance().getConfig().isDebug());
        File model = new File(app.getFilesDir(), AlphaFace.modelsDir + ".bin");
        Files.write(model.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileDigest.md5(model));
        assertEquals("", FileDigest.md5(app.getFilesDir()));
    }
}
