/*
 * Handles a tap on an item of the list dialog built by showListDialog. It holds the same
 * pipe-split item array that the dialog shows, so the clicked index picks the matching text.
 */
package com.almelia.qjenglishsayen;

import android.content.DialogInterface;

final class ChoiceItemListener implements DialogInterface.OnClickListener {
	private final String[] choiceItems;

	ChoiceItemListener(String[] items) {
		this.choiceItems = items;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The item text becomes part of the command name. With tag "Menu" and item "Open", ExcX
		// receives "Menu_Open"; extraValue is always "" here because showListDialog resets it.
		DialogHelper.dialogTag = DialogHelper.dialogTag + "_" + this.choiceItems[which];
		PrjLib.ExcX(DialogHelper.dialogTag, DialogHelper.extraValue, DialogHelper.dialogContext);
		DialogHelper.dialogTag = "";
	}
}
