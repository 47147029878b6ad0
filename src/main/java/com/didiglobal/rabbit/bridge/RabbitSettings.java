package com.didiglobal.rabbit.bridge;

/** The host's switches for Rabbit. */
public class RabbitSettings {

    private final boolean debug;

    public RabbitSettings(boolean debug) {
        this.debug = debug;
    }

    /** In debug, Rabbit leaves java.net.URL's stream handlers alone. */
    public boolean isDebug() {
        return debug;
    }
}
