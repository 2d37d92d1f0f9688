/*
 * When a dialog's positive button is clicked, passes the current key with a "_yes" suffix and the
 * selected path to PrjLib.ExcX.
 */
package com.almelia.qjenglishsayen;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	PositiveClickListener(FileBrowser fileBrowser) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		PrjLib.ExcX(FileBrowser.excKey + "_yes", FileBrowser.selectedPath, FileBrowser.context);
	}
}
