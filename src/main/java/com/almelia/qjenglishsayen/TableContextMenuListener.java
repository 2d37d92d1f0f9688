/*
 * Builds the table's long-press context menu: a fixed header title and two items with ids 0 and 1
 * in group 0. The activity argument is not kept.
 */
package com.almelia.qjenglishsayen;

import android.view.ContextMenu;
import android.view.View;

final class TableContextMenuListener implements View.OnCreateContextMenuListener {
   TableContextMenuListener(TableActivity activity) {
   }

   @Override
   public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      menu.setHeaderTitle("长按菜单-ContextMenu");
      menu.add(0, 0, 0, "弹出长按菜单0");
      menu.add(0, 1, 0, "弹出长按菜单1");
   }
}
