/*
 * Hides both web menu views of the given QjEnglish when run, leaving them laid out but not drawn.
 */
package com.almelia.qjenglishsayen;

import android.view.View;

final class HideMenuRunnable implements Runnable {
    private QjEnglish  english;
    
    HideMenuRunnable(QjEnglish english) {
        this.english = english;
    }
    
    public final void run(){
        english.webMenu.setVisibility(View.INVISIBLE);
        english.webMenu1.setVisibility(View.INVISIBLE);
    }
}
