/*
 * Row adapter for FileActivity's list that sets an icon on each file-name view. It rebuilds the
 * entry's full path from FileActivity.currentDir and gives files a type-specific icon.
 */
package com.almelia.qjenglishsayen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Map;

final class FileListAdapter extends SimpleAdapter {
	FileListAdapter(FileActivity activity, Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, R.layout.filelist_item, from, to);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);
		TextView nameView = rowView.findViewById(R.id.txtv_filename);
		String fileName = nameView.getText().toString();
		String filePath = fileName;
		// For "/sdcard" and "a.txt" the path is "/sdcard/a.txt"; the root "/" gives "/a.txt". An
		// empty currentDir leaves the bare name, which resolves against the process working
		// directory.
		if (!FileActivity.currentDir.equals("") && !FileActivity.currentDir.equals("/")) {
			filePath = FileActivity.currentDir + "/" + fileName;
		}

		if (FileActivity.currentDir.equals("/")) {
			filePath = FileActivity.currentDir + filePath;
		}

		File file = new File(filePath);
		// Directories and missing entries get the icon chosen for an empty path.
		if (file.isFile()) {
			FileBrowser.setFileIcon(nameView, filePath);
		} else {
			FileBrowser.setFileIcon(nameView, "");
		}

		return rowView;
	}
}
