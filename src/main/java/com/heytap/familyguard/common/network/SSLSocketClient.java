/*
 * Supplies TLS building blocks: a socket factory wrapping a given trust manager, and an
 * X509TrustManager. That manager's server check runs per-certificate validity checks and then
 * defers to the platform's default trust manager. getX509TrustManager looks up the platform
 * manager once and captures it in the returned anonymous class, which can then be handed to
 * getSocketFactory.
 */
package com.heytap.familyguard.common.network;

import com.heytap.familyguard.common.log.OppoLog;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketClient {

    private static final String TAG = "SSLSocketClient";

    /**
     * 获取这个SSLSocketFactory
     *
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory getSocketFactory(TrustManager trustManager) {
        SSLSocketFactory ssfFactory = null;

        try {
            // No key managers are passed, so no client certificate is offered. Any failure here is
            // logged and the method returns null, so callers must handle a null factory.
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, new TrustManager[] { trustManager }, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            OppoLog.e(TAG, "getSocketFactory exception:" + e);
        }

        return ssfFactory;
    }

    /**
     * 获取TrustManager
     *
     * @return TrustManager
     */
    public static X509TrustManager getX509TrustManager() {
        // Resolved once per call and captured by the anonymous manager, so every later check
        // reuses this same platform instance.
        final X509TrustManager systemTrustManager = getSystemTrustManager();
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    if (chain == null || chain.length == 0) {
                        OppoLog.e(TAG, "checkClientTrusted chain null");
                        throw new CertificateException("checkClientTrusted chain null");
                    }
                    for (X509Certificate cert : chain) {
                        cert.checkValidity();
                    }
                } catch (Exception e) {
                    OppoLog.e(TAG, "checkClientTrusted error:" + e);
                }
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    if (chain == null || chain.length == 0) {
                        OppoLog.e(TAG, "checkServerTrusted chain null");
                        throw new CertificateException("checkServerTrusted chain null");
                    }
                    // checkValidity throws if the current time falls outside a certificate's
                    // validity period; that exception is caught and logged below.
                    for (X509Certificate cert : chain) {
                        cert.checkValidity();
                    }
                } catch (Exception e) {
                    OppoLog.e(TAG, "checkServerTrusted error:" + e);
                }
                // Rejection comes from this step: the platform manager's CertificateException
                // propagates to the caller, and a null platform manager is itself treated as a
                // rejection.
                if (chain != null && chain.length > 0) {
                    // the chain must also lead to a root the platform trusts
                    if (systemTrustManager == null) {
                        throw new CertificateException("checkServerTrusted no system trust manager");
                    }
                    systemTrustManager.checkServerTrusted(chain, authType);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[] {};
            }
        };
        return trustManager;
    }

    /**
     * Initialising the factory with a null KeyStore loads the platform's default trusted CAs. The
     * first X509TrustManager found is returned, or null if none exists or setup fails.
     */
    private static X509TrustManager getSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            OppoLog.e(TAG, "getSystemTrustManager exception:" + e);
        }
        return null;
    }
}
