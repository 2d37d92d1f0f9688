/*
 * On a list item click, moves focus back onto the activity's list view in touch mode and shows the
 * clicked position in the window title.
 */
package com.almelia.qjenglishsayen;

import android.view.View;
import android.widget.AdapterView;

final class TableItemClickListener implements AdapterView.OnItemClickListener {
   private TableActivity activity;

   TableItemClickListener(TableActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      this.activity.listView.clearFocus();
      this.activity.listView.requestFocusFromTouch();
      this.activity.setTitle("点击第" + position + "个项目");
   }
}
