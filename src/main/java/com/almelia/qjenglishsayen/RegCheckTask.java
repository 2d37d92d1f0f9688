/*
 * Runnable that checks whether the "Reg" URL responds; on success it continues with
 * PrjLib.SoftRet03, otherwise it dismisses the current dialog and offers offline registration or
 * cancel.
 */
package com.almelia.qjenglishsayen;

final class RegCheckTask implements Runnable {
    @Override
    public final void run() {
        boolean ok = NetUtil.checkUrlOk("Reg");
        if (ok) {
            PrjLib.SoftRet03();
        } else {
            DialogHelper.dismissDialog();
            DialogHelper.showButtonsDialog("服务器连接失败，您可以点击离线注册方式进入离线注册！", "连接失败",
                    "LxReg", "离线注册|取消", PrjLib.context);
        }
    }
}
