/*
 * Passes QjEnglish.m_strReg to PrjLib.SoftRet02 when run.
 */
package com.almelia.qjenglishsayen;

final class RegRunnable implements Runnable {
    RegRunnable(QjEnglish english) {
    }
    
    public final void run(){
        PrjLib.SoftRet02(QjEnglish.m_strReg);
    }
}
