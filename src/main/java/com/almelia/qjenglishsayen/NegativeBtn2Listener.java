/*
 * Second button of the two-button dialog. It sends dialogTag plus "_Btn2", together with
 * extraValue, to PrjLib.ExcX, then clears dialogTag.
 */
package com.almelia.qjenglishsayen;

import android.content.DialogInterface;

final class NegativeBtn2Listener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		DialogHelper.dialogTag = DialogHelper.dialogTag + "_Btn2";
		PrjLib.ExcX(DialogHelper.dialogTag, DialogHelper.extraValue, DialogHelper.dialogContext);
		DialogHelper.dialogTag = "";
	}
}
