package com.didichuxing.swarm.launcher;

import org.osgi.framework.launch.Framework;

/**
 * Holds the OSGi framework that the swarm plug-ins run in. No OSGi host runs in this app, so no
 * framework is ever launched and lookups through it find nothing.
 */
public final class SwarmFramework {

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
}
