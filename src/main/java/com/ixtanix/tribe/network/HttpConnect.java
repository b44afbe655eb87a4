/*
 * One static AsyncHttpClient, built when the class loads, that every model's request goes through.
 * Its subclass changes only how each request's HTTP context is built.
 */
package com.ixtanix.tribe.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Holds the one AsyncHttpClient that the models' requests go through.
 */
public class HttpConnect {
    /**
     * Static and shared, so any setting made on it, such as timeouts or headers, applies to every
     * request.
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        /** Each request gets its own context: HttpClient keeps a request's connection there, so
         *  requests running at once must not share one. */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
                Context context) {
            // BasicHttpContext takes the client's context as its parent. Attributes set there
            // still read through, but each request writes into its own child context.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
                    contentType, responseHandler, context);
        }
    };

    public static AsyncHttpClient getClient() {
        return client;
    }
}
