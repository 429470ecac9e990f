/*
 * Checks hostnames by passing each one to the platform's default HttpsURLConnection verifier and
 * returning its answer unchanged.
 */
package dorlenia.leesrobots.com.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// 使用系统默认的主机名校验
public class NullHostNameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
