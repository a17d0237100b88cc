/*
 * Logs each hostname being checked, then returns the decision of the default HttpsURLConnection
 * verifier. That verifier is captured once at class load, so later changes to the default do not
 * reach this class.
 */
package com.zalbero.android.net.util;

import com.zalbero.android.base.util.Log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class LoggingHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        Log.d(NetworkUtil.TAG, "verify hostname = " + hostname);
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
