/*
 * Left and right buttons of WebActivity, dispatched on its static excStr. On the left button,
 * KcDown starts PrjLib.KcDown with the stored id, SoftRet starts a UrlTestThread for QjUrl plus an
 * upload payload, WebShow closes the activity, and ShowDict or ShowDict1 runs DictX(). The right
 * button always finishes the activity.
 */
package com.almelia.qjenglishsayen;

import android.view.View;

final class WebActivityClickListener implements View.OnClickListener {
	private WebActivity webActivity;

	WebActivityClickListener(WebActivity activity) {
		this.webActivity = activity;
	}

	public final void onClick(View view) {
		if (view.getId() == R.id.btnWebLeft) {
			if (WebActivity.excStr.equals("KcDown")) {
				PrjLib.KcDown(PrjLib.sKcDownId);
			}

			if (WebActivity.excStr.equals("SoftRet")) {
				String urlStr = PrjLib.QjUrl();
				String postStr = "/qjval1/?QjValX=" + AppRegistry.buildUploadPayload("UrlTest");
				new UrlTestThread(this.webActivity, urlStr + postStr).start();
			}

			if (WebActivity.excStr.equals("WebShow")) {
				this.webActivity.finish();
			}

			if (WebActivity.excStr.equals("ShowDict")) {
				AppRegistry.runJs(this.webActivity.webView, "DictX()");
			}

			if (WebActivity.excStr.equals("ShowDict1")) {
				AppRegistry.runJs(this.webActivity.webView, "DictX()");
			}
		}

		if (view.getId() == R.id.btnWebRight) {
			if (WebActivity.excStr.equals("KcDown")) {
				// dismissDialog needs an earlier showDialogWithView.
				DialogHelper.dismissDialog();
			}

			this.webActivity.finish();
		}

	}
}
