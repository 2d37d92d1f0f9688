/*
 * Handles a tap on a file-browser row. It resolves the row's name against the current folder,
 * records the result as the selected path, and refreshes the browser in folder or file mode. A
 * missing or unreadable path shows an access message instead.
 */
package com.almelia.qjenglishsayen;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	ListItemClickListener(FileBrowser fileBrowser) {
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileBrowser.pathEdit.clearFocus();
		FileBrowser.pathEdit.requestFocusFromTouch();
		String itemName = (String) FileBrowser.itemNames.get(position);
		String selectedPath = FileBrowser.itemPath(FileBrowser.currentDir, itemName);

		// This is recorded before the existence check, so a failed tap still replaces the previous
		// selection.
		FileBrowser.selectedPath = selectedPath;
		File file = new File(selectedPath);
		if (file.exists() && file.canRead()) {
			FileBrowser.openMode = file.isDirectory() ? "dir" : "file";
			FileBrowser.refresh();
		} else {
			DialogHelper.showInfo("不能访问：" + selectedPath, FileBrowser.context);
		}
	}
}
