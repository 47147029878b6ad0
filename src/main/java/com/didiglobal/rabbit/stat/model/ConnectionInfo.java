/*
 * Records a snapshot of a connection for statistics: proxy, protocol, local and remote ports and
 * addresses, and whether it was reused.
 */
package com.didiglobal.rabbit.stat.model;

import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;

import okhttp3.Connection;
import okhttp3.Protocol;

public class ConnectionInfo {

    public final Proxy proxy;
    public final Protocol protocol;
    public final int localPort;
    public final int remotePort;
    public final boolean reused;
    public final InetAddress localAddress;
    public final InetAddress remoteAddress;

    /**
     * Reads ports and addresses from the connection's socket at construction time, so later
     * changes to the socket are not reflected.
     */
    public ConnectionInfo(Connection connection, boolean reused) {
        Socket socket = connection.socket();
        this.localPort = socket.getLocalPort();
        this.remotePort = socket.getPort();
        this.proxy = connection.route().proxy();
        this.protocol = connection.protocol();
        this.remoteAddress = socket.getInetAddress();
        this.localAddress = socket.getLocalAddress();
        this.reused = reused;
    }

    /**
     * For a connection known only by its route: ports are -1, the local address is null and reused
     * is false, marking values that were not observed.
     */
    public ConnectionInfo(Proxy proxy, Protocol protocol, InetAddress ip) {
        this.proxy = proxy;
        this.protocol = protocol;
        this.reused = false;
        this.localPort = -1;
        this.remotePort = -1;
        this.localAddress = null;
        this.remoteAddress = ip;
    }
}
