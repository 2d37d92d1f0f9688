/*
 * Runnable that, when run, starts the QjEnglish activity from the StartActivity it was given,
 * through an explicit intent.
 */
package com.almelia.qjenglishsayen;

import android.content.Intent;

final class LaunchQjEnglishTask implements Runnable {
   private StartActivity activity;

   LaunchQjEnglishTask(StartActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      Intent intent = new Intent(this.activity, QjEnglish.class);
      this.activity.startActivity(intent);
   }
}
