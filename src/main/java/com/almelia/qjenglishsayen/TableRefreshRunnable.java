/*
 * Posted to the UI thread after a page load. It tells the adapter its data changed and hides the
 * loading text and progress bar shown during the load.
 */
package com.almelia.qjenglishsayen;

import android.view.View;

final class TableRefreshRunnable implements Runnable {
   private TableScrollListener owner;

   TableRefreshRunnable(TableScrollListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.activity.simpleAdapter.notifyDataSetChanged();
      this.owner.activity.titleView.setVisibility(View.INVISIBLE);
      this.owner.activity.progressBar.setVisibility(View.INVISIBLE);
   }
}
