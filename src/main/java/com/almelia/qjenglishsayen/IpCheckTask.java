/*
 * Probes a given server address by fetching its ipaddr.htm page over plain HTTP; a reply
 * containing "IP:" saves the address under "IpAddr", and any other reply, including an empty one
 * from a failed request, shows a failure message.
 */
package com.almelia.qjenglishsayen;

final class IpCheckTask implements Runnable {

    private final String ipAddress;

    IpCheckTask(String ip) {
        this.ipAddress = ip;
    }

    @Override
    public final void run() {
        String html = NetUtil.fetchGbk("http://" + ipAddress + "/vendor/ipaddr.htm");
        if (html.indexOf("IP:") >= 0) {
            AppRegistry.storeKeyValue("IpAddr", ipAddress);
            DialogHelper.showInfoMessage("Ip访问设置成功");
        } else {
            DialogHelper.showInfoMessage("Ip检测失败");
        }
        DialogHelper.dismissDialog();
    }
}
