/*
 * Runnable that runs NetUtil.fetchK24Config; scheduleNetSync posts it with a delay.
 */
package com.almelia.qjenglishsayen;

final class NetSyncTask implements Runnable {
    @Override
    public final void run() {
        NetUtil.fetchK24Config();
    }
}
