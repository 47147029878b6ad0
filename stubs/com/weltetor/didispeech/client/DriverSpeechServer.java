/* Stand-in for the in-house speech SDK: creates recognition clients and hands them the PCM audio. */
package com.weltetor.didispeech.client;

import android.content.Context;

import com.weltetor.didispeech.factory.AssistantClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DriverSpeechServer {
    private static volatile DriverSpeechServer instance;

    private final Context context;
    private final List<AssistantClient> clients = new CopyOnWriteArrayList<>();

    private DriverSpeechServer(Context context) {
        this.context = context;
    }

    public static DriverSpeechServer getInstance(Context context) {
        if (instance == null) {
            synchronized (DriverSpeechServer.class) {
                if (instance == null) {
                    instance = new DriverSpeechServer(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AssistantClient createClient(String type) {
        AssistantClient client = new AssistantClient();
        clients.add(client);
        return client;
    }

    public void sendPcmData(byte[] data, int length) {
        for (AssistantClient c : clients) {
            c.feed(data, length);
        }
    }
}
