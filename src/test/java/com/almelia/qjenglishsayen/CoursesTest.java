/*
 * Tests course handling end to end through the PrjLib bridge, the file dialogs and the wait tasks.
 * Results are checked as dialog messages, database rows and URLs loaded into the main web view.
 * Each test starts the app as a trial or formal install: trial runs expect the registration
 * prompt, and formal runs let the work through. Background work is started with ExcWait and
 * finished with AppHost.finishTasks before any check reads its outcome.
 */
package com.almelia.qjenglishsayen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Courses: create, import, export, split, shuffle, download. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    /**
     * The registration prompt shown on trial installs is compared whole, so any change to its text
     * breaks these tests.
     */
    private static final String PROMPT = "您需要注册为正式版才能使用该功能！\r\n您可通过 register.example 获取注册码！";
    private QjEnglish qjen;
    private final PrjLib page = new PrjLib();

    private void start(boolean formal) {
        qjen = AppHost.start(formal);
        // Adds a category row and selects it, so imported courses are filed under category 1, as
        // the "1|小学英语" part of tbKcName rows shows.
        CursorUtil.execSql("insert into tbLeibie (sLbName) values ('小学英语')");
        page.JsExc("setLb1", "1|小学英语");
    }

    private String writeGbk(String name, String text) throws Exception {
        String path = FileBrowser.getStoragePath() + "/" + name;
        FileOutputStream out = new FileOutputStream(path);
        out.write(text.getBytes("GBK"));
        out.close();
        return path;
    }

    private List<String> rows(String sql) {
        List<String> rows = new ArrayList<String>();
        Cursor cs = CursorUtil.rawQuery(CursorUtil.db, sql);
        while (cs.moveToNext()) {
            String row = "";
            for (int i = 0; i < cs.getColumnCount(); i++) {
                // Joins the columns with "|"; string concatenation turns an SQL NULL, read as a
                // null String, into "null", which the expected strings rely on.
                row += (i > 0 ? "|" : "") + cs.getString(i);
            }
            rows.add(row);
        }
        return rows;
    }

    private String newestCourse() {
        // The highest tbKcName id is taken as the course made last, which holds as long as ids
        // only grow.
        return StringUtil.intToString(CursorUtil.getMaxId("tbKcName"));
    }

    private String lastMain() {
        List<String> urls = AppHost.urls(qjen.webMain);
        return urls.get(urls.size() - 1);
    }

    /**
     * Three lines, each a word, a phonetic in brackets and a meaning, joined by CRLF with no
     * trailing line break.
     */
    private static final String THREE_WORDS = "apple ['aepl] n. 苹果\r\nbanana [be'na:ne] n. 香蕉\r\ncherry ['tferi] n. 樱桃";

    @Test
    public void createCourseTableIsForTheFormalEdition() {
        start(false);
        page.JsExcRet("CreateKcTB", "");
        assertEquals(PROMPT, AppHost.message());

        // Calling start again in the same test rebuilds the app as a formal install; the table is
        // then named tbKc_ plus the newest course id.
        start(true);
        CursorUtil.execSql("insert into tbKcName (iLbId,sKcName) values ('1','新课')");
        assertEquals("tbKc_" + newestCourse(), page.JsExcRet("CreateKcTB", ""));
        assertTrue(CursorUtil.tableExistsMain("tbKc_" + newestCourse()));
    }

    @Test
    public void importTextCourseFromTheOpenDialog() throws Exception {
        start(false);
        String path = writeGbk("words.txt", THREE_WORDS);
        page.JsExcRet("InputKc", "");
        // Taps the row by its index in itemNames, the list ListItemClickListener reads, so the
        // file must already appear in the listing.
        FileBrowser.fileList.performItemClick(null, FileBrowser.itemNames.indexOf("words.txt"), 0);
        assertEquals("words.txt", FileBrowser.pathEdit.getText().toString());
        // On a trial install, confirming the chosen file only yields the prompt, so the test
        // starts the import's wait task itself.
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(PROMPT, AppHost.message());

        PrjLib.ExcWait("wait_inputkc", "导入课程中...");
        AppHost.finishTasks();
        assertFalse(DialogHelper.progressDialog.isShowing());
        assertEquals("课程 " + path + " 导入完毕", AppHost.message());
        String id = newestCourse();
        // The row holds the id, category 1 and its name, the file name without its extension, and
        // the course table's name.
        assertEquals(id + "|1|小学英语|words|tbKc_" + id, rows("select * from tbKcName where id=" + id).get(0));
        // Each word row holds the id, word, meaning, and the phonetic without brackets, with the
        // last column left NULL.
        assertEquals(
                "[1|apple|n. 苹果|'aepl|null, 2|banana|n. 香蕉|be'na:ne|null, 3|cherry|n. 樱桃|'tferi|null]",
                rows("select * from tbKc_" + id).toString());
        assertEquals("javascript:AddKcName('" + id + " words','" + id + "')", lastMain());
    }

    @Test
    public void importSkipsEmptyLinesAndStoresXdcWordsEncrypted() throws Exception {
        start(true);
        // The blank middle line and the trailing CRLF must not become rows, which leaves exactly
        // two words.
        FileBrowser.selectedPath = writeGbk("secret.xdc", "apple ['aepl] n. 苹果\r\n\r\nbanana [b] n. 香蕉\r\n");
        PrjLib.ExcWait("wait_inputkc", "导入课程中...");
        AppHost.finishTasks();
        List<String> words = rows("select sDanci from tbKc_" + newestCourse() + " order by id");
        assertEquals(2, words.size());
        // A course imported from an .xdc file stores sDanci encrypted, so reading it back needs
        // Crypto.decrypt with Cons.getKey().
        assertEquals("apple", Crypto.decrypt(words.get(0), Cons.getKey()));
        assertEquals("banana", Crypto.decrypt(words.get(1), Cons.getKey()));
    }

    private String importCourse(String name, String text) throws Exception {
        FileBrowser.selectedPath = writeGbk(name, text);
        PrjLib.ExcWait("wait_inputkc", "导入课程中...");
        AppHost.finishTasks();
        return newestCourse();
    }

    /** OutputKc and its wait task for a course, then a button of the save dialog. */
    private void export(String id, int button) {
        page.JsExcRet("OutputKc", id + "|课程");
        PrjLib.ExcWait("wait_output", "读取课程内容...");
        AppHost.finishTasks();
        assertEquals("课程.xdc", FileBrowser.pathEdit.getText().toString());
        AppHost.click(button);
    }

    @Test
    public void exportCourseToTheChosenFile() throws Exception {
        start(false);
        page.JsExcRet("OutputKc", "1|课程");
        assertEquals(PROMPT, AppHost.message());

        start(true);
        // An empty id before the bar gives the choose-a-course message instead of an export.
        page.JsExcRet("OutputKc", "|课程");
        assertEquals("请选择课程", AppHost.message());
        String xdc = importCourse("secret.xdc", THREE_WORDS);
        String txt = importCourse("plain.txt", "date [d] n. 枣\r\negg [e] n. 蛋");
        String saved = FileBrowser.getStoragePath() + "/课程.xdc";

        export(xdc, AlertDialog.BUTTON_POSITIVE);
        assertEquals(saved + "：导出成功", AppHost.message());
        // Exported lines hold the plain word, empty brackets, the meaning and CRLF; the phonetic
        // is not written.
        assertEquals("apple[]n. 苹果\r\nbanana[]n. 香蕉\r\ncherry[]n. 樱桃\r\n", FileBrowser.readGbkFile(saved));

        // After the cancel, the .txt course is exported to the same file, and its content replaces
        // the .xdc words.
        export(xdc, AlertDialog.BUTTON_NEGATIVE);
        export(txt, AlertDialog.BUTTON_POSITIVE);
        assertEquals("date[]n. 枣\r\negg[]n. 蛋\r\n", FileBrowser.readGbkFile(saved));
    }

    @Test
    public void splitCourseIntoGroupsSharesTheWordsOut() throws Exception {
        start(true);
        FileBrowser.selectedPath = writeGbk("five.txt", THREE_WORDS + "\r\ndate [d] n. 枣\r\negg [e] n. 蛋");
        PrjLib.ExcWait("wait_inputkc", "导入课程中...");
        AppHost.finishTasks();
        String id = newestCourse();

        // A group size that is not a number is rejected with a prompt to enter a number.
        PrjLib.ExcX("KcFenzu_yes", "abc");
        assertEquals("请输入数字", AppHost.message());
        // Sets category 1, the course id, the category name and the course name as the course the
        // next steps act on.
        page.JsExcRet("SetShareValKc", "1|" + id + "|小学英语|five");
        // A size of 2 over five words makes a group of two and a group of three: the leftover word
        // joins the last group, as the checks below show.
        PrjLib.ExcX("KcFenzu_yes", "2");
        PrjLib.ExcWait("wait_KcFenzu", "课程分组中...");
        AppHost.finishTasks();
        assertEquals("课程分组完成", AppHost.message());
        String first = rows("select id from tbKcName where sKcName='five.第1组'").get(0);
        String second = rows("select id from tbKcName where sKcName='five.第2组'").get(0);
        assertEquals("[apple, banana]", rows("select sDanci from tbKc_" + first + " order by id").toString());
        assertEquals("[cherry, date, egg]", rows("select sDanci from tbKc_" + second + " order by id").toString());
    }

    @Test
    public void shuffleCourseKeepsItsWords() throws Exception {
        start(true);
        FileBrowser.selectedPath = writeGbk("fruit.txt", THREE_WORDS);
        PrjLib.ExcWait("wait_inputkc", "导入课程中...");
        AppHost.finishTasks();
        page.JsExcRet("SetShareValKc", "1|" + newestCourse() + "|小学英语|fruit");
        // Makes a copy whose name ends in _乱序; the test sorts the words because only the set of
        // words is fixed, not their order.
        PrjLib.ExcWait("wait_KcLuanxu2", "课程词汇乱序...");
        AppHost.finishTasks();
        assertEquals("课程乱序完成", AppHost.message());
        String id = rows("select id from tbKcName where sKcName='fruit_乱序'").get(0);
        List<String> words = rows("select sDanci from tbKc_" + id + " order by id");
        java.util.Collections.sort(words);
        assertEquals("[apple, banana, cherry]", words.toString());
    }

    @Test
    public void downloadCourseIsForTheFormalEdition() {
        start(false);
        // On a trial install, every step of the download flow ends at the prompt: after the
        // confirm, after wait2 once the looper has run for 500 ms, and on kcdown.
        page.JsExcRet("kcdownid", "7");
        page.JsExc("AlertKcDown1", "下载第七课？");
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        page.JsExcRet("wait2", "连接中");
        AppHost.idle(500);
        assertEquals(PROMPT, AppHost.message());
        page.JsExcRet("wait2", "连接中");
        page.JsExcRet("kcdown", "7");
        assertEquals(PROMPT, AppHost.message());

        // The course name and the pipe-separated word lines are set directly in PrjLib's shared
        // fields before the wait task runs, and the new course holds those three words.
        PrjLib.sPrjTmp1 = "水果";
        PrjLib.sPrjTmp2 = "apple [a] n. 苹果|banana [b] n. 香蕉|cherry [c] n. 樱桃";
        PrjLib.ExcWait("wait_kcdown", "课程下载中...");
        AppHost.finishTasks();
        assertEquals("课程 水果 下载完毕", AppHost.message());
        assertEquals("[apple, banana, cherry]", rows("select sDanci from tbKc_" + newestCourse() + " order by id").toString());
    }

    @Test
    public void lineShapesOfACourseFile() {
        // With brackets, the line splits into word, phonetic and meaning, and the meaning keeps
        // its inner space.
        String line = "apple ['aepl] n. 苹果";
        assertEquals("apple", StringUtil.extractByType(line, "danci"));
        assertEquals("'aepl", StringUtil.extractByType(line, "yinbiao"));
        assertEquals("n. 苹果", StringUtil.extractByType(line, "jieshi"));
        // Without brackets, the meaning loses the space after the part of speech and the phonetic
        // is empty.
        line = "banana n. 香蕉";
        assertEquals("banana", StringUtil.extractByType(line, "danci"));
        assertEquals("n.香蕉", StringUtil.extractByType(line, "jieshi"));
        assertEquals("", StringUtil.extractByType(line, "yinbiao"));
        // With neither brackets nor a part of speech, no word is found and the meaning is the text
        // after the space.
        line = "cherry 樱桃";
        assertEquals("", StringUtil.extractByType(line, "danci"));
        assertEquals("樱桃", StringUtil.extractByType(line, "jieshi"));
    }
}
