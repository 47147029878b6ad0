/* Stand-in for the in-house speech synthesizer SDK (com.didi.speechsynthesizer), which no registry serves. */
package com.didi.speechsynthesizer;

/** Events of one utterance. */
public interface SpeechSynthesizerListener {
    void onSpeechStart();

    void onSpeechFinish();

    void onCancel();

    void onError(int code);
}
