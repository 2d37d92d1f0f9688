/*
 * Applies a stored height to a view through DialogHelper.setViewHeight when run, with both values
 * read from QjEnglish's viewHgt1 and iHeight1 fields when the task is built.
 */
package com.almelia.qjenglishsayen;

import android.view.View;

final class HeightAdjustTask implements Runnable {
    private View view;
    private int height;
    
    // Takes the view and height at posting, so that two heights set in a row both apply.
    HeightAdjustTask(QjEnglish english) {
        this.view = english.viewHgt1;
        this.height = english.iHeight1;
    }
    
    public final void run(){
        DialogHelper.setViewHeight(view, height);
    }
}
