package com.almelia.qjenglishsayen;

final class HeightAdjustTask implements Runnable {
    private QjEnglish english;
    
    HeightAdjustTask(QjEnglish english) {
        this.english = english;
    }
    
    public final void run(){
        DialogHelper.setViewHeight(english.viewHgt1, english.iHeight1);
    }
}
