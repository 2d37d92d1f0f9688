/*
 * Negative button of the web-view dialog. It sends dialogTagSuffix plus "_no" with an empty value
 * to ExcX, so the default becomes "WebExc_no".
 */
package com.almelia.qjenglishsayen;

import android.content.DialogInterface;

final class NegativeExcListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		DialogHelper.dialogTagSuffix = DialogHelper.dialogTagSuffix + "_no";
		PrjLib.ExcX(DialogHelper.dialogTagSuffix, "", DialogHelper.dialogContext);
		DialogHelper.dialogTagSuffix = "";
	}
}
