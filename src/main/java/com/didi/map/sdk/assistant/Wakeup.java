package com.didi.map.sdk.assistant;

/**
 * The wake-word engine whose resources a WakeupResDownloadProvider fetches; the provider that the
 * host registers receives it.
 */
public interface Wakeup {
}
