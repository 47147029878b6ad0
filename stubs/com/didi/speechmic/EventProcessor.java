/* Stand-in for the in-house speech SDK (speechmic event bus, microphone and audio helpers), an outside library that no registry serves. */
package com.didi.speechmic;

/** One stage of a speech pipeline: takes events and tells its listeners of its own. */
public interface EventProcessor {

    void process(String event, String json, byte[] data, int offset, int length);

    void addListener(EventListener listener);

    void removeListener(EventListener listener);
}
