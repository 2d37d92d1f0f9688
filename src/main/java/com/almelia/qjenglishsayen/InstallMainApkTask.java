/*
 * Closes the dialog, passes QjEnglish.apk from the QjEnglish storage folder to
 * FileBrowser.installApk, then calls PrjLib.Finish.
 */
package com.almelia.qjenglishsayen;

final class InstallMainApkTask implements Runnable {
    @Override
    public final void run() {
        DialogHelper.dismissDialog();
        String apk = FileBrowser.getStoragePath() + "/QjEnglish/QjEnglish.apk";
        FileBrowser.installApk(apk);
        PrjLib.Finish();
    }
}
