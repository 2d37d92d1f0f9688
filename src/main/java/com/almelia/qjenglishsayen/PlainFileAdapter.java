/*
 * Row adapter for FileBrowser's list that sets file icons. It differs from FileListAdapter in
 * three ways: it reads FileBrowser.currentDir, it paints the list white, and it gives blank names
 * the "file_empty" icon.
 */
package com.almelia.qjenglishsayen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Map;

final class PlainFileAdapter extends SimpleAdapter {
	PlainFileAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, R.layout.filelist_item, from, to);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView = super.getView(position, convertView, parent);
		TextView nameView = itemView.findViewById(R.id.txtv_filename);
		String fileName = nameView.getText().toString();
		// This colours the parent list, not the row, and repeats on every getView call.
		parent.setBackgroundColor(Color.WHITE);
		String filePath = fileName;
		// "/sdcard" and "a.txt" give "/sdcard/a.txt", the root gives "/a.txt", and an empty
		// currentDir keeps the bare name.
		if (!FileBrowser.currentDir.equals("") && !FileBrowser.currentDir.equals("/")) {
			filePath = FileBrowser.currentDir + "/" + fileName;
		}

		if (FileBrowser.currentDir.equals("/")) {
			filePath = FileBrowser.currentDir + filePath;
		}

		File file = new File(filePath);
		// A blank name is checked before the file test, so it always receives "file_empty".
		if (!fileName.equals("")) {
			if (file.isFile()) {
				FileBrowser.setFileIcon(nameView, filePath);
			} else {
				FileBrowser.setFileIcon(nameView, "");
			}
		} else {
			FileBrowser.setFileIcon(nameView, "file_empty");
		}

		return itemView;
	}
}
