package com.almelia.qjenglishsayen;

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
      // -1 is RESULT_OK; the result carries the strRet extra before the activity closes. The two
      // ids are checked separately.
      if(view.getId() == R.id.firstPageButton) {
         Intent intent = new Intent();
         Bundle bundle = new Bundle();
         bundle.putString("strRet", "\u8fd4\u56de\u503c001");
         intent.putExtras(bundle);
         this.activity.setResult(-1, intent);
         this.activity.finish();
      }

      if(view.getId() == R.id.nextPageButton) {
         DialogHelper.showProgressWithTitle("test", "test", this.activity);
      }

   }
}
