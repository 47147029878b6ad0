/* Stand-in for the in-house speech SDK (errors, logging, prompt sounds, audio reading and voice-activity detection), an outside library that no registry serves. */
package com.didi.speech.asr;

public interface PlayCallback {

    void completion();
}
