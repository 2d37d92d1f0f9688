/*
 * Handles messages on the looper of its creating thread, choosing the action from static
 * QjEnglish.sThStr at handling time, not at sending time.
 */
package com.almelia.qjenglishsayen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ThreadMessageHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
	super.handleMessage(msg);
	// 消息数据
	Bundle data = msg.getData();

	// #程序等待图标
	if (QjEnglish.sThStr.indexOf("wait_") >= 0) {
	    PrjLib.ThrWaitH(data, QjEnglish.sThStr);
	}

	if (QjEnglish.sThStr.equals("OpenUrl")) {
	    NetUtil.onOpenUrlMessage(data);
	}

    }
}
