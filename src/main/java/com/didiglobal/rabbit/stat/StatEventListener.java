package com.didiglobal.rabbit.stat;

import com.didiglobal.rabbit.stat.model.ConnectionInfo;
import com.didiglobal.rabbit.stat.model.Count;
import com.didiglobal.rabbit.stat.model.HandshakeInfo;
import com.didiglobal.rabbit.stat.model.TimeStamp;
import com.didiglobal.rabbit.util.RLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the statistics of one call (start time, connection, handshake, bytes) and passes every event
 * on to the listener of the client's own factory. At the call's end the statistics go to Rabbit's log.
 */
public class StatEventListener extends EventListener {

    private final EventListener origin;
    private TimeStamp callStart;
    private ConnectionInfo connectionInfo;
    private HandshakeInfo handshakeInfo;
    private final Count sentBytes = new Count();
    private final Count receivedBytes = new Count();
    private boolean connected;

    StatEventListener(EventListener origin) {
        this.origin = origin;
    }

    @Override
    public void callStart(Call call) {
        callStart = new TimeStamp(System.currentTimeMillis());
        origin.callStart(call);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        origin.dnsStart(call, domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        origin.dnsEnd(call, domainName, inetAddressList);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        origin.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void secureConnectStart(Call call) {
        origin.secureConnectStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (handshake != null) {
            handshakeInfo = new HandshakeInfo(handshake);
        }
        origin.secureConnectEnd(call, handshake);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        connected = true;
        origin.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        connectionInfo = new ConnectionInfo(proxy, protocol, inetSocketAddress.getAddress());
        origin.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // A connection acquired without connecting first was taken from the pool.
        connectionInfo = new ConnectionInfo(connection, !connected);
        origin.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        origin.connectionReleased(call, connection);
    }

    @Override
    public void requestHeadersStart(Call call) {
        origin.requestHeadersStart(call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        origin.requestHeadersEnd(call, request);
    }

    @Override
    public void requestBodyStart(Call call) {
        origin.requestBodyStart(call);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        sentBytes.count += byteCount;
        origin.requestBodyEnd(call, byteCount);
    }

    @Override
    public void requestFailed(Call call, IOException ioe) {
        origin.requestFailed(call, ioe);
    }

    @Override
    public void responseHeadersStart(Call call) {
        origin.responseHeadersStart(call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        origin.responseHeadersEnd(call, response);
    }

    @Override
    public void responseBodyStart(Call call) {
        origin.responseBodyStart(call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        receivedBytes.count += byteCount;
        origin.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseFailed(Call call, IOException ioe) {
        origin.responseFailed(call, ioe);
    }

    @Override
    public void callEnd(Call call) {
        report(call, null);
        origin.callEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        report(call, ioe);
        origin.callFailed(call, ioe);
    }

    private void report(Call call, IOException error) {
        long took = callStart == null ? -1 : System.currentTimeMillis() - callStart.time;
        RLog.i("RabbitStat", call.request().url() + (error == null ? " ok" : " failed: " + error)
                + " in " + took + " ms, sent " + sentBytes.count + " B, received " + receivedBytes.count + " B"
                + (connectionInfo == null ? "" : ", " + connectionInfo.protocol + " to " + connectionInfo.remoteAddress
                + (connectionInfo.reused ? " (reused)" : ""))
                + (handshakeInfo == null ? "" : ", " + handshakeInfo.tlsVersion + " " + handshakeInfo.cipherSuite));
    }

    public static class Factory implements EventListener.Factory {
        private final EventListener.Factory origin;

        public Factory(EventListener.Factory origin) {
            this.origin = origin;
        }

        @Override
        public EventListener create(Call call) {
            return new StatEventListener(origin.create(call));
        }
    }
}
