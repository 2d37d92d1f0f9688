/*
 * Runs one background job chosen by the static QjEnglish.sThStr when started; the constructor
 * ignores its argument.
 */
package com.almelia.qjenglishsayen;

final class BackgroundTaskThread extends Thread {
    BackgroundTaskThread(QjEnglish english) {
    }

    @Override
    public final void run() {
	if (QjEnglish.sThStr.indexOf("wait_") >= 0) {
	    PrjLib.ThrWait(QjEnglish.sThStr);
	}

	if (QjEnglish.sThStr.equals("OpenUrl")) {
	    NetUtil.loadNetConfig();
	}


    }
}
