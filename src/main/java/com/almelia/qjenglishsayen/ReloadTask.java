/*
 * Runnable that only calls PrjLib.ReLoad, so a reload can be handed off as a task.
 */
package com.almelia.qjenglishsayen;

final class ReloadTask implements Runnable {
    @Override
    public final void run() {
        PrjLib.ReLoad();
    }
}
