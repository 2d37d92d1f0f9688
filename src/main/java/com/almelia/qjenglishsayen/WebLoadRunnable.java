/*
 * Loads the web-view dialog's page again from DialogHelper's static web view, address and
 * encoding.
 */
package com.almelia.qjenglishsayen;

final class WebLoadRunnable implements Runnable {
	public final void run() {
		NetUtil.loadContent(DialogHelper.dialogWebView, DialogHelper.webUrl, DialogHelper.webEncoding);
	}
}
