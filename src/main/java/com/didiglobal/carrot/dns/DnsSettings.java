package com.didiglobal.carrot.dns;

import java.util.List;

/** The host's settings for Carrot's Dns cache. */
public interface DnsSettings {

    /** When false, Rabbit's clients resolve through the system's Dns, uncached. */
    boolean isEnabled();

    /** How long a lookup stays cached. */
    long getTtlMillis();

    /** Hosts looked up ahead, once Rabbit is set up; may be empty. */
    List<String> getPreloadHosts();
}
