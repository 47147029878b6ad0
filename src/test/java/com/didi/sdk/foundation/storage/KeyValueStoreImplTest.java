package com.didi.sdk.foundation.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.sdk.business.api.KVStorageConfig;
import com.didi.sdk.business.api.KeyValueStore;
import com.didichuxing.foundation.spi.ServiceLoaders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyValueStoreImplTest {

    @Test
    public void storeFoundThroughTheLoaderKeepsValuesForTheNextStoreOfTheName() {
        KeyValueStore kv = ServiceLoaders.load(KeyValueStore.class).get();
        kv.setConfig(new KVStorageConfig(RuntimeEnvironment.getApplication(), false, 2, false));

        KeyValueStore.Storage first = kv.create("driver_kv");
        first.putString("name", "Li");
        first.putLongCommit("last_login", 42L);
        first.putBoolean("online", true);

        KeyValueStore.Storage again = kv.create("driver_kv");
        assertEquals("Li", again.getString("name", null));
        assertEquals(42L, again.getLong("last_login", 0L));
        assertTrue(again.getBoolean("online", false));

        again.remove("name");
        assertFalse(kv.create("driver_kv").contains("name"));
        assertFalse(kv.create("other_kv").contains("last_login"));
    }
}
