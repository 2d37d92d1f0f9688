/*
 * Shuts down in order: a possible K24 network sync, PrjLib.ValEnd, exit1, closing the dialog, then
 * finish on PrjLib.qjen.
 */
package com.almelia.qjenglishsayen;

final class ExitTask implements Runnable {
    @Override
    public final void run() {
        NetUtil.fetchK24Config();
        PrjLib.ValEnd();
        PrjLib.exit1();
        DialogHelper.dismissDialog();
        PrjLib.qjen.finish();
    }
}
