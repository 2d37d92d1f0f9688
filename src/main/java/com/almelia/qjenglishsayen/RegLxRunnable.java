/*
 * Passes QjEnglish.m_strReg to PrjLib.SoftRetLx02 when run.
 */
package com.almelia.qjenglishsayen;

final class RegLxRunnable implements Runnable {
    RegLxRunnable(QjEnglish english) {
    }
    
    public final void run(){
        PrjLib.SoftRetLx02(QjEnglish.m_strReg);
    }
}
