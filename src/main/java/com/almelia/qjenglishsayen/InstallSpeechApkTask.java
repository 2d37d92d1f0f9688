/*
 * Closes the dialog, passes speech.apk from the QjEnglish storage folder to
 * FileBrowser.installApk, then calls PrjLib.exit1.
 */
package com.almelia.qjenglishsayen;

final class InstallSpeechApkTask implements Runnable {
    @Override
    public final void run() {
        DialogHelper.dismissDialog();
        String apk = FileBrowser.getStoragePath() + "/QjEnglish/speech.apk";
        FileBrowser.installApk(apk);
        PrjLib.exit1();
    }
}
