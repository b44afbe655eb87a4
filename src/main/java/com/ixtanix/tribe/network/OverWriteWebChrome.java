/*
 * Forwards a WebView's loading progress to one registered listener, passing on every value except
 * 100, then lets WebChromeClient handle it as usual.
 */
package com.ixtanix.tribe.network;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class OverWriteWebChrome extends WebChromeClient {

    /**
     * setListener must be called before the page loads, because onProgressChanged calls the
     * listener without a null check.
     */
    private RefreshProgressListener listener = null;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress != 100) {
            listener.onRefresh(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    public interface RefreshProgressListener {
        public void onRefresh(int progress);
    }

    public void setListener(RefreshProgressListener listener) {
        this.listener = listener;
    }


}
