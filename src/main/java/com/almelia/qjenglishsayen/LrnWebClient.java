/*
 * Watches page loads in a WebView. Each finished load posts an LrnPageLogTask on a Handler for the
 * calling thread, so LstKcLbLog on the held QjEnglish runs about 300 ms later.
 */
package com.almelia.qjenglishsayen;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LrnWebClient extends WebViewClient {
	QjEnglish english;
	
    LrnWebClient(QjEnglish english) {
        super();
        this.english=english;
    }
    
    public final void onPageFinished(final WebView webview, final String s) {
        super.onPageFinished(webview, s);
        // A new task is posted for every finished load, so each reload triggers its own call.
        new Handler().postDelayed(new LrnPageLogTask(this), 300L);
    }
    
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
    }

}
