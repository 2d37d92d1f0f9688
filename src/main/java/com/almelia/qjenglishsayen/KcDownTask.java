/*
 * Runnable wrapper that calls PrjLib.KcDown with the id held in PrjLib.sKcDownId.
 */
package com.almelia.qjenglishsayen;

final class KcDownTask implements Runnable {
    @Override
    public final void run() {
        PrjLib.KcDown(PrjLib.sKcDownId);
    }
}
