/*
 * Adapter for table-style rows that have up to eight field cells, each with a divider, and that
 * sets the width of each cell shown. Widths start from defaults: 40 px for the first column and 80
 * for the others, adjusted when only one or two columns show. They are then overridden by
 * pipe-separated entries read through StringUtil from the config string: Width1 gives pixels and
 * Width2 gives percentages of DialogHelper's cached screen width. getView resizes only the first
 * visibleColumns cells of every row it returns.
 */
package com.almelia.qjenglishsayen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public final class ColumnWidthAdapter extends SimpleAdapter {

	/**
	 * Config string that the Width1 and Width2 entries are read from.
	 */
	private String configKey;
	/**
	 * Number of leading cells that getView sizes. It must be between 0 and 8, the length of the id
	 * and width arrays.
	 */
	private int visibleColumns;
	/**
	 * Pixel width per column. It is filled once in the constructor and reused for every row.
	 */
	private int[] columnWidths;
	private int[] fieldViewIds;
	private int[] dividerViewIds;

	public ColumnWidthAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to, String configKey, int visibleColumns) {
		super(context, data, R.layout.layout_table_row, from, to);
		this.configKey = "";
		this.visibleColumns = 0;
		this.columnWidths = new int[8];
		this.fieldViewIds = new int[8];
		this.fieldViewIds[0] = R.id.fld1;
		this.fieldViewIds[1] = R.id.fld2;
		this.fieldViewIds[2] = R.id.fld3;
		this.fieldViewIds[3] = R.id.fld4;
		this.fieldViewIds[4] = R.id.fld5;
		this.fieldViewIds[5] = R.id.fld6;
		this.fieldViewIds[6] = R.id.fld7;
		this.fieldViewIds[7] = R.id.fld8;
		this.dividerViewIds = new int[8];
		this.dividerViewIds[0] = R.id.line1;
		this.dividerViewIds[1] = R.id.line2;
		this.dividerViewIds[2] = R.id.line3;
		this.dividerViewIds[3] = R.id.line4;
		this.dividerViewIds[4] = R.id.line5;
		this.dividerViewIds[5] = R.id.line6;
		this.dividerViewIds[6] = R.id.line7;
		this.dividerViewIds[7] = R.id.line8;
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
		// A single column gets 200 px in its first cell. Two columns widen only the second cell to
		// 130 and leave the first at 40.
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

			// The list may hold at most eight entries, one per array slot. A shorter list leaves
			// later columns at their defaults; for example, "60|120" sets cells 0 and 1 only.
			for (i = 0; i < partCount; ++i) {
				this.columnWidths[i] = StringUtil.toInt(parts.get(i));
			}
		}

		// Width2 gives widths as percentages of the screen width
		if (!width2.equals("")) {
			parts = StringUtil.splitPipe(width2);
			partCount = parts.size();

			for (i = 0; i < partCount; ++i) {
				// This runs after Width1, so a percentage wins wherever both lists give a column.
				// Integer division truncates: a screen 1080 px wide with "35" gives 1080*35/100 =
				// 378.
				this.columnWidths[i] = screenWidth * StringUtil.toInt(parts.get(i)) / 100;
			}
		}

	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);
		View[] fieldViews = new View[this.visibleColumns];
		View[] dividerViews = new View[this.visibleColumns];

		int i;
		// Lookups run on every call, recycled rows included, so each row gets the current widths
		// again.
		for (i = 0; i < this.visibleColumns; ++i) {
			fieldViews[i] = rowView.findViewById(this.fieldViewIds[i]);
			dividerViews[i] = rowView.findViewById(this.dividerViewIds[i]);
		}

		for (i = 0; i < this.visibleColumns; ++i) {
			View fieldView = fieldViews[i];
			View dividerView = dividerViews[i];
			// The cast requires every fld view to sit directly inside a LinearLayout in
			// layout_table_row.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fieldView.getLayoutParams();
			params.width = this.columnWidths[i];
			fieldView.setLayoutParams(params);
			fieldView.setVisibility(1);
			dividerView.setVisibility(1);
		}

		return rowView;
	}
}
