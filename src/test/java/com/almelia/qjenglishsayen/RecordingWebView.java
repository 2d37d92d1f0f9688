/*
 * Robolectric shadow for WebView that adds each URL passed to loadUrl to a list before the normal
 * shadow handling runs, so tests can read back every script and page a view was given, in order.
 */
package com.almelia.qjenglishsayen;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Keeps every URL that the app loads into a web view, so that a test reads the page's side.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    final List<String> urls = new ArrayList<String>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        urls.add(url);
        super.loadUrl(url);
    }
}
