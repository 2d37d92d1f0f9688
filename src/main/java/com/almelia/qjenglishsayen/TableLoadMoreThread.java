/*
 * Loads the next page of rows for the table's list view. It reads paging state from the
 * TableActivity reached through the scroll listener and rewrites the query's limit clause for the
 * current page. It then appends one map per row to the activity's rowData. pageNo is advanced
 * before the query runs, and loaded is set once a page comes back short, which stops further
 * loads.
 */
package com.almelia.qjenglishsayen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

final class TableLoadMoreThread extends Thread {
   private TableScrollListener scrollListener;
   private final String baseSql;
   private final SQLiteDatabase database;

   TableLoadMoreThread(TableScrollListener scrollListener, String baseSql, SQLiteDatabase database) {
      this.scrollListener = scrollListener;
      this.baseSql = baseSql;
      this.database = database;
   }

   @Override
   public final void run() {
      if(!this.scrollListener.activity.pageSize.equals("") && !this.scrollListener.activity.loaded) {
         int pageSize = StringUtil.toInt(this.scrollListener.activity.pageSize);
         String pageNo = this.scrollListener.activity.pageNo;
         if(pageNo.equals("")) {
            pageNo = "1";
            this.scrollListener.activity.pageNo = "1";
         }

         String baseQuery = StringUtil.substringBefore(this.baseSql, " limit");
         // The offset is pageNo times pageSize, so pageSize "20" with pageNo "1" ends the query in
         // " limit 20,20" and skips the first 20 rows. The base SQL must contain " limit";
         // otherwise substringBefore yields "" and only the limit clause remains.
         String sql = baseQuery + " limit " + StringUtil.toInt(pageNo) * StringUtil.toInt(this.scrollListener.activity.pageSize) + "," + this.scrollListener.activity.pageSize;
         int nextPage = StringUtil.toInt(pageNo) + 1;
         this.scrollListener.activity.pageNo = StringUtil.intToString(nextPage);
         Cursor cursor = CursorUtil.rawQuery(this.database, sql);
         int rowCount = 0;

         while(cursor.moveToNext()) {
            HashMap row = new HashMap();

            for(int i = 0; i < this.scrollListener.activity.columnCount; ++i) {
               String value = CursorUtil.getColumn(cursor, StringUtil.getPipePart(this.scrollListener.activity.showFields, i));
               // Values are keyed by the order of the pipe-separated showFields: tb8_fld01,
               // tb8_fld02 and so on, with the tenth column becoming tb8_fld010.
               row.put("tb8_fld0" + (i + 1), value);
            }

            this.scrollListener.activity.rowData.add(row);
            ++rowCount;
         }
         cursor.close();

         // A short page means there are no more rows to load.
         if(rowCount < pageSize) {
            this.scrollListener.activity.loaded = true;
         }
      }

   }
}
