/*
 * Scroll listener that drives page-by-page loading of the table list. When the scroll state
 * changes with the last row visible and finished is not "yes", it shows the loading views if more
 * pages remain and runs a TableLoadMoreThread for the next page. It then posts refreshTask to
 * update the adapter and hide the loading views. The activity field is package-visible because the
 * load and refresh tasks reach the activity through it.
 */
package com.almelia.qjenglishsayen;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

final class TableScrollListener implements AbsListView.OnScrollListener {
   TableActivity activity;
   private final String finished;
   private final String sql;
   private final SQLiteDatabase database;
   private Runnable refreshTask;

   TableScrollListener(TableActivity activity, String finished, String sql, SQLiteDatabase database) {
      this.refreshTask = new TableRefreshRunnable(this);
      this.activity = activity;
      this.finished = finished;
      this.sql = sql;
      this.database = database;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      // Loads the next page once the list is scrolled to its last row.
      if(view.getLastVisiblePosition() == view.getCount() - 1 && !this.finished.equals("yes")) {
         this.activity.titleView = this.activity.findViewById(R.id.txtLoading);
         this.activity.progressBar = this.activity.findViewById(R.id.progressBar1);
         System.out.println("到达底部");
         // A new Handler is made each time. Created on the UI thread, it posts refreshTask back to
         // that thread's queue, so the refresh runs after this callback returns.
         this.activity.messageHandler = new Handler();
         // The loading views appear only while pages remain. Once loaded is set, a scroll to the
         // bottom still runs the load thread, which then does nothing, and the refresh just hides
         // the views.
         if(!this.activity.pageSize.equals("") && !this.activity.loaded) {
            this.activity.titleView.setVisibility(View.VISIBLE);
            this.activity.progressBar.setVisibility(View.VISIBLE);
            AppHelper.sleepQuietly(1);
         }

         // Run here on the UI thread, so rows reach the adapter's list before refreshTask tells it.
         new TableLoadMoreThread(this, this.sql, this.database).run();
         this.activity.messageHandler.post(this.refreshTask);
      }

   }
}
