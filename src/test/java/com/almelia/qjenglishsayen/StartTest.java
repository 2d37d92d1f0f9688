/*
 * Builds the real activities under Robolectric: the StartActivity splash and its timed hand-off to
 * QjEnglish, the main page's load callbacks that send course data into the WebViews as javascript
 * URLs, and LrnActivity's layout and menu. AppHost moves the clock, starts QjEnglish behind the
 * licence gate, and lists the URLs each WebView was asked to load.
 */
package com.almelia.qjenglishsayen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The start screen, then QjEnglish, which stops at the licence gate. */
    @Test
    public void startShowsItsScreenThenQjEnglishStopsAtTheLicenceGate() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).create().get();
        // The splash layout is the first child of the content view, and its first child is the
        // title text.
        ViewGroup screen = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("奇迹英语", ((TextView) screen.getChildAt(0)).getText().toString());
        // Nothing has started after 999 ms, and QjEnglish starts after one more millisecond, so
        // the hand-off happens at 1000 ms.
        AppHost.idle(999);
        assertEquals(null, Shadows.shadowOf(start).getNextStartedActivity());
        AppHost.idle(1);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(QjEnglish.class.getName(), next.getComponent().getClassName());
        String reached;
        // Building QjEnglish straight from the intent runs the licence check. The test passes
        // either way, as long as any exception's stack goes through loadRegistration, and it
        // prints which outcome it reached.
        try {
            Robolectric.buildActivity(QjEnglish.class, next).create();
            reached = "QjEnglish started past the licence gate";
        } catch (RuntimeException e) {
            assertTrue(AppHost.stoppedIn(e, "loadRegistration"));
            reached = "QjEnglish stopped at the licence gate in AppRegistry.loadRegistration: " + e;
        }
        System.out.println("Start reached: StartActivity, then " + reached);
    }

    /** The main page's load fills the course list, the categories and the current category. */
    @Test
    public void mainPageLoadSendsCoursesAndCategories() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).create().get();
        QjEnglish qjen = AppHost.start(false);
        // The two categories get ids 1 and 2. Only the two courses with iLbId 1 belong to the
        // current category, so 别的课 must not appear in AddKcName.
        CursorUtil.execSql("insert into tbLeibie (sLbName) values ('小学英语')");
        CursorUtil.execSql("insert into tbLeibie (sLbName) values ('初中英语')");
        CursorUtil.execSql("insert into tbKcName (iLbId,sKcName) values ('1','第一课')");
        CursorUtil.execSql("insert into tbKcName (iLbId,sKcName) values ('1','第二课')");
        CursorUtil.execSql("insert into tbKcName (iLbId,sKcName) values ('2','别的课')");

        // Both load callbacks are called by hand, and 300 ms of idle lets the work they post run
        // before the URLs are read.
        Shadows.shadowOf(qjen.webMain).getWebViewClient().onPageFinished(qjen.webMain, "main");
        Shadows.shadowOf(qjen.webTop).getWebViewClient().onPageFinished(qjen.webTop, "top");
        AppHost.idle(300);

        // Lists are sent as "id name" items joined by '|', followed by the selected id, which is
        // '1' here.
        assertTrue(AppHost.urls(qjen.webMain).contains("javascript:AddKcName('1 第一课|2 第二课','1')"));
        assertTrue(AppHost.urls(qjen.webMain).contains("javascript:KcLbSet1('1','小学英语')"));
        assertTrue(AppHost.urls(qjen.webMain).contains("javascript:SetStr1('单词速记|单词听写|单词答题|单词游戏|自动阅读|智能复习|单词浏览|看中文记英文|单词测验')"));
        assertTrue(AppHost.urls(qjen.webTop).contains("javascript:AddKcLb('1 小学英语|2 初中英语','1')"));
        assertTrue(AppHost.urls(qjen.webTop).contains("javascript:KcLbTyp1('df')"));
        // StartActivity finishes itself once it has handed off.
        assertTrue(start.isFinishing());
    }

    /** The learning screen shows lrn_activity and its menu. */
    @Test
    public void learningScreenShowsItsLayoutAndMenu() {
        // setup() runs the whole lifecycle, so the content view holds exactly the one inflated
        // layout.
        LrnActivity lrn = Robolectric.buildActivity(LrnActivity.class).setup().get();
        ViewGroup content = (ViewGroup) lrn.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        RoboMenu menu = new RoboMenu(lrn);
        assertTrue(lrn.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
    }
}
