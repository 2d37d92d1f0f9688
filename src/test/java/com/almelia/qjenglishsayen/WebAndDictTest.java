/*
 * Robolectric tests drive the page bridge PrjLib.JsExcRet and WebActivity, checking which activity
 * starts, what URL or HTML reaches a web view, and which dialog or message shows. Each test gets a
 * fresh app and a local vendor server from AppHost, and the server is stopped afterwards. A
 * WebActivity is configured by its "sval1" extra, a comma-separated Key:value string. Several
 * loads only appear after AppHost.idle, so the checks wait before reading the last URL.
 */
package com.almelia.qjenglishsayen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;
import vendor.VendorServer;

/** The dictionary, the sentences and the web page window. */
@RunWith(RobolectricTestRunner.class)
public class WebAndDictTest {
    /**
     * Expected message when a feature needs the registered version, as shown after a download
     * click.
     */
    private static final String PROMPT = "您需要注册为正式版才能使用该功能！\r\n您可通过 register.example 获取注册码！";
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

    /**
     * setup() runs the activity through its start-up callbacks, so the title, buttons and first
     * load exist before any check.
     */
    private WebActivity web(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private WebActivity web(String sval1) {
        return web(new Intent(qjen, WebActivity.class).putExtra("sval1", sval1));
    }

    private Button left(WebActivity web) {
        return (Button) web.findViewById(R.id.btnWebLeft);
    }

    private Button right(WebActivity web) {
        return (Button) web.findViewById(R.id.btnWebRight);
    }

    /**
     * An empty URL list makes get(-1) throw, so this is used only after a load was expected.
     */
    private String last(WebActivity web) {
        List<String> urls = AppHost.urls(web.webView);
        return urls.get(urls.size() - 1);
    }

    @Test
    public void dictionaryWindowLooksUpTheWord() {
        // ShowDict only records the start of the dictionary window; the test builds that activity
        // from the recorded Intent. The page loads dict1.html first, and only later runs DictX2
        // with the word.
        page.JsExcRet("ShowDict", "apple");
        WebActivity web = web(Shadows.shadowOf(qjen).getNextStartedActivity());
        assertEquals("奇迹词典", web.getTitle().toString());
        AppHost.idle(100);
        assertEquals("file:///android_asset/html/dict1.html", last(web));
        AppHost.idle(400);
        assertEquals("javascript:DictX2('apple')", last(web));

        // With no word, the same page opens and the left button runs DictX() without an argument.
        page.JsExcRet("dict1", "");
        web = web(Shadows.shadowOf(qjen).getNextStartedActivity());
        AppHost.idle(500);
        assertEquals("file:///android_asset/html/dict1.html", last(web));
        left(web).performClick();
        assertEquals("javascript:DictX()", last(web));
    }

    @Test
    public void dictionaryAnswersFromSentencesThenTheServer() {
        // "pear" is answered from the sentence table even though the column is named sDcMd5;
        // "apple" comes from the server's word list; an unknown word gives the not-found text.
        CursorUtil.dbLiju.execSQL("insert into tbLiju (sDcMd5,sDcLiju) values ('pear','<li>A pear.</li><li>Two pears.</li>')");
        assertEquals("<li>A pear.</li><li>Two pears.</li>", page.JsExcRet("GetDict1", "pear"));
        assertEquals("apple n. 苹果；苹果树", page.JsExcRet("GetDict1", "apple"));
        assertEquals("查不到该单词", page.JsExcRet("GetDict1", "zzz"));

        // "Pear" finds the lower-case row. GetLijuJs gives only the first item's text, without its
        // tags.
        assertEquals("<li>A pear.</li><li>Two pears.</li>", page.JsExcRet("GetLiju", "Pear"));
        assertEquals("A pear.", page.JsExcRet("GetLijuJs", "pear"));
        // With ljLoaded cleared, GetLiju answers err(-1) with a clickable download prompt instead
        // of the stored sentences.
        CursorUtil.ljLoaded = false;
        assertEquals("err(-1) <span onclick='JsExcRet(\"AlertOKLJ\", \"\");'>未下载例句，点击下载</span>",
                page.JsExcRet("GetLiju", "pear"));
    }

    @Test
    public void sentenceAndHintDialogs() {
        page.JsExcRet("AlertWeb", "<li>A pear.</li>");
        assertEquals("单词例句", Shadows.shadowOf(AppHost.dialog()).getTitle());
        ShadowWebView dialogWeb = Shadows.shadowOf(DialogHelper.dialogWebView);
        AppHost.idle(300);
        // The dialog's HTML arrives only after the wait, so it is checked after idle.
        assertEquals("<li>A pear.</li>", dialogWeb.getLastLoadDataWithBaseURL().data);

        page.JsExcRet("AlertDc", "pear 梨");
        assertEquals("pear 梨", AppHost.message());
        // Pressing OK on the word hint moves the main page to its next game item.
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        List<String> urls = AppHost.urls(qjen.webMain);
        assertEquals("javascript:GameLrnNext()", urls.get(urls.size() - 1));
    }

    @Test
    public void webWindowFromItsConfig() {
        // Btn gives the left|right labels, ExcStr chooses what the buttons do, and URL here is
        // literal HTML. A loading placeholder is shown first and replaced after idle.
        WebActivity web = web("Title:T,Btn:左|右,ExcStr:WebShow,URL:<b>内容</b>");
        assertEquals("T", web.getTitle().toString());
        assertEquals("左", left(web).getText().toString());
        assertEquals("右", right(web).getText().toString());
        ShadowWebView shadow = Shadows.shadowOf(web.webView);
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.startsWith("<br><br>数据载入中"));
        AppHost.idle(100);
        assertEquals("<b>内容</b>", shadow.getLastLoadDataWithBaseURL().data);
        left(web).performClick();
        assertTrue(web.isFinishing());

        // Btn:no hides both buttons, yet their clicks still act: left runs DictX() and right
        // closes the window.
        web = web("Title:T,Btn:no,ExcStr:ShowDict,URL:<b>x</b>");
        assertEquals(View.INVISIBLE, left(web).getVisibility());
        assertEquals(View.INVISIBLE, right(web).getVisibility());
        left(web).performClick();
        assertEquals("javascript:DictX()", last(web));
        right(web).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void webWindowButtonsForDownloadAndRegistration() {
        WebActivity web = web("Title:T,Btn:下载|取消,ExcStr:KcDown,URL:<b>x</b>");
        page.JsExcRet("wait2", "下载中");
        left(web).performClick();
        assertEquals(PROMPT, AppHost.message());
        page.JsExcRet("wait2", "下载中");
        right(web).performClick();
        assertTrue(web.isFinishing());

        web = web("Title:T,Btn:确定|取消,ExcStr:SoftRet,URL:<b>x</b>");
        AlertDialog before = AppHost.dialog();
        left(web).performClick();
        // The click opens no dialog at once; its message appears only after the pending tasks run.
        assertSame(before, AppHost.dialog());
        AppHost.finishTasks();
        assertEquals("err", AppHost.message());
    }

    @Test
    public void configWithAUrlOfColons() {
        // Colons inside a value, as in a URL with a port, stay part of that value. The second case
        // shows the value ends at the next comma, wherever URL stands.
        String sval1 = "Title:奇迹词典,ExcStr:ShowDict1,Danci:apple,URL:http://127.0.0.1:8080/a?b=c";
        assertEquals("http://127.0.0.1:8080/a?b=c", StringUtil.getConfigValue(sval1, "URL"));
        assertEquals("ShowDict1", StringUtil.getConfigValue(sval1, "ExcStr"));
        sval1 = "URL:http://127.0.0.1:8080/a,Title:T";
        assertEquals("http://127.0.0.1:8080/a", StringUtil.getConfigValue(sval1, "URL"));
        assertEquals("T", StringUtil.getConfigValue(sval1, "Title"));
    }
}
