/*
 * Runnable that shows a notice that study records were restored and the app will restart, passing
 * the "ReloadB" tag to the dialog.
 */
package com.almelia.qjenglishsayen;

final class RecoverSuccessTask implements Runnable {
    @Override
    public final void run() {
        DialogHelper.showExceptionDialog("学习记录恢复成功，现在即将重新启动软件生效！", "信息提示", "ReloadB");
    }
}
