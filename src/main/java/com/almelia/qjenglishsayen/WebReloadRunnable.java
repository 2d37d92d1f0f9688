/*
 * Loads WebActivity's static url into that activity's web view, always decoding it as GBK.
 */
package com.almelia.qjenglishsayen;

final class WebReloadRunnable implements Runnable {
	private WebActivity webActivity;

	WebReloadRunnable(WebActivity activity) {
		this.webActivity = activity;
	}

	public final void run() {
		NetUtil.loadContent(this.webActivity.webView, WebActivity.url, "GBK");
	}
}
