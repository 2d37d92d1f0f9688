/*
 * OK button of showExceptionDialog. It sends dialogTag unchanged, with no suffix and an empty
 * value, to PrjLib.ExcX, then clears it.
 */
package com.almelia.qjenglishsayen;

import android.content.DialogInterface;

final class PositiveExcListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		PrjLib.ExcX(DialogHelper.dialogTag, "", DialogHelper.dialogContext);
		DialogHelper.dialogTag = "";
	}
}
