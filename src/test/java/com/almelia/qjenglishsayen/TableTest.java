/*
 * Tests TableActivity, which lists rows of a database table as set by its "sval1" extra. That
 * extra is key:value text naming the table, the fields joined by '|', widths, the header, a search
 * and paging. Before each test a five-word course table, tbKc_1, is built with
 * CursorUtil.createKcTable, splitting on '|'. Each test opens TableActivity from QjEnglish for a
 * result and reads rows by asking the adapter for their views. The paging test reads the
 * activity's rowData and loaded fields and fires the scroll listener by hand.
 */
package com.almelia.qjenglishsayen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The table viewer, TableActivity. */
@RunWith(RobolectricTestRunner.class)
public class TableTest {
    private QjEnglish qjen;

    @Before
    public void startBehindTheGate() {
        qjen = AppHost.start(false);
        CursorUtil.execSql("insert into tbKcName (iLbId,sKcName) values ('1','水果')");
        // The assertions show sDanci holds the word ("cherry") and sJieshi the text after the
        // bracketed part ("n. 樱桃").
        CursorUtil.createKcTable("1", "", "apple [a] n. 苹果|banana [b] n. 香蕉|cherry [c] n. 樱桃|date [d] n. 枣|egg [e] n. 蛋", "|");
    }

    /** Starts TableActivity for a result from QjEnglish, as QjEnglish.onActivityResult expects. */
    private TableActivity table(String sval1) {
        Intent intent = new Intent(qjen, TableActivity.class).putExtra("sval1", sval1);
        // The intent recorded on QjEnglish's shadow is the one that builds the activity, so its
        // result can be handed back to QjEnglish.
        qjen.startActivityForResult(intent, 1);
        return Robolectric.buildActivity(TableActivity.class, Shadows.shadowOf(qjen).getNextStartedActivity()).setup().get();
    }

    private View row(TableActivity table, int i) {
        // A null convertView makes the adapter build a fresh row on every call.
        return table.listView.getAdapter().getView(i, null, table.listView);
    }

    private String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int width(View view) {
        // Reads the width the activity set in the layout params, not a measured width.
        return view.getLayoutParams().width;
    }

    @Test
    public void tableShowsItsFieldsWithLabels() {
        TableActivity table = table("TbName:tbKc_1,ShowFld:sDanci|sJieshi");
        TextView label1 = (TextView) table.findViewById(R.id.lab1);
        TextView label2 = (TextView) table.findViewById(R.id.lab2);
        // Known fields get their labels, and the unused third label is GONE. Without Width1 the
        // widths are 40 and 130, and rows use the same widths as their labels.
        assertEquals("单词", label1.getText().toString());
        assertEquals("词意", label2.getText().toString());
        assertEquals(View.VISIBLE, label2.getVisibility());
        assertEquals(View.GONE, table.findViewById(R.id.lab3).getVisibility());
        assertEquals(40, width(label1));
        assertEquals(130, width(label2));
        // With no PageSize, all five rows are listed.
        assertEquals(5, table.listView.getAdapter().getCount());
        View row = row(table, 2);
        assertEquals("cherry", cell(row, R.id.fld1));
        assertEquals("n. 樱桃", cell(row, R.id.fld2));
        assertEquals(130, width(row.findViewById(R.id.fld2)));

        // Clicking an item and choosing a context item each set the title. The context menu has
        // two items.
        table.listView.performItemClick(null, 2, 0);
        assertEquals("点击第2个项目", table.getTitle().toString());
        ContextMenuBuilder menu = new ContextMenuBuilder(table);
        table.listView.createContextMenu(menu);
        assertEquals(2, menu.size());
        assertEquals("弹出长按菜单1", menu.getItem(1).getTitle().toString());
        table.onContextItemSelected(menu.getItem(1));
        assertEquals("点击了长按菜单里面的第1个项目", table.getTitle().toString());

        // The next-page button shows a ProgressDialog.
        table.findViewById(R.id.nextPageButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    /** The options menu's 编辑词汇 opens the current course's table, and its result comes back. */
    @Test
    public void editMenuItemOpensTheCurrentCourseAndAnswersItsHost() {
        ShadowActivity host = Shadows.shadowOf(qjen);
        // Menu item 1 with no course chosen shows a prompt and starts nothing.
        host.clickMenuItem(1);
        assertEquals("请选择课程", AppHost.message());
        assertNull(host.getNextStartedActivity());

        // After SetShareValKc stores a course whose first field is 1, menu item 1 opens tbKc_1
        // with request code 1.
        new PrjLib().JsExcRet("SetShareValKc", "1|1|小学英语|水果");
        host.clickMenuItem(1);
        ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals("TbName:tbKc_1", started.intent.getStringExtra("sval1"));
        TableActivity table = Robolectric.buildActivity(TableActivity.class, started.intent).setup().get();
        assertEquals(5, table.listView.getAdapter().getCount());

        // The first-page button finishes the table with RESULT_OK. Passing that result back
        // through receiveResult makes QjEnglish show the returned value.
        table.findViewById(R.id.firstPageButton).performClick();
        assertTrue(table.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(table);
        host.receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("返回值：返回值001", AppHost.message());
    }

    @Test
    public void widthsHeadAndFind() {
        TableActivity table = table("TbName:tbKc_1,ShowFld:sDanci|sJieshi,Width1:100|50");
        // Width1 values are used directly as pixel widths.
        assertEquals(100, width(table.findViewById(R.id.lab1)));
        assertEquals(50, width(row(table, 0).findViewById(R.id.fld2)));

        int screen = DialogHelper.getScreenWidth();
        table = table("TbName:tbKc_1,ShowFld:sDanci|sJieshi,Width1:100|50,Width2:50|25");
        // With Width2 present, its values are percentages of the screen width. On a 320-pixel
        // screen, 50 would give 160 and 25 would give 80.
        assertEquals(screen * 50 / 100, width(table.findViewById(R.id.lab1)));
        assertEquals(screen * 25 / 100, width(row(table, 0).findViewById(R.id.fld2)));

        // ShowHead:no hides the labels. FindF1 names the field and FindV1 the text to look for,
        // and "pp" leaves only apple.
        table = table("TbName:tbKc_1,ShowFld:sDanci|sJieshi,ShowHead:no,FindF1:sDanci,FindV1:pp");
        assertEquals(View.GONE, table.findViewById(R.id.lab1).getVisibility());
        assertEquals(1, table.listView.getAdapter().getCount());
        assertEquals("apple", cell(row(table, 0), R.id.fld1));

        // With Like1:like, "e" matches four rows, every word except banana.
        table = table("TbName:tbKc_1,ShowFld:sDanci|sJieshi,FindF1:sDanci,FindV1:e,Like1:like");
        assertEquals(4, table.listView.getAdapter().getCount());
    }

    private void scrollToEnd(TableActivity table) {
        ListView list = table.listView;
        // Measuring and laying out at a fixed size gives the list real child views, so the
        // listener can see that the last row is in view.
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        int before = table.rowData.size();
        boolean wasLoaded = table.loaded;
        // SCROLL_STATE_IDLE is what triggers loading the next page. The added rows are already in
        // rowData when the listener returns, unless every page has been loaded.
        Shadows.shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // the page is in the list before its refresh is posted
        assertTrue(wasLoaded || table.rowData.size() > before);
        // Running the posted refresh lets the adapter count include the new rows.
        AppHost.idle(0);
    }

    @Test
    public void pagesLoadOnScrollingToTheEnd() throws Exception {
        // PageSize:2 loads 2 rows, then 4. The third scroll adds the last row and sets loaded, and
        // after that further scrolls add nothing. The progress bar is hidden again after each
        // load.
        TableActivity table = table("TbName:tbKc_1,ShowFld:sDanci|sJieshi,PageSize:2");
        assertEquals(2, table.listView.getAdapter().getCount());
        scrollToEnd(table);
        assertEquals(4, table.listView.getAdapter().getCount());
        assertEquals("date", cell(row(table, 3), R.id.fld1));
        assertEquals(View.INVISIBLE, table.findViewById(R.id.progressBar1).getVisibility());
        scrollToEnd(table);
        assertEquals(5, table.listView.getAdapter().getCount());
        assertTrue(table.loaded);
        scrollToEnd(table);
        assertEquals(5, table.listView.getAdapter().getCount());
    }

    @Test
    public void cursorModeShowsEightFields() {
        CursorUtil.execSql("insert into tbChkLog (sChkTyp,iKcId,sKcName,iChkedNum,iRightNum,iFunshu,sChkJd) values ('cy','1','水果',10,8,80,'完')");
        // Cursor:yes fills all eight fields from a cursor. The first insert gets id 1, and in this
        // mode the first field is 30 pixels wide.
        TableActivity table = table("TbName:tbChkLog,Cursor:yes,ShowFld:id|sChkTyp|iKcId|sKcName|iChkedNum|iRightNum|iFunshu|sChkJd");
        assertEquals(1, table.listView.getAdapter().getCount());
        View row = row(table, 0);
        assertEquals("1", cell(row, R.id.fld1));
        assertEquals("水果", cell(row, R.id.fld4));
        assertEquals("完", cell(row, R.id.fld8));
        assertEquals(View.VISIBLE, row.findViewById(R.id.fld8).getVisibility());
        assertEquals(30, width(row.findViewById(R.id.fld1)));
    }
}
