/*
 * Asks the server whether the "DownFy" URL is reachable, then continues with PrjLib.DownFyWait or
 * closes the dialog and reports connection failure.
 */
package com.almelia.qjenglishsayen;

final class DownFyCheckTask implements Runnable {
    @Override
    public final void run() {
        boolean ok = NetUtil.checkUrlOk("DownFy");
        if (ok) {
            PrjLib.DownFyWait();
        } else {
            DialogHelper.dismissDialog();
            DialogHelper.showInfoMessage("服务器连接失败");
        }
    }
}
