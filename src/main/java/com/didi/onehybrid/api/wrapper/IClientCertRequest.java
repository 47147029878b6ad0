package com.didi.onehybrid.api.wrapper;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/** A server's request for a client certificate. */
public interface IClientCertRequest {
    String[] getKeyTypes();

    Object getOriginEntity();

    Principal[] getPrincipals();

    String getHost();

    int getPort();

    void proceed(PrivateKey key, X509Certificate[] certificates);

    void ignore();

    void cancel();
}
