package com.didi.sdk.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.event.DestinationEvent;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.Subscribe;
import com.peltelin.driver.R;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AbstractCacheStoreTest {

    static class Store extends AbstractCacheStore {
        Store(String name) {
            super(name);
        }
    }

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The app starts as a driver starts it (the launcher, then consent): its start names the business ids. */
    @Before
    public void startTheApp() {
        PrivacyPermissionStore.getInstance().setHandled(false);
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
        Robolectric.buildActivity(LauncherActivity.class).setup().get().findViewById(R.id.privacy_agree).performClick();
    }

    private static void waitForDisk() throws InterruptedException {
        android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> { });
        Thread.sleep(300);
    }

    @Test
    public void valuesAreKeptInMemoryAndOnDisk() throws Exception {
        Store store = new Store("framework-test");
        store.putString(context, "name", "home");
        store.putLong(context, "count", 258L);
        assertEquals("home", store.get(context, "name"));
        waitForDisk();

        // A new store of the same name has an empty memory and reads the bytes from disk.
        Store reopened = new Store("framework-test");
        assertArrayEquals("home".getBytes(), (byte[]) reopened.get(context, "name"));
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0, 0, 1, 2}, (byte[]) reopened.get(context, "count"));

        reopened.remove("name");
        assertNull(reopened.get(context, "name"));
    }

    @Test
    public void removeBeforeAnyReadDeletesTheDiskEntry() throws Exception {
        new Store("framework-remove").putString(context, "name", "home");
        waitForDisk();

        // A new store whose first call is remove.
        Store reopened = new Store("framework-remove");
        reopened.remove("name");
        waitForDisk();
        assertNull(reopened.get(context, "name"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void cacheNameMustStartWithABusinessId() {
        new Store("other-test");
    }

    public static class Listener {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void onReceive(DefaultEvent event) {
            received.add(event.data);
        }
    }

    @Test
    public void postedEventsReachRegisteredListenersOnly() {
        Store store = new Store("framework-events");
        Listener listener = new Listener();
        store.register(listener);
        store.postEvent(new DestinationEvent("action", 1, "first"));
        store.unregister(listener);
        store.postEvent(new DestinationEvent("action", 1, "second"));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(List.of("first"), listener.received);
    }
}
