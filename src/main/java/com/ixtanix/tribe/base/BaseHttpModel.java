/*
 * Base of the models that fetch over HTTP. getNetWordData sends a GET through the shared client
 * from HttpConnect, and both success and failure end in ResultNetWordData. Here ResultNetWordData
 * does nothing; subclasses override it to pass the body on. A failed request and an empty body
 * both arrive as "", so a receiver cannot tell them apart. checkNetworkState asks the system
 * connectivity service about the active network.
 */
package com.ixtanix.tribe.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixtanix.tribe.base.Interface.IBaseHttpModel;
import com.ixtanix.tribe.network.HttpConnect;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Requests a url asynchronously and hands the body to ResultNetWordData on the calling thread,
 * "" when the request fails. Subclasses override both methods and call super.
 */
public class BaseHttpModel implements IBaseHttpModel {

    @Override
    public void getNetWordData(String url, final String action) {
        HttpConnect.getClient().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset, and a null body becomes
                // "".
                ResultNetWordData(responseBody == null ? "" : new String(responseBody), action);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ResultNetWordData("", action);
            }
        });
    }

    @Override
    public void ResultNetWordData(String result, String action) {
    }

    /**
     * True when the device has a connected network.
     */
    public boolean checkNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.getApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the service returns null, which counts as offline.
        return info != null && info.isConnected();
    }
}
