package com.almelia.qjenglishsayen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public final class ColumnWidthAdapter extends SimpleAdapter {

	private String configKey;
	private int visibleColumns;
	private int[] columnWidths;
	private int[] titleViewIds;
	private int[] valueViewIds;

	public ColumnWidthAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to, String configKey, int visibleColumns) {
		super(context, data, 2130903048, from, to);
		this.configKey = "";
		this.visibleColumns = 0;
		this.columnWidths = new int[8];
		this.titleViewIds = new int[8];
		this.titleViewIds[0] = 2131361865;
		this.titleViewIds[1] = 2131361867;
		this.titleViewIds[2] = 2131361869;
		this.titleViewIds[3] = 2131361871;
		this.titleViewIds[4] = 2131361873;
		this.titleViewIds[5] = 2131361875;
		this.titleViewIds[6] = 2131361877;
		this.titleViewIds[7] = 2131361879;
		this.valueViewIds = new int[8];
		this.valueViewIds[0] = 2131361866;
		this.valueViewIds[1] = 2131361868;
		this.valueViewIds[2] = 2131361870;
		this.valueViewIds[3] = 2131361872;
		this.valueViewIds[4] = 2131361874;
		this.valueViewIds[5] = 2131361876;
		this.valueViewIds[6] = 2131361878;
		this.valueViewIds[7] = 2131361880;
		this.configKey = configKey;
		this.visibleColumns = visibleColumns;
		int screenWidth = DialogHelper.getScreenWidth();
		this.columnWidths[0] = 40;
		this.columnWidths[1] = 80;
		this.columnWidths[2] = 80;
		this.columnWidths[3] = 80;
		this.columnWidths[4] = 80;
		this.columnWidths[5] = 80;
		this.columnWidths[6] = 80;
		this.columnWidths[7] = 80;
		if (this.visibleColumns == 1) {
			this.columnWidths[0] = 200;
		}

		if (this.visibleColumns == 2) {
			this.columnWidths[1] = 130;
		}

		String width1 = StringUtil.getConfigValue(this.configKey, "Width1");
		String width2 = StringUtil.getConfigValue(this.configKey, "Width2");
		List<String> parts;
		int partCount;
		int i;
		// Width1 gives absolute pixel widths
		if (!width1.equals("")) {
			parts = StringUtil.splitPipe(width1);
			partCount = parts.size();

			for (i = 0; i < partCount; ++i) {
				this.columnWidths[i] = StringUtil.toInt((String) parts.get(i));
			}
		}

		// Width2 gives widths as percentages of the screen width
		if (!width2.equals("")) {
			parts = StringUtil.splitPipe(width2);
			partCount = parts.size();

			for (i = 0; i < partCount; ++i) {
				this.columnWidths[i] = screenWidth * StringUtil.toInt((String) parts.get(i)) / 100;
			}
		}

	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);
		View[] titleViews = new View[this.visibleColumns];
		View[] valueViews = new View[this.visibleColumns];

		int i;
		for (i = 0; i < this.visibleColumns; ++i) {
			titleViews[i] = rowView.findViewById(this.titleViewIds[i]);
			valueViews[i] = rowView.findViewById(this.valueViewIds[i]);
		}

		for (i = 0; i < this.visibleColumns; ++i) {
			View titleView = titleViews[i];
			View valueView = valueViews[i];
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
			params.width = this.columnWidths[i];
			titleView.setLayoutParams(params);
			titleView.setVisibility(1);
			valueView.setVisibility(1);
		}

		return rowView;
	}
}
