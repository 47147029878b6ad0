package com.didiglobal.rabbit.huc;

import com.didiglobal.rabbit.Rabbit;

import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Sends java.net.URL's http and https connections through Rabbit's client, so that they get its
 * interceptors and Dns too. Other protocols keep the JDK's handlers.
 */
public class HttpUrlStreamHandlerFactory implements URLStreamHandlerFactory {

    @Override
    public URLStreamHandler createURLStreamHandler(final String protocol) {
        if (!"http".equals(protocol) && !"https".equals(protocol)) {
            return null;
        }
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new RabbitUrlConnection(url, Rabbit.INSTANCE.getClient());
            }

            @Override
            protected URLConnection openConnection(URL url, Proxy proxy) {
                return new RabbitUrlConnection(url, Rabbit.INSTANCE.getClient().newBuilder().proxy(proxy).build());
            }

            @Override
            protected int getDefaultPort() {
                return "https".equals(protocol) ? 443 : 80;
            }
        };
    }
}
