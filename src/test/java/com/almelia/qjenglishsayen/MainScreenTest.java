/*
 * Drives the QjEnglish activity through its key handlers, its options menu and the PrjLib page
 * bridge, then checks what each command leaves behind: the javascript: URLs recorded for each web
 * view, layout heights, dialogs, toasts and started activities. Every test starts from
 * AppHost.start(false) plus two categories and three courses seeded in setup, so the ids used in
 * the expected strings are known in advance. Commands that post work to the looper need
 * AppHost.idle before their effect shows, while dialog and toast commands are asserted at once.
 */
package com.almelia.qjenglishsayen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: keys, menus, page commands and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Activity under test; categoriesAndTheCurrentCourse replaces it with a fresh start, so read
     * its views from this field each time rather than keeping them.
     */
    private QjEnglish qjen;
    /**
     * JsExcRet is the form whose string answer the tests compare; JsExc is called only for its
     * effects.
     */
    private final PrjLib page = new PrjLib();

    @Before
    public void startBehindTheGate() {
        qjen = AppHost.start(false);
        // Inserted in this order so the categories get ids 1 and 2, which the expected answers
        // such as '1 小学英语|2 初中英语' depend on.
        CursorUtil.execSql("insert into tbLeibie (sLbName) values ('小学英语')");
        CursorUtil.execSql("insert into tbLeibie (sLbName) values ('初中英语')");
        // Courses get ids 1 to 3 in insertion order, and the second and third both belong to
        // category 2, which gives the '2 第二课|3 第三课' list that changeLb expects later.
        CursorUtil.execSql("insert into tbKcName (iLbId,sKcName) values ('1','第一课')");
        CursorUtil.execSql("insert into tbKcName (iLbId,sKcName) values ('2','第二课')");
        CursorUtil.execSql("insert into tbKcName (iLbId,sKcName) values ('2','第三课')");
    }

    /**
     * Delegates to AppHost.urls; the last entry is the most recent load, which last relies on.
     */
    private List<String> urls(WebView view) {
        return AppHost.urls(view);
    }

    /**
     * Throws IndexOutOfBoundsException when the view has loaded nothing, so call it only after a
     * command that loads a URL.
     */
    private String last(WebView view) {
        List<String> urls = urls(view);
        return urls.get(urls.size() - 1);
    }

    /**
     * Rounds half up by adding 0.5 before truncating: at density 1.0, 50 dp gives (int) 50.5 = 50;
     * at density 1.5, 70 dp gives (int) 105.5 = 105.
     */
    private int px(int dp) {
        return (int) (dp * qjen.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Test
    public void backOnTheMainViewAsksAndItsOkClosesTheApp() {
        // On the main view, back is consumed and only asks for confirmation; nothing closes until
        // the positive button is pressed.
        assertTrue(qjen.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals("确认要关闭软件？", AppHost.message());
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        // The positive button swaps in a progress message, but the activity is not finishing yet;
        // the close runs only after idle(200) lets the delay pass.
        assertEquals("正在退出...\r\n\r\n", AppHost.message());
        assertFalse(qjen.isFinishing());
        AppHost.idle(200);
        // Both databases must be closed by the time the activity finishes.
        assertFalse(CursorUtil.db.isOpen());
        assertFalse(CursorUtil.dbSyb.isOpen());
        assertTrue(qjen.isFinishing());
    }

    @Test
    public void backElsewhereGoesBackInThePageAndMenuKeyOpensTheSystemMenu() {
        // With CurUiX set away from the main view, back navigates inside the page instead of
        // asking to quit.
        page.JsExcRet("CurUiX", "lrn");
        // Here back goes through dispatchKeyEvent as a down/up pair, and it reaches the page as
        // GoBack1('') in webMain.
        qjen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        qjen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:GoBack1('')", last(qjen.webMain));
        assertFalse(qjen.isFinishing());
        // Keys other than back and menu are not consumed.
        assertFalse(qjen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
        assertTrue(qjen.onKeyDown(KeyEvent.KEYCODE_MENU, null));
        assertEquals("javascript:SysMenu1();", last(qjen.webTop));

        // The options menu holds the resource item plus three items with ids 1, 2 and 3.
        RoboMenu menu = new RoboMenu(qjen);
        qjen.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_settings));
        assertEquals("编辑词汇", menu.findItem(1).getTitle());
        assertEquals("系统设置", menu.findItem(2).getTitle());
        assertEquals("测试按钮", menu.findItem(3).getTitle());
    }

    @Test
    public void viewCommandRunsItsScriptAndSetsBothHeights() {
        // A view command has the form View.script()*settings: the part before the star runs in the
        // named view as a javascript: URL, and each WebEndH or WebTopH pair sets that view's
        // height in dp; the top height is also passed to the page through SetTopHeight.
        page.JsExc("Main.ShowX()*WebEndH:50,WebTopH:70", "");
        // The height changes are posted, so idle(0) runs them before the layout params are read.
        AppHost.idle(0);
        assertEquals("javascript:ShowX()", last(qjen.webMain));
        assertEquals("javascript:SetTopHeight(70)", last(qjen.webTop));
        assertEquals(px(50), qjen.webEnd.getLayoutParams().height);
        assertEquals(px(70), qjen.webTop.getLayoutParams().height);

        // Each name prefix routes the script to its own view, and index i pairs a name with its
        // view, so the two arrays must stay in the same order.
        String[] views = { "Top", "End", "Win", "Menu", "Menu1" };
        WebView[] webs = { qjen.webTop, qjen.webEnd, qjen.webWin, qjen.webMenu, qjen.webMenu1 };
        for (int i = 0; i < views.length; i++) {
            page.JsExc(views[i] + ".Go" + i + "()", "");
            assertEquals("javascript:Go" + i + "()", last(webs[i]));
        }

        // The H form is driven with a Main. prefix too, and its URL is checked only after the
        // queued work runs.
        page.JsExcH("Main.TbSave()", "");
        AppHost.idle(0);
        assertEquals("javascript:TbSave()", last(qjen.webMain));
    }

    @Test
    public void unknownViewNameRunsNothing() {
        // Counts the loads on the two views a script would most likely reach; an unknown prefix
        // must add none to either.
        int before = urls(qjen.webMain).size() + urls(qjen.webTop).size();
        try {
            page.JsExc("Side.Go()", "");
        } catch (NullPointerException e) {
            // the bridge hands the error back to the page
        }
        assertEquals(before, urls(qjen.webMain).size() + urls(qjen.webTop).size());
    }

    @Test
    public void screenCommandsAct() {
        // tophgt is followed directly by a dp value; setting 105 and then 60 shows that the height
        // is replaced, not added to.
        page.JsExc("tophgt105", "");
        AppHost.idle(0);
        assertEquals(px(105), qjen.webTop.getLayoutParams().height);
        page.JsExc("tophgt60", "");
        AppHost.idle(0);
        assertEquals(px(60), qjen.webTop.getLayoutParams().height);

        // The second argument carries the text for toast and wait1.
        page.JsExc("toast", "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        // wait1 shows a ProgressDialog, and waitend dismisses that same dialog object.
        page.JsExc("wait1", "载入中");
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        page.JsExc("waitend", "");
        assertFalse(wait.isShowing());

        // file1 starts FileActivity; Robolectric records the intent instead of launching it.
        page.JsExc("file1", "");
        Intent started = Shadows.shadowOf(qjen).getNextStartedActivity();
        assertEquals(FileActivity.class.getName(), started.getComponent().getClassName());

        // The menu is made visible by hand so that hidemenu has something to hide; hiding it also
        // calls menuback() in webEnd.
        qjen.webMenu.setVisibility(View.VISIBLE);
        page.JsExc("hidemenu", "");
        AppHost.idle(0);
        assertEquals(View.INVISIBLE, qjen.webMenu.getVisibility());
        assertEquals("javascript:menuback()", last(qjen.webEnd));

        // finish takes the same delayed exit path as the back-key confirmation.
        page.JsExc("finish", "");
        assertEquals("正在退出...\r\n\r\n", AppHost.message());
        AppHost.idle(200);
        assertTrue(qjen.isFinishing());
    }

    @Test
    public void menuToggleShowsThenHidesTheMenu() {
        // The same command toggles the menu: the first call shows it and sends SetMenuShow(1), the
        // second hides it and sends SetMenuShow(0).
        page.JsExc("Menu.Load()*MenuShow2:yes", "");
        AppHost.idle(0);
        assertEquals(View.VISIBLE, qjen.webMenu.getVisibility());
        assertEquals("javascript:SetMenuShow(1)", last(qjen.webMain));
        page.JsExc("Menu.Load()*MenuShow2:yes", "");
        AppHost.idle(0);
        assertEquals(View.INVISIBLE, qjen.webMenu.getVisibility());
        // Checked with contains rather than last, so later loads in webMain do not affect the
        // check.
        assertTrue(urls(qjen.webMain).contains("javascript:SetMenuShow(0)"));
    }

    @Test
    public void webWindowShowsItsPageAndHides() {
        // ShowWebWin is static; after the looper runs, the window is visible, the title is in
        // txt_title1 and webWin has loaded the URL.
        PrjLib.ShowWebWin("file:///android_asset/html/menuz.html", "软件注册");
        AppHost.idle(0);
        assertEquals(View.VISIBLE, qjen.lay_webwin.getVisibility());
        assertEquals("软件注册", ((TextView) qjen.findViewById(R.id.txt_title1)).getText().toString());
        assertEquals("file:///android_asset/html/menuz.html", last(qjen.webWin));
        // hidewebwin is checked without idling, so it takes effect at once.
        page.JsExc("hidewebwin", "");
        assertEquals(View.INVISIBLE, qjen.lay_webwin.getVisibility());
    }

    @Test
    public void categoriesAndTheCurrentCourse() {
        // GetKcLb answers 'id name' pairs joined by '|' in id order, taken from the categories
        // seeded in setup.
        assertEquals("1 小学英语|2 初中英语", page.JsExcRet("GetKcLb", ""));
        // Fires onPageFinished on webTop by hand, since no real page loads here; idle(300) lets
        // any delayed work it schedules run before the list commands.
        Shadows.shadowOf(qjen.webTop).getWebViewClient().onPageFinished(qjen.webTop, "top");
        AppHost.idle(300);

        // KcLbSelect opens a list dialog in which item 1 is the second category.
        page.JsExcRet("KcLbSelect", "");
        AlertDialog list = AppHost.dialog();
        assertEquals("2 初中英语", Shadows.shadowOf(list).getItems()[1]);
        int before = urls(qjen.webTop).size();
        // Pressing OK without picking an item sends nothing to webTop.
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(before, urls(qjen.webTop).size());
        page.JsExcRet("KcLbSelect", "");
        Shadows.shadowOf(AppHost.dialog()).clickOnItem(1);
        assertEquals("javascript:KcLbCur1('2 初中英语')", last(qjen.webTop));
        // A WebActivity is opened with a title and a URL in sval1; KcLbSelect1 then answers into
        // that activity's webView, and item 2 of its list is '0 所有课程'.
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(qjen, WebActivity.class).putExtra("sval1", "Title:T,URL:<b>x</b>")).setup().get();
        page.JsExcRet("KcLbSelect1", "");
        Shadows.shadowOf(AppHost.dialog()).clickOnItem(2);
        assertEquals("javascript:KcLbCur1('0 所有课程')", last(web.webView));

        // setLb1 takes 'id|name' and passes both parts to KcLbSet1 as quoted arguments.
        page.JsExc("setLb1", "2|初中英语");
        assertEquals("javascript:KcLbSet1('2','初中英语')", last(qjen.webMain));
        // After category 2 and course 3 are stored, changeLb 2 lists that category's courses with
        // 3 marked as current and sends the same call to both webMain and webTop.
        page.JsExcRet("SetShareValKc", "2|3|初中英语|第三课");
        page.JsExc("changeLb", "2");
        assertEquals("javascript:AddKcName('2 第二课|3 第三课','3')", last(qjen.webMain));
        assertEquals("javascript:AddKcName('2 第二课|3 第三课','3')", last(qjen.webTop));

        // After a fresh start, reflashlb still yields the course list and category stored earlier,
        // so those values outlive the activity.
        qjen = AppHost.start(false);
        page.JsExc("reflashlb", "");
        assertTrue(urls(qjen.webMain).contains("javascript:AddKcName('2 第二课|3 第三课','3')"));
        assertEquals("javascript:KcLbSet1('2','初中英语')", last(qjen.webMain));
    }

    @Test
    public void pageDialogs() {
        page.JsExcRet("Alert", "注意");
        assertEquals("注意", AppHost.message());
        // AlertOK reads Msg, Title and ExcStr pairs; with ExcStr DcGame, its OK button runs
        // GameBegin1() in webMain.
        page.JsExcRet("AlertOK", "Msg:内容,Title:标题,ExcStr:DcGame");
        assertEquals("标题", Shadows.shadowOf(AppHost.dialog()).getTitle());
        assertEquals("内容", AppHost.message());
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("javascript:GameBegin1();", last(qjen.webMain));
        page.JsExcRet("AlertOKweb", "Msg:网页,Title:标题2,ExcStr:x");
        assertEquals("网页", AppHost.message());

        // The message follows the underscore in the command name, and the argument holds 'yes|no'
        // scripts; the button pressed picks which one runs in webMain.
        page.JsExcRet("confirm_确定吗", "Yes()|No()");
        assertEquals("确定吗", AppHost.message());
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("javascript:Yes()", last(qjen.webMain));
        // confirm1 reads Msg and Btn from the command name, and Btn gives the positive and
        // negative labels split on '|'.
        page.JsExcRet("confirm1_Msg:再问,Btn:是|否", "Yes()|No()");
        assertEquals("是", AppHost.dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        AppHost.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("javascript:No()", last(qjen.webMain));

        // wait2 shows its text followed by two CRLF pairs; wait2end closes that dialog, and the
        // same holds for wait2x.
        page.JsExcRet("wait2", "稍等");
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("稍等\r\n\r\n", AppHost.message());
        page.JsExcRet("wait2end", "");
        assertFalse(wait.isShowing());
        page.JsExcRet("wait2x", "处理中");
        wait = ShadowDialog.getLatestDialog();
        page.JsExcRet("wait2end", "");
        assertFalse(wait.isShowing());

        // mainmenu3 lists four items, each sending its own code to MenuLrn; the loop reopens the
        // list before every click after the first.
        page.JsExcRet("mainmenu3", "");
        String[] codes = { "mu_xxbz", "mu_kfzx", "mu_xtsz", "mu_gbrj" };
        for (int i = 0; i < codes.length; i++) {
            if (i > 0) {
                page.JsExcRet("mainmenu3", "");
            }
            Shadows.shadowOf(AppHost.dialog()).clickOnItem(i);
            assertEquals("javascript:MenuLrn('" + codes[i] + "')", last(qjen.webMain));
        }

        page.JsExcRet("AppInfo", "");
        assertEquals("版本信息", Shadows.shadowOf(AppHost.dialog()).getTitle());
        page.JsExcRet("pubtest", "");
        assertEquals("0", AppHost.message());
    }

    @Test
    public void pageGameAndTitleCommands() {
        // Title and game commands each map to one fixed script: the title goes to webTop through a
        // sval1 variable, and the game moves and shots go to webMain.
        page.JsExcRet("TopTitle", "第一课");
        assertEquals("javascript:var sval1=\"第一课\"; SetTitle1(sval1,'back');", last(qjen.webTop));
        page.JsExcRet("GameLeft", "");
        assertEquals("javascript:GameMove('left')", last(qjen.webMain));
        page.JsExcRet("GameRight", "");
        assertEquals("javascript:GameMove('right')", last(qjen.webMain));
        page.JsExcRet("GameShoot", "");
        assertEquals("javascript:GameShoot()", last(qjen.webMain));
    }
}
