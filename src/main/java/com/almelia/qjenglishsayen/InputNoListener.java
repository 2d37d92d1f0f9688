/*
 * Negative button of the text-input dialog. It sends dialogTagSuffix plus "_no", together with the
 * text box's current contents, to PrjLib.ExcX, then clears the suffix.
 */
package com.almelia.qjenglishsayen;

import android.content.DialogInterface;

final class InputNoListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		DialogHelper.dialogTagSuffix = DialogHelper.dialogTagSuffix + "_no";
		String input = DialogHelper.inputField.getText().toString();
		PrjLib.ExcX(DialogHelper.dialogTagSuffix, input, DialogHelper.dialogContext);
		DialogHelper.dialogTagSuffix = "";
	}
}
