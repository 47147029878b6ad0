/*
 * Stand-in for the TTS audio socket client (outside code): a plain TCP client that, while started,
 * reads the bytes the TTS server at host:port sends (the audio being played) and hands them to its
 * callback.
 */
package com.didi.sdk.audiorecorder.service.multiprocess.tts;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class UploadService {

    public interface Callback {
        void onData(byte[] data, int length);
    }

    private final int port;
    private volatile String host;
    private volatile Callback callback;
    private volatile Socket socket;
    private Thread reader;

    public UploadService(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Points at another server, reconnecting when started. */
    public synchronized void connect(String host) {
        this.host = host;
        if (reader != null) {
            stop();
            start();
        }
    }

    public synchronized void start() {
        if (reader != null) {
            return;
        }
        final String target = host;
        reader = new Thread(() -> read(target), "tts-socket");
        reader.start();
    }

    public synchronized void stop() {
        Socket s = socket;
        socket = null;
        reader = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void read(String target) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(target, port), 3000);
            socket = s;
            UploadManager.getInstance().notifyConnection(true);
            InputStream in = s.getInputStream();
            byte[] chunk = new byte[1280];
            int n;
            while ((n = in.read(chunk)) > 0) {
                Callback c = callback;
                if (c != null) {
                    byte[] data = new byte[n];
                    System.arraycopy(chunk, 0, data, 0, n);
                    c.onData(data, n);
                }
            }
        } catch (IOException ignored) {
            // server gone or stopped
        } finally {
            UploadManager.getInstance().notifyConnection(false);
        }
    }
}
