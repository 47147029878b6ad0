package com.didichuxing.download.core.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A downloaded APK is kept under its md5 and given back only while its content matches it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApkStorageTest {

    @Test
    public void installedApkIsVerifiedByItsMd5() throws Exception {
        ApkStorage storage = ApkStorage.getInstance();
        storage.init(RuntimeEnvironment.getApplication());
        String md5 = "900150983cd24fb0d6963f7d28e17f72"; // md5 of "abc"
        try (FileOutputStream out = new FileOutputStream(storage.createTempFile(md5))) {
            out.write("abc".getBytes(StandardCharsets.UTF_8));
        }
        File apk = storage.installApk(md5);
        assertEquals(apk, storage.getVerifiedApk(md5));

        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("abd".getBytes(StandardCharsets.UTF_8));
        }
        assertNull(storage.getVerifiedApk(md5));
        assertFalse(apk.exists());
        assertNull(storage.getVerifiedApk("../" + md5));
    }
}
