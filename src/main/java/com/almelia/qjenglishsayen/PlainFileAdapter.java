package com.almelia.qjenglishsayen;

import android.content.Context;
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
		TextView countView = itemView.findViewById(R.id.txtv_filename);
		String fileName = countView.getText().toString();
		parent.setBackgroundColor(-1);
		String filePath = fileName;
		if (!FileBrowser.currentDir.equals("") && !FileBrowser.currentDir.equals("/")) {
			filePath = FileBrowser.currentDir + "/" + fileName;
		}

		if (FileBrowser.currentDir.equals("/")) {
			filePath = FileBrowser.currentDir + filePath;
		}

		File file = new File(filePath);
		if (!fileName.equals("")) {
			if (file.isFile()) {
				FileBrowser.setFileIcon(countView, filePath);
			} else {
				FileBrowser.setFileIcon(countView, "");
			}
		} else {
			FileBrowser.setFileIcon(countView, "file_empty");
		}

		return itemView;
	}
}
