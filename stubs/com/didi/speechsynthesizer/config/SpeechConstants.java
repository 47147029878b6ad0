/* Stand-in for the in-house speech synthesizer SDK (com.didi.speechsynthesizer), which no registry serves. */
package com.didi.speechsynthesizer.config;

/** Names of the engine's model files in the app's assets. */
public final class SpeechConstants {
    public static final String TTS_SPEECH_MODLE = "tts/speech_chn_didi.dat";
    public static final String TTS_TEXT_MODLE = "tts/text_hts_didi.dat";

    private SpeechConstants() {
    }
}
