package com.ixtanix.tribe.network;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Holds the one AsyncHttpClient that the models' requests go through.
 */
public class HttpConnect {
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static AsyncHttpClient getClient() {
        return client;
    }
}
