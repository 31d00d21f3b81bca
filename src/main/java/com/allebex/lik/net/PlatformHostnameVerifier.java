/*
 * Hostname checks for TLS connections, passed on to the default verifier of HttpsURLConnection.
 */
package com.allebex.lik.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HostnameVerifier that delegates to the platform's default verifier.
 */
final class PlatformHostnameVerifier implements HostnameVerifier {
    /**
     * The default is looked up on every call, so a later change of the default verifier takes
     * effect here.
     */
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
