/*
 * Exercises the commands that contact a server, running against the local VendorServer that
 * AppHost provides, along with the registration window and the trial limits. Setup starts the app
 * with the gate closed and takes the vendor; After stops the vendor so its port does not outlive
 * the test. Most network commands are issued after wait2 shows a wait dialog, and many need idle
 * before their background work posts its message.
 */
package com.almelia.qjenglishsayen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import vendor.VendorServer;

/** Network settings, the server's pages, and the registration that stays in force. */
@RunWith(RobolectricTestRunner.class)
public class ServerAndRegistrationTest {
    private QjEnglish qjen;
    private VendorServer vendor;
    private final PrjLib page = new PrjLib();

    @Before
    public void startBehindTheGate() throws Exception {
        qjen = AppHost.start(false);
        vendor = AppHost.vendor();
    }

    @After
    public void stopVendor() {
        vendor.stop();
    }

    private String last(List<String> urls) {
        return urls.get(urls.size() - 1);
    }

    /**
     * Fills the shared input field of the open input dialog and confirms it.
     */
    private void answer(String text) {
        DialogHelper.inputField.setText(text);
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Reads the URL setting from the sval1 extra of the next started activity;
     * getNextStartedActivity removes that intent from the queue, so each call sees a new one.
     */
    private String startedUrl() {
        Intent intent = Shadows.shadowOf(qjen).getNextStartedActivity();
        return StringUtil.getConfigValue(intent.getStringExtra("sval1"), "URL");
    }

    @Test
    public void ipAddressSetting() throws Exception {
        String address = "127.0.0.1:" + vendor.port();
        page.JsExcRet("wait2", "检测中");
        page.JsExcRet("SetIpAddr", "");
        assertEquals("使用以下IP访问，设置为空则取消IP访问", Shadows.shadowOf(AppHost.dialog()).getTitle());
        answer(address);
        AppHost.idle(200);
        assertEquals("Ip访问设置成功", AppHost.message());
        assertEquals("http://" + address, page.JsExcRet("QjUrl", ""));

        // Binding port 0 picks a free port, and closing it at once leaves a port that nothing
        // listens on, so the check fails and the previous address stays.
        ServerSocket socket = new ServerSocket(0);
        int closed = socket.getLocalPort();
        socket.close();
        page.JsExcRet("wait2", "检测中");
        page.JsExcRet("SetIpAddr", "");
        answer("127.0.0.1:" + closed);
        AppHost.idle(200);
        assertEquals("Ip检测失败", AppHost.message());
        assertEquals("http://" + address, page.JsExcRet("QjUrl", ""));

        page.JsExcRet("wait2", "检测中");
        page.JsExcRet("SetIpAddr", "");
        // An empty answer clears the setting without idling, and QjUrl returns to its default.
        answer("");
        assertEquals("已经取消IP访问，恢复默认域名访问", AppHost.message());
        assertEquals("http://www.vendor.example", page.JsExcRet("QjUrl", ""));
    }

    @Test
    public void serverRefusalsAndCommands() {
        // geturlx answers false here; given an argument, it also shows the connection failure
        // message.
        assertEquals("false", page.JsExcRet("geturlx", ""));
        page.JsExcRet("geturlx", "msg");
        assertEquals("服务器连接失败！", AppHost.message());

        // ZhiLing asks for a script and runs the answer in webMain.
        page.JsExcRet("ZhiLing", "");
        answer("ShowX()");
        assertEquals("javascript:ShowX()", last(AppHost.urls(qjen.webMain)));

        // With LastNetTime three days before now, K24NetH turns NetLink from ok to err once
        // idle(50) has run.
        PrjLib.SetShareVal("NetLink", "ok");
        PrjLib.SetShareVal("LastNetTime", StringUtil.longToString(Long.parseLong(AppHelper.getUnixTime()) - 3 * 86400));
        page.JsExcRet("K24NetH", "");
        AppHost.idle(50);
        assertEquals("err", page.JsExcRet("GetShareVal_NetLink", ""));

        page.JsExcRet("wait2", "");
        // A File ending in .htm opens from the html assets with a .html ending, while the .asp
        // file goes to the server and fails.
        page.JsExcRet("OpenWeb", "Title:帮助,File:help1.htm");
        assertEquals("file:///android_asset/html/help1.html", startedUrl());
        page.JsExcRet("wait2", "");
        page.JsExcRet("OpenWeb", "Title:新闻,File:news.asp");
        assertEquals("服务器连接失败", AppHost.message());

        // openurl shows a dialog whose web view loads QjUrl plus /mx/ and the page after a delay;
        // ExcWait with OpenUrl, followed by finishTasks, then closes the progress dialog.
        page.JsExcRet("openurl", "page.asp");
        assertEquals("浏览网页", Shadows.shadowOf(AppHost.dialog()).getTitle());
        AppHost.idle(300);
        assertEquals(PrjLib.QjUrl() + "/mx/page.asp", Shadows.shadowOf(DialogHelper.dialogWebView).getLastLoadedUrl());
        PrjLib.ExcWait("OpenUrl");
        AppHost.finishTasks();
        assertFalse(DialogHelper.progressDialog.isShowing());

        // Commands and messages are paired by index, and the command name serves as the assert
        // message so a failure names it.
        String[] commands = { "ShowDcImg", "KcDownUrl", "downloadapk1", "downtts1" };
        String[] answers = { "网络连接失败", "服务器连接失败！", "服务器连接失败", "服务器连接失败" };
        for (int i = 0; i < commands.length; i++) {
            page.JsExcRet("wait2", "");
            page.JsExcRet(commands[i], "apple");
            assertEquals(commands[i], answers[i], AppHost.message());
        }
    }

    @Test
    public void downloadedSpeechEngineIsInstalled() throws Exception {
        // With speech.apk already in the QjEnglish folder, downtts1 reports the download as
        // complete; confirming starts an ACTION_VIEW install intent for that file after
        // idle(10000).
        String apk = FileBrowser.getStoragePath() + "/QjEnglish/speech.apk";
        FileBrowser.writeGbkFile(apk, "apk");
        page.JsExcRet("wait2", "");
        page.JsExcRet("downtts1", "");
        assertEquals("下载完成", Shadows.shadowOf(AppHost.dialog()).getTitle());
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("正在准备安装...\r\n\r\n", AppHost.message());
        AppHost.idle(10000);
        Intent install = Shadows.shadowOf(qjen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(apk).getPath(), install.getData().getPath());
    }

    @Test
    public void registrationWindowAndItsChecks() {
        // SoftReg01 shows the web window on menuz.html, and SoftRegStr gives the form containing
        // the regno1 field.
        page.JsExcRet("SoftReg01", "");
        AppHost.idle(0);
        assertEquals(View.VISIBLE, qjen.lay_webwin.getVisibility());
        assertEquals("file:///android_asset/html/menuz.html", last(AppHost.urls(qjen.webWin)));
        assertTrue(page.JsExcRet("SoftRegStr", "").contains("id=regno1"));

        // SoftRet02 takes four '|'-separated fields; the first is checked before the third, and
        // the code is verified only when both are present.
        page.JsExc("SoftRet02", "||13800000000|");
        assertEquals("注册码不能为空", AppHost.message());
        page.JsExc("SoftRet02", "ABC123||||");
        assertEquals("电话不能为空", AppHost.message());
        page.JsExc("SoftRet02", "ABC123||13800000000|a@b.c");
        assertEquals("注册码验证失败", AppHost.message());

        // SoftLxStr fills webWin with a form whose usrno1 value is AU followed by 14 digits.
        page.JsExcRet("SoftLxStr", "");
        String form = last(AppHost.urls(qjen.webWin));
        assertTrue(form.startsWith("javascript:LxInner('"));
        assertTrue(form.matches("(?s).*id=usrno1 value=\"AU[0-9]{14}\".*"));

        // SoftRetLx02 takes four fields, each empty one is reported in field order, and the card
        // itself is checked only when all four are filled.
        String[] values = { "|AU1|Y|Z", "C||Y|Z", "C|AU1||Z", "C|AU1|Y|", "C|AU1|Y|Z" };
        String[] answers = { "注册卡为空", "用户码为空", "验证码为空", "授权码为空", "注册卡验证失败" };
        for (int i = 0; i < values.length; i++) {
            page.JsExc("SoftRetLx02", values[i]);
            AppHost.idle(0);
            assertEquals(answers[i], AppHost.message());
        }

        page.JsExcRet("LxHelp", "");
        assertTrue(AppHost.message().startsWith("请把注册码和用户码记下"));
        page.JsExcRet("regasp", "");
        assertEquals("http://www.vendor.example/mx/reg.asp", startedUrl());
    }

    @Test
    public void trialEditionAnswers() {
        // With the gate closed, IsZsb answers false, and IsZsbMsg also shows the notice.
        assertEquals("false", page.JsExcRet("IsZsb", ""));
        assertEquals("false", page.JsExcRet("IsZsbMsg", ""));
        assertEquals("只有正式版才能操作该功能！", AppHost.message());
        // GetZsStr picks a trial notice by key.
        assertEquals("试用版只能学习每个课程前50个单词！\r\n\r\n", page.JsExcRet("GetZsStr", "s50dc"));

        page.JsExcRet("wait2", "");
        page.JsExcRet("SearchZCM", "");
        assertEquals("网络连接失败", AppHost.message());
        page.JsExcRet("wait2", "");
        page.JsExcRet("SetUsrNo", "");
        // 'anything.AU' is refused with a parameter error.
        answer("anything.AU");
        assertEquals("错误的参数", AppHost.message());
    }

    @Test
    public void trialWordLimitResetsTheLearningDatabase() {
        // the trial's licence state that loadRegistration reads past the gate
        AppRegistry.dcLimit = 2;
        AppRegistry.usrNo = Crypto.getDeviceNo();
        AppRegistry.zckNo = "SY-TRIAL";
        CursorUtil.execSql("insert into tbKcName (iLbId,sKcName) values ('1','两词')");
        CursorUtil.createKcTable("1", "", "apple [a] n. 苹果|banana [b] n. 香蕉", "|");
        // With a limit of 2, this two-word course passes both checks, so neither setlrntyp nor
        // chkck3 answers -1.
        page.JsExcRet("TbCount_tbKc_1", "");
        assertNotEquals("-1", page.JsExcRet("setlrntyp", "dx"));
        assertNotEquals("-1", page.JsExcRet("chkck3", ""));

        // A third word puts the course over the limit: chkck3 answers -1, and qjen06.db no longer
        // exists.
        CursorUtil.execSql("insert into tbKc_1 (sDanci) values ('cherry')");
        page.JsExcRet("TbCount_tbKc_1", "");
        assertEquals("-1", page.JsExcRet("chkck3", ""));
        assertFalse(new File(FileBrowser.getDatabaseDir() + "/qjen06.db").exists());
    }
}
