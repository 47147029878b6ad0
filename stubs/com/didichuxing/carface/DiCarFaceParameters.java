package com.didichuxing.carface;

/**
 * Stand-in for the car-face check engine's request (CarFace SDK).
 */
public class DiCarFaceParameters {
    final String sessionId;
    final String data;
    final String cameraPermissionInstructions;
    final String token;

    private DiCarFaceParameters(DiCarFaceParametersBuilder b) {
        sessionId = b.sessionId;
        data = b.data;
        cameraPermissionInstructions = b.cameraPermissionInstructions;
        token = b.token;
    }

    public static class DiCarFaceParametersBuilder {
        private String sessionId;
        private String data;
        private String cameraPermissionInstructions;
        private String token;

        public DiCarFaceParametersBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public DiCarFaceParametersBuilder setData(String data) {
            this.data = data;
            return this;
        }

        public DiCarFaceParametersBuilder setCameraPermissionInstructions(String text) {
            this.cameraPermissionInstructions = text;
            return this;
        }

        public DiCarFaceParametersBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public DiCarFaceParameters build() {
            return new DiCarFaceParameters(this);
        }
    }
}
