/* Stand-in for the in-house speech SDK (speechmic event bus, microphone and audio helpers), an outside library that no registry serves. */
package com.didi.speechmic;

/** Hears the events of a speech pipeline: a name, JSON parameters and optional audio bytes. */
public interface EventListener {

    void onEvent(String event, String json, byte[] data, int offset, int length);
}
