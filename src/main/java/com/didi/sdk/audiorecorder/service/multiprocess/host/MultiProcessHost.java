package com.didi.sdk.audiorecorder.service.multiprocess.host;

/**
 * The recorder service's host side: the jobs it runs for its clients.
 */
public interface MultiProcessHost {

    /** A job the host runs for a client, under the token its dispatcher gave it. */
    interface UploadService {
        void onUpload(String token);
    }
}
