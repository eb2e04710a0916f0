/*
 * Stand-in for TrustKit (certificate pinning library; its AAR is not served by a reachable
 * registry): hands out the platform's default TLS socket factory and trust manager per host.
 * No pin set is configured in this build, so every host is checked against the system trust
 * store only.
 */
package com.datatheorem.android.trustkit;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustKit {
    private static final TrustKit INSTANCE = new TrustKit();

    public static TrustKit getInstance() {
        return INSTANCE;
    }

    public X509TrustManager getTrustManager(String serverHostname) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
            throw new IllegalStateException("no X509TrustManager for " + serverHostname);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public SSLSocketFactory getSSLSocketFactory(String serverHostname) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{getTrustManager(serverHostname)}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
