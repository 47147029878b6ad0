package com.didi.sdk.foundation.swarm;

import android.app.Application;

import com.didi.sdk.business.api.ProcessInfo;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

import java.util.Collections;
import java.util.List;

/**
 * The app's activator in the swarm (OSGi) framework: it offers the application to the plug-ins,
 * and names the app's packages that they may import.
 */
public class Activator implements BundleActivator {

    /** The app's packages that the plug-ins may import. */
    public static final List<String> names = Collections.singletonList("com.didi.sdk.business.api");

    private final ProcessInfo processInfo;
    private ServiceRegistration<Application> registration;

    public Activator(ProcessInfo processInfo) {
        this.processInfo = processInfo;
    }

    @Override
    public void start(BundleContext context) {
        registration = context.registerService(Application.class, processInfo.getApplication(), null);
    }

    @Override
    public void stop(BundleContext context) {
        if (registration != null) {
            registration.unregister();
            registration = null;
        }
    }
}
