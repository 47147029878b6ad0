/* Stand-in for the in-house speech SDK: a recognition result, the recognized text (n-best) and the
 * understanding server's reply. */
package com.weltetor.didispeech.asr;

import java.util.List;

public class VoiceAsrResult {
    public AsrContent asrContent;
    public NluBackend nluBackend;

    public AsrContent getAsrContent() {
        return asrContent;
    }

    public NluBackend getNluBackend() {
        return nluBackend;
    }

    public static class AsrContent {
        public List<String> nbest;

        public List<String> getNbest() {
            return nbest;
        }
    }

    public static class NluBackend {
        public Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        public Nlu nlu;

        public Nlu getNlu() {
            return nlu;
        }
    }

    public static class Nlu {
        public List<ReturnBody> return_body;

        public List<ReturnBody> getReturn_body() {
            return return_body;
        }
    }

    public static class ReturnBody {
        public CustomVars custom_vars;

        public CustomVars getCustom_vars() {
            return custom_vars;
        }
    }

    public static class CustomVars {
        public String reply_msg;

        public String getReply_msg() {
            return reply_msg;
        }
    }
}
