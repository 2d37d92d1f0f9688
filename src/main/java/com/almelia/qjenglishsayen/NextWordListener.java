/*
 * Continue button of the word-hint dialog, which runs GameLrnNext() in the main web view through a
 * javascript: URL.
 */
package com.almelia.qjenglishsayen;

import android.content.DialogInterface;

final class NextWordListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		PrjLib.qjen.WebMain().loadUrl("javascript:GameLrnNext()");
	}
}
