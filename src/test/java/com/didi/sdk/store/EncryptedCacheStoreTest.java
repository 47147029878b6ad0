package com.didi.sdk.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.didi.sdk.cache.CacheEngine.LookupResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptedCacheStoreTest {

    @Test
    public void entriesAreEncryptedOnDiskAndReadBackPlain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EncryptedCacheStore cache = new EncryptedCacheStore(context, "secure_cache");
        LookupResult entry = new LookupResult();
        entry.bytes = "ticket-0123456789".getBytes(StandardCharsets.UTF_8);
        cache.put("ticket", entry);

        File[] files = new File(context.getFilesDir(), "secure_cache").listFiles();
        assertEquals(1, files.length);
        String onDisk = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(onDisk.contains("ticket-0123456789"));

        LookupResult read = cache.get("ticket");
        assertNotNull(read);
        assertEquals("ticket-0123456789", new String(read.bytes, StandardCharsets.UTF_8));
    }
}
