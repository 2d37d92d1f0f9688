/*
 * Handles a tap in the file list. It builds the full path from FileActivity.currentDir and the
 * tapped name, records whether the path is a directory or a file in FileActivity's static state,
 * then refreshes the activity. Missing or unreadable paths show a notice instead.
 */
package com.almelia.qjenglishsayen;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
	private FileActivity fileActivity;

	FileItemClickListener(FileActivity activity) {
		this.fileActivity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.fileActivity.pathEdit.clearFocus();
		this.fileActivity.pathEdit.requestFocusFromTouch();
		String itemName = (String) this.fileActivity.itemNames.get(position);
		String selectedPath = FileBrowser.itemPath(FileActivity.currentDir, itemName);

		// The path is stored before the access check, so it holds the tapped path even when
		// refresh is skipped.
		FileActivity.selectedPath = selectedPath;
		File file = new File(selectedPath);
		if (file.exists() && file.canRead()) {
			if (file.isDirectory()) {
				FileActivity.kind = "dir";
			} else {
				FileActivity.kind = "file";
			}

			this.fileActivity.refresh();
		} else {
			DialogHelper.showInfo("不能访问：" + selectedPath, this.fileActivity);
		}

		// The title reports the zero-based row position in every case.
		this.fileActivity.setTitle("点击第" + position + "个项目");
	}
}
