/*
 * Copies the TLS version, cipher suite name, certificates and principals out of an OkHttp
 * Handshake and adds up how many encoded bytes the peer certificate chain takes.
 */
package com.didiglobal.rabbit.stat.model;

import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.List;

import okhttp3.Handshake;
import okhttp3.TlsVersion;

public class HandshakeInfo {

    final public TlsVersion tlsVersion;
    public final String cipherSuite;
    public final List<Certificate> peerCertificates;
    public final List<Certificate> localCertificates;
    public final Principal peerPrincipal;
    /**
     * Package-private and not final, unlike the other fields.
     */
    Principal localPrincipal;


    // Total encoded size of the peer certificates
    final public long certificateSize;

    public HandshakeInfo(Handshake handshake) {
        this.tlsVersion = handshake.tlsVersion();
        // Stored as the cipher suite's Java name string rather than the CipherSuite object.
        this.cipherSuite = handshake.cipherSuite().javaName();
        this.peerCertificates = handshake.peerCertificates();
        this.localCertificates = handshake.localCertificates();
        this.peerPrincipal = handshake.peerPrincipal();
        this.localPrincipal = handshake.localPrincipal();


        // Sums getEncoded lengths, skipping null certificates, null encodings and any that fail to
        // encode; two certificates of 1200 and 900 bytes give 2100, and an empty chain gives 0.
        long certificateSize = 0;
        if (!peerCertificates.isEmpty()) {
            for (Certificate certificate : peerCertificates) {
                try {
                    if (certificate == null) {
                        continue;
                    }

                    byte[] encoded = certificate.getEncoded();
                    if (encoded == null) {
                        continue;
                    }

                    certificateSize += encoded.length;
                } catch (CertificateEncodingException ignored) {
                }
            }
        }

        this.certificateSize = certificateSize;
    }
}
