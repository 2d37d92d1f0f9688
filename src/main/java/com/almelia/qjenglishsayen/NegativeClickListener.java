/*
 * When a dialog's negative button is clicked, passes the current key with a "_no" suffix and the
 * selected path to PrjLib.ExcX.
 */
package com.almelia.qjenglishsayen;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
	NegativeClickListener(FileBrowser fileBrowser) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		PrjLib.ExcX(FileBrowser.excKey + "_no", FileBrowser.selectedPath, FileBrowser.context);
	}
}
