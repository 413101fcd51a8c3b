/*
 * Checks HTTPS host names by handing each hostname and session to the default verifier that
 * HttpsURLConnection holds at call time, so its answer always matches that default.
 */
package com.branelia.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier{
	
	final HttpClient2 owner;
	
	AllowAllHostnameVerifier(HttpClient2 owner){
		this.owner = owner;
	}
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
