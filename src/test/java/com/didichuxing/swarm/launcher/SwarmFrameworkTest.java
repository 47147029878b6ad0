package com.didichuxing.swarm.launcher;

import static org.junit.Assert.assertEquals;

import com.didichuxing.swarm.launcher.capability.TimestampProvider;
import com.didichuxing.swarm.launcher.locator.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwarmFrameworkTest {

    /** The framework starts once a process: one that an earlier test's app started is stopped first. */
    @Before
    public void noFrameworkYet() throws Exception {
        if (SwarmFramework.getInstance().getFramework() != null) {
            SwarmFramework.getInstance().getFramework().stop();
            Field field = SwarmFramework.class.getDeclaredField("framework");
            field.setAccessible(true);
            field.set(SwarmFramework.getInstance(), null);
        }
    }

    @Test
    public void serviceRegisteredByTheAppActivatorIsFoundThroughTheLocator() {
        BundleActivator activator = new BundleActivator() {
            @Override
            public void start(BundleContext context) {
                TimestampProvider provider = new TimestampProvider() {
                    private long timestamp = 20240101L;

                    public long getTimestamp() {
                        return timestamp;
                    }

                    public void setTimestamp(long value) {
                        timestamp = value;
                    }
                };
                context.registerService(TimestampProvider.class, provider, null);
            }

            @Override
            public void stop(BundleContext context) {
            }
        };

        SwarmFramework.getInstance().start(RuntimeEnvironment.getApplication(), activator, new String[0]);

        assertEquals(20240101L, ServiceLocator.getService(TimestampProvider.class).getTimestamp());
    }
}
