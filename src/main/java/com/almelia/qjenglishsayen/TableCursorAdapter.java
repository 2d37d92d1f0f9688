/*
 * Binds cursor rows into a fixed row layout with eight slots and fills the first columnMode of
 * them. Each slot shows the cursor column named at the same position in the pipe-separated
 * columnNames. Its pixel width is set once in the constructor: built-in defaults come first, then
 * Width1, then Width2. Every row the adapter binds shares the one widths array, so all rows line
 * up.
 */
package com.almelia.qjenglishsayen;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows up to eight columns per row; columnMode is both the number of columns drawn and a width
 * preset selector.
 */
public class TableCursorAdapter extends SimpleCursorAdapter {
   private String settings = "";
   private int columnMode = 0;
   private String columnNames = "";
   private List fieldNames = null;
   private int[] columnWidths = new int[8];

   public TableCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags, String settings, String columnNames, int columnMode) {
      super(context, layout, cursor, from, to, flags);
      this.settings = settings;
      this.columnMode = columnMode;
      this.columnNames = columnNames;
      // Must hold at least columnMode names, or bindView() fails on the missing index.
      this.fieldNames = StringUtil.splitPipe(this.columnNames);
      // The screen width is read only here, so Width2 columns are not rescaled if the screen width
      // changes later.
      int screenWidth = DialogHelper.getScreenWidth();
      // Defaults are 30 for the first column and 80 for the rest; columnMode 1 widens column 0 to
      // 200, columnMode 2 widens column 1 to 130.
      this.columnWidths[0] = 30;
      this.columnWidths[1] = 80;
      this.columnWidths[2] = 80;
      this.columnWidths[3] = 80;
      this.columnWidths[4] = 80;
      this.columnWidths[5] = 80;
      this.columnWidths[6] = 80;
      this.columnWidths[7] = 80;
      if(this.columnMode == 1) {
         this.columnWidths[0] = 200;
      }

      if(this.columnMode == 2) {
         this.columnWidths[1] = 130;
      }

      // Each setting is applied only when its value is not the empty string; otherwise the widths
      // above stay.
      String width1 = StringUtil.getConfigValue(this.settings, "Width1");
      String width2 = StringUtil.getConfigValue(this.settings, "Width2");
      // Width1 gives absolute widths; at most eight entries, each must parse as an integer.
      if(!width1.equals("")) {
         List widths = StringUtil.splitPipe(width1);
         int size = widths.size();

         for(int i = 0; i < size; ++i) {
            // Entries past the end of the list keep their earlier widths, so "100|50" changes only
            // columns 0 and 1.
            this.columnWidths[i] = StringUtil.toInt((String)widths.get(i));
         }
      }

      // Width2 gives the column widths as percentages of the screen width.
      if(!width2.equals("")) {
         List widths = StringUtil.splitPipe(width2);
         int size = widths.size();

         // Runs after Width1, so it wins for each column it lists. Example: "50|25" on a 720-wide
         // screen gives 360 and 180.
         for(int i = 0; i < size; ++i) {
            // Multiplying before dividing means integer division truncates only once: 33 percent
            // of 720 gives 23760 / 100 = 237.
            this.columnWidths[i] = StringUtil.toInt((String)widths.get(i)) * screenWidth / 100;
         }

      }
   }

   @Override
   public final void bindView(View view, Context context, Cursor cursor) {
      // Text view i and divider i form column i; keep both arrays in the same order with eight
      // entries each, matching columnWidths.
      int[] textIds = new int[]{R.id.fld1, R.id.fld2, R.id.fld3, R.id.fld4, R.id.fld5, R.id.fld6, R.id.fld7, R.id.fld8};
      int[] dividerIds = new int[]{R.id.line1, R.id.line2, R.id.line3, R.id.line4, R.id.line5, R.id.line6, R.id.line7, R.id.line8};

      // Slots at index columnMode and above are not touched here, so their state comes from the
      // layout or from an earlier bind of the same recycled view.
      for(int i = 0; i < this.columnMode; ++i) {
         TextView textView = view.findViewById(textIds[i]);
         View divider = view.findViewById(dividerIds[i]);
         // The cast needs each text view to sit directly in a LinearLayout; the width is changed
         // on the existing params object, which is then assigned back.
         LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
         layoutParams.width = this.columnWidths[i];
         // Columns are looked up by name, not by position, so the order of columnNames decides
         // what each slot shows.
         String fieldName = (String)this.fieldNames.get(i);
         textView.setText(CursorUtil.getColumn(cursor, fieldName));
         textView.setLayoutParams(layoutParams);
         textView.setVisibility(1);
         divider.setVisibility(1);
      }

   }
}
