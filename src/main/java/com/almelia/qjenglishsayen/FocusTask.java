/*
 * Gives input focus to the viewFocus1 view of the held QjEnglish each time this runnable runs.
 */
package com.almelia.qjenglishsayen;

final class FocusTask implements Runnable {
    private QjEnglish  english;
    
    FocusTask(QjEnglish english) {
        this.english = english;
    }
    
    public final void run(){      
        english.viewFocus1.requestFocus();
    }
}
