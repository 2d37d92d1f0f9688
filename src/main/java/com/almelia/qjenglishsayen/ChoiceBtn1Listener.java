/*
 * Handles the cancel button of the list dialog shown by DialogHelper.showListDialog. It appends
 * "_Btn1" to the shared dialogTag, passes it with extraValue to PrjLib.ExcX, then clears
 * dialogTag.
 */
package com.almelia.qjenglishsayen;

import android.content.DialogInterface;

final class ChoiceBtn1Listener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		DialogHelper.dialogTag = DialogHelper.dialogTag + "_Btn1";
		PrjLib.ExcX(DialogHelper.dialogTag, DialogHelper.extraValue, DialogHelper.dialogContext);
		DialogHelper.dialogTag = "";
	}
}
