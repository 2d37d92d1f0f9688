/*
 * Positive button of the web-view dialog. It sends dialogTagSuffix plus "_yes" with an empty value
 * to ExcX, so the default becomes "WebExc_yes".
 */
package com.almelia.qjenglishsayen;

import android.content.DialogInterface;

final class WebYesListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		DialogHelper.dialogTagSuffix = DialogHelper.dialogTagSuffix + "_yes";
		PrjLib.ExcX(DialogHelper.dialogTagSuffix, "", DialogHelper.dialogContext);
		DialogHelper.dialogTagSuffix = "";
	}
}
