/*
 * Click handler for the table screen's two buttons. The first-page button returns RESULT_OK with a
 * fixed strRet string to the caller and closes the activity. The next-page button only shows a
 * progress dialog through DialogHelper.
 */
package com.almelia.qjenglishsayen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class TableButtonClickListener implements View.OnClickListener {
   private TableActivity activity;

   TableButtonClickListener(TableActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The result carries the strRet extra before the activity closes. The two ids are checked
      // separately.
      if(view.getId() == R.id.firstPageButton) {
         Intent intent = new Intent();
         Bundle bundle = new Bundle();
         bundle.putString("strRet", "返回值001");
         intent.putExtras(bundle);
         this.activity.setResult(Activity.RESULT_OK, intent);
         this.activity.finish();
      }

      if(view.getId() == R.id.nextPageButton) {
         DialogHelper.showProgressWithTitle("test", "test", this.activity);
      }

   }
}
