package com.didichuxing.swarm.launcher;

import android.app.Application;
import android.util.Log;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the OSGi framework (Apache Felix) that the swarm plug-ins live in. The app's activator is
 * started with the system bundle, so the services it registers can be looked up through the
 * framework's bundle context (see ServiceLocator).
 */
public final class SwarmFramework {

    private static final String TAG = "SwarmFramework";
    private static final SwarmFramework INSTANCE = new SwarmFramework();

    private volatile Framework framework;

    private SwarmFramework() {
    }

    public static SwarmFramework getInstance() {
        return INSTANCE;
    }

    public Framework getFramework() {
        return framework;
    }

    /**
     * Starts the framework once; the packages named are those of the app that plug-ins may import.
     */
    public synchronized void start(Application application, BundleActivator activator, String[] exportedPackages) {
        if (framework != null) {
            return;
        }
        Map<String, Object> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, new File(application.getCacheDir(), "swarm").getAbsolutePath());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        if (exportedPackages != null && exportedPackages.length > 0) {
            config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, String.join(",", exportedPackages));
        }
        config.put("felix.systembundle.activators", Collections.singletonList(activator));
        try {
            @SuppressWarnings({"unchecked", "rawtypes"})
            Framework started = new FrameworkFactory().newFramework((Map) config);
            started.start();
            framework = started;
        } catch (Exception e) {
            Log.e(TAG, "the OSGi framework did not start", e);
        }
    }
}
