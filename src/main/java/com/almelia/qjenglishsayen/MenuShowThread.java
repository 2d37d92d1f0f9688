/*
 * Runs QjEnglish.MenuShow2 on its own thread instead of the caller's.
 */
package com.almelia.qjenglishsayen;

final class MenuShowThread extends Thread {
    private QjEnglish english;

    MenuShowThread(QjEnglish english) {
        this.english = english;
    }

    @Override
    public final void run() {
        english.MenuShow2();
    }
}
