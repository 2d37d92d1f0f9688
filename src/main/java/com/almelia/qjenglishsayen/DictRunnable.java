/*
 * Reads the Danci entry from WebActivity's intent string, escapes it for a single-quoted
 * JavaScript literal, and calls DictX2 with it in the activity's web view.
 */
package com.almelia.qjenglishsayen;

final class DictRunnable implements Runnable {
	private WebActivity webActivity;

	DictRunnable(WebActivity activity) {
		this.webActivity = activity;
	}

	public final void run() {
		String danci = StringUtil.getConfigValue(WebActivity.intentValue, "Danci");
		AppRegistry.runJs(this.webActivity.webView, "DictX2(\'" + FileBrowser.escapeJs(danci) + "\')");
	}
}
