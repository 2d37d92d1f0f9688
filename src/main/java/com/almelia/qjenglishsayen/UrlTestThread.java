/*
 * Only the network fetch runs on this thread. The dialog call is posted to the activity's UI
 * thread, because views must be touched there; result is final so the posted Runnable can capture
 * it.
 */
package com.almelia.qjenglishsayen;

/**
 * Sends the web window's UrlTest request off the UI thread and shows the reply back on it.
 */
final class UrlTestThread extends Thread {
	private final WebActivity webActivity;
	private final String url;

	UrlTestThread(WebActivity activity, String url) {
		this.webActivity = activity;
		this.url = url;
	}

	public final void run() {
		final String result = NetUtil.fetchGbk(this.url);
		this.webActivity.runOnUiThread(new Runnable() {
			public void run() {
				DialogHelper.showWebInfo(result);
			}
		});
	}
}
