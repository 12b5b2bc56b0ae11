package com.calteto.royalclub;

import android.content.Context;
import android.webkit.WebView;

/**
 * Object that the payment page can reach as "AndroidInterface"; no page calls a member of it yet.
 */
public class JavaScriptInterface {
    private final WebView webView;
    private final Context context;

    /**
     * Both references live as long as this object does, so it keeps the WebView and its context
     * alive.
     */
    public JavaScriptInterface(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }
}
