package com.branelia.net;

/**
 * Owner of the AllowAllHostnameVerifier; nothing in the app creates it.
 */
public class HttpClient2 {
}
