/*
 * Checks the database-backed page commands: learning-record backup and restore through FileBrowser
 * dialogs, log and total queries, table inspection, word and review lists, and the SQL that
 * CursorUtil.buildSelectSql builds. Each test starts the app itself. With AppHost.start(false),
 * restricted commands answer PROMPT; with start(true) they run. courseOfThree gives course 1 a
 * word table tbKc_1 with three rows, which the table and word tests query.
 */
package com.almelia.qjenglishsayen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Learning records and the database commands for the pages. */
@RunWith(RobolectricTestRunner.class)
public class RecordsAndDatabaseTest {
    /**
     * Message the restricted commands show while the gate is closed.
     */
    private static final String PROMPT = "您需要注册为正式版才能使用该功能！\r\n您可通过 register.example 获取注册码！";
    private QjEnglish qjen;
    private final PrjLib page = new PrjLib();

    /**
     * Adds course 1 under category 1 and builds tbKc_1 from three '|'-separated entries, stored
     * with ids 1 to 3 for apple, banana and cherry in that order.
     */
    private void courseOfThree() {
        CursorUtil.execSql("insert into tbKcName (iLbId,sKcName) values ('1','水果')");
        CursorUtil.createKcTable("1", "", "apple [a] n. 苹果|banana [b] n. 香蕉|cherry [c] n. 樱桃", "|");
    }

    @Test
    public void learningRecordBackupAndRestore() {
        qjen = AppHost.start(false);
        // With the gate closed, both backup and restore stop at PROMPT.
        page.JsExcRet("OutputLrnLog", "");
        assertEquals(PROMPT, AppHost.message());
        page.JsExcRet("InputLrnLog", "");
        assertEquals(PROMPT, AppHost.message());

        qjen = AppHost.start(true);
        page.JsExcRet("OutputLrnLog", "");
        // The default file name includes the current time formatted with 'ymd_', so the test
        // builds it the same way instead of fixing it.
        String name = "学习记录_" + AppHelper.formatCurrentTime("ymd_") + ".lrn";
        FileBrowser.showSaveDialog("OutputLrnLog");
        assertEquals(name, FileBrowser.pathEdit.getText().toString());
        // An empty name is refused before any file is written.
        FileBrowser.pathEdit.setText("");
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("请输入文件名", AppHost.message());
        FileBrowser.showSaveDialog("OutputLrnLog");
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        // A successful backup lands in the QjEnglish folder of storage, and its size matches the
        // database file exactly.
        String backup = FileBrowser.getStoragePath() + "/QjEnglish/" + name;
        assertEquals(backup + "：备份成功", AppHost.message());
        assertEquals(new File(CursorUtil.dbFilePath).length(), new File(backup).length());
        FileBrowser.showSaveDialog("OutputLrnLog");
        // Pointing currentDir at the backup file makes the target a file inside a file, so the
        // backup fails, and the message reports that joined path.
        FileBrowser.currentDir = backup;
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(backup + "/" + name + "：备份失败", AppHost.message());

        // A category added after the backup makes the restore visible: after restoring and
        // restarting, GetKcLb is empty again.
        CursorUtil.execSql("insert into tbLeibie (sLbName) values ('备份后')");
        // A missing source file fails without removing the live database file.
        PrjLib.ExcX("InputLrnLog_yes", backup + ".missing");
        assertEquals(backup + ".missing：学习记录恢复失败", AppHost.message());
        assertTrue(new File(CursorUtil.dbFilePath).exists());
        // Picks the backup by its index in the listing and confirms; idle(1000) lets the restore
        // finish before the success message, and its OK restarts through StartActivity.
        FileBrowser.showOpenDialog("InputLrnLog");
        FileBrowser.fileList.performItemClick(null, FileBrowser.itemNames.indexOf(name), 0);
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        AppHost.idle(1000);
        assertEquals("学习记录恢复成功，现在即将重新启动软件生效！", AppHost.message());
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        Intent restart = Shadows.shadowOf(qjen).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());

        qjen = AppHost.start(true);
        assertEquals("", page.JsExcRet("GetKcLb", ""));
    }

    @Test
    public void learningLogsAndTotals() {
        qjen = AppHost.start(false);
        // For one type and course, getlrnlog answers the row's id, its begin time and a count.
        CursorUtil.execSql("insert into tbLrnLog (sLrnTyp,iKcId,sBeginTime,sIsEnd) values ('dx','1','2019-03-10','')");
        assertEquals("id:1,sBeginTime:2019-03-10,Count:1", page.JsExcRet("getlrnlog", "LrnTyp:dx,KcId:1"));
        CursorUtil.execSql("insert into tbLrnLog (sLrnTyp,iKcId,sBeginTime,sIsEnd) values ('dx','1','2019-03-11','学习完毕')");
        // Once a later row with sIsEnd set is added, the answer is empty, although the first row
        // is unchanged.
        assertEquals("", page.JsExcRet("getlrnlog", "LrnTyp:dx,KcId:1"));

        CursorUtil.execSql("insert into tbChkLog (sChkTyp,iKcId,sKcName,iChkedNum,iRightNum,iFunshu,iLastDcId,sChkJd,iCurKcDcAtI,iChkDqNum,sBeginTime,sChkMemo)"
                + " values ('cy','1','水果',10,8,80,5,'第5题',3,2,'2019-03-10','好')");
        // testchklog joins the fields with '|' in this order: id, iChkedNum, iRightNum, iFunshu,
        // iLastDcId, iCurKcDcAtI, iChkDqNum, sChkJd, sBeginTime, sChkMemo; sChkJd comes after the
        // numbers, not in column order.
        assertEquals("1|10|8|80|5|3|2|第5题|2019-03-10|好", page.JsExcRet("testchklog", "ChkTyp:cy,KcId:1"));
        // testtitle takes a course id and formats the course name with its checked, right and
        // score values.
        assertEquals("水果：测:10，对:8，分数:80", page.JsExcRet("testtitle", "1"));

        // total1 answers six '|'-joined values, all 0 on a fresh start; setting iTotalTime to 30
        // changes only the first.
        assertEquals("0|0|0|0|0|0", page.JsExcRet("total1", ""));
        CursorUtil.execSql("update tbTotal set iTotalTime='30'");
        assertEquals("30|0|0|0|0|0", page.JsExcRet("total1", ""));
    }

    @Test
    public void tableCommands() {
        qjen = AppHost.start(false);
        courseOfThree();
        // excsql runs the given statement; no categories are seeded in this class, so the count
        // after this single insert is 1.
        page.JsExcRet("excsql", "insert into tbLeibie (sLbName) values ('自建')");
        assertEquals("1", page.JsExcRet("TbCount_tbLeibie", ""));
        // After the underscore, TbCount accepts either a table name or a full select statement.
        assertEquals("3", page.JsExcRet("TbCount_select * from tbKc_1 order by id", ""));
        // limit 1,2 skips the first row, so only ids 2 and 3 appear; the header uses the field
        // description, and each row's onclick passes two numbers, both equal to the id here.
        String html = page.JsExcRet("TbShow_select * from tbKc_1 limit 1,2", "ShowTb:yes");
        assertTrue(html.startsWith("  <table"));
        assertTrue(html.contains("<td bgcolor='#E4E4E4'  class=td_linebr noWrap>单词</td>"));
        assertTrue(html.contains("<tr id='tr_tbKc_1_2' onclick='TbClick1(2,2)'>"));
        assertTrue(html.contains("<tr id='tr_tbKc_1_3' onclick='TbClick1(3,3)'>"));
        assertFalse(html.contains("apple"));
        assertEquals("true", page.JsExcRet("TbExists_tbKc_1", ""));
        assertEquals("false", page.JsExcRet("TbExists_tbKc_2", ""));
        // recexists answers whether the named table has rows: tbKc_1 has three, and tbGet is empty
        // in this test.
        assertEquals("true", page.JsExcRet("recexists", "tbKc_1"));
        assertEquals("false", page.JsExcRet("recexists", "tbGet"));
        // fldvals finds the row where KnowFld equals KnowVal and answers that row's FindFld.
        assertEquals("n. 香蕉", page.JsExcRet("fldvals", "TbName:tbKc_1,KnowFld:sDanci,KnowVal:banana,FindFld:sJieshi"));
        assertEquals("单词", page.JsExcRet("FldDsc", "sDanci"));
        // FldDscX maps each '|'-separated field to its description, and a field without one, such
        // as sYinbiao, is left as its name.
        assertEquals("单词|词意|sYinbiao", page.JsExcRet("FldDscX", "sDanci|sJieshi|sYinbiao"));
        // The word table's columns are id, sDanci, sJieshi, sYinbiao and sVal, in that order.
        assertEquals("id|sDanci|sJieshi|sYinbiao|sVal", page.JsExcRet("GetFldName", "tbKc_1"));
        assertEquals("3", page.JsExcRet("getmaxid", "tbKc_1"));
        assertEquals("false", page.JsExcRet("BwExists", ""));
    }

    @Test
    public void wordAndReviewLists() {
        qjen = AppHost.start(false);
        courseOfThree();
        CursorUtil.dbLiju.execSQL("insert into tbLiju (sDcMd5,sDcLiju) values ('apple','英[ˈæpl] 美[ˈæpəl] <li>An apple.</li>')");
        // setcurdanci answers word, meaning and the phonetic taken from the second bracket of the
        // matching tbLiju row (ˈæpəl), not the [a] stored in the word table.
        assertEquals("apple|n. 苹果|ˈæpəl", page.JsExcRet("setcurdanci", "TbName:tbKc_1,id:1"));

        // old is two days before now, in Unix seconds; the tbGet rows get ids 1 to 5 in insertion
        // order.
        long old = Long.parseLong(AppHelper.getUnixTime()) - 2 * 86400;
        CursorUtil.execSql("insert into tbGet (iWjNum,iLstDate,iLxNum) values (1," + (old + 10) + ",3)");
        CursorUtil.execSql("insert into tbGet (iWjNum,iLstDate,iLxNum) values (1," + old + ",3)");
        CursorUtil.execSql("insert into tbGet (iWjNum,iLstDate,iLxNum) values (0," + old + ",3)");
        CursorUtil.execSql("insert into tbGet (iWjNum,iLstDate,iLxNum) values (1," + old + ",11)");
        CursorUtil.execSql("insert into tbGet (iWjNum,iLstDate,iLxNum) values (1," + AppHelper.getUnixTime() + ",3)");
        // Only rows 1 and 2 come back: row 3 has iWjNum 0, row 4 has iLxNum 11 and row 5 is
        // stamped now. Row 2 comes first because its iLstDate is 10 seconds older, and an argument
        // of 1 keeps just that row.
        assertEquals("2|1", page.JsExcRet("setfxarr", "10"));
        assertEquals("2", page.JsExcRet("setfxarr", "1"));
    }

    @Test
    public void registrationDatabaseFormalSqlResetAndTableNames() {
        qjen = AppHost.start(false);
        // excsqlsy writes to dbSyb, which is shown by reading tbWeb back from that database.
        page.JsExcRet("excsqlsy", "insert into tbWeb (sSpStr) values ('x')");
        Cursor cs = CursorUtil.dbSyb.rawQuery("select * from tbWeb", null);
        assertEquals(1, cs.getCount());
        // excsqlZS is gated: with the gate closed it shows PROMPT and inserts nothing.
        page.JsExcRet("excsqlZS", "insert into tbLeibie (sLbName) values ('正式')");
        assertEquals(PROMPT, AppHost.message());
        assertEquals("", page.JsExcRet("GetKcLb", ""));

        // showdb sends the table names, joined by '|' in the database's own order, to ShowDb once
        // the looper runs.
        page.JsExcH("showdb", "");
        AppHost.idle(0);
        List<String> urls = AppHost.urls(qjen.webMain);
        assertEquals("javascript:ShowDb('tbReg|sqlite_sequence|tbQjVal|tbyb|tbKcName|tbLeibie|tbLrnLog|tbChkLog|tbTotal|tbGet|tbWeb|android_metadata')",
                urls.get(urls.size() - 1));

        qjen = AppHost.start(true);
        page.JsExcRet("excsqlZS", "insert into tbLeibie (sLbName) values ('正式')");
        assertEquals("1 正式", page.JsExcRet("GetKcLb", ""));

        // ResetDb asks for a restart and leaves none of the files qjen01.db to qjen08.db in the
        // database folder.
        page.JsExcRet("ResetDb", "");
        assertEquals("数据库处理完毕，现在即将重新打开软件生效！", AppHost.message());
        for (int i = 1; i <= 8; i++) {
            assertFalse(new File(FileBrowser.getDatabaseDir() + "/qjen0" + i + ".db").exists());
        }
    }

    @Test
    public void selectSqlForms() {
        // Specs are comma-separated Key:value pairs; without OrderBy the query is ordered by id,
        // and a FindF/FindV pair defaults to like with % on both sides.
        assertEquals("select * from tbKc_1 order by id", CursorUtil.buildSelectSql("TbName:tbKc_1"));
        assertEquals("select * from tbKc_1 where sDanci  like '%pp%' order by id",
                CursorUtil.buildSelectSql("TbName:tbKc_1,FindF1:sDanci,FindV1:pp"));
        assertEquals("select sDanci,sJieshi from tbKc_1 where sDanci not like '%pp%' order by sDanci",
                CursorUtil.buildSelectSql("TbName:tbKc_1,Fields:sDanci|sJieshi,OrderBy:sDanci,FindF1:sDanci,FindV1:pp,Not1:not"));
        // Like1:= switches to equality and doubles the single quotes in the value, so 'it' becomes
        // '''it'''; And1:or joins the second condition with or.
        assertEquals("select * from tbKc_1 where sDanci ='''it'''or sJieshi  like '%果%' order by id",
                CursorUtil.buildSelectSql("TbName:tbKc_1,FindF1:sDanci,FindV1:'it',Like1:=,FindF2:sJieshi,FindV2:果,And1:or"));
        // PageNo counts from 0: PageSize 2 with PageNo 2 gives offset 2 × 2 = 4. Without PageNo
        // the offset is 0, and OrderBy:no drops the order clause.
        assertEquals("select * from tbKc_1 order by id limit 4,2", CursorUtil.buildSelectSql("TbName:tbKc_1,PageSize:2,PageNo:2"));
        assertEquals("select * from tbKc_1  limit 0,2", CursorUtil.buildSelectSql("TbName:tbKc_1,OrderBy:no,PageSize:2"));
        // Sql: passes a ready statement through unchanged.
        assertEquals("select id from t", CursorUtil.buildSelectSql("Sql:select id from t"));
    }
}
