/*
 * Tests the file browser in three forms: the open and save dialogs built by FileBrowser, the HTML
 * listing the page gets from FileClick, and the separate FileActivity screen. Each test starts a
 * trial install and writes a small tree under QjEnglish in storage: a books folder with note.txt,
 * plus song.mp3, data.xyz and read.txt, so every icon kind appears in a listing. The dialogs are
 * driven through their buttons and list rows. Results are read from the static FileBrowser fields,
 * started intents and stored preferences.
 */
package com.almelia.qjenglishsayen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The file dialog, the HTML listing and FileActivity. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private QjEnglish qjen;
    private String home;
    private final PrjLib page = new PrjLib();

    @Before
    public void startBehindTheGate() {
        qjen = AppHost.start(false);
        home = FileBrowser.getStoragePath() + "/QjEnglish";
        // mkdirs also creates QjEnglish itself, so the writes below have a folder to go into.
        new File(home + "/books").mkdirs();
        FileBrowser.writeGbkFile(home + "/books/note.txt", "note");
        FileBrowser.writeGbkFile(home + "/song.mp3", "mp3");
        FileBrowser.writeGbkFile(home + "/data.xyz", "?");
        FileBrowser.writeGbkFile(home + "/read.txt", "read");
    }

    private int icon(ListView list, String name) {
        // Rows are found by name, so this helper does not depend on the listing's order.
        int row = FileBrowser.itemNames.indexOf(name);
        TextView view = (TextView) list.getAdapter().getView(row, null, list);
        Drawable drawable = view.getCompoundDrawables()[0];
        // Compares the resource id the left compound drawable was made from, not the image itself.
        return Shadows.shadowOf(drawable).getCreatedFromResId();
    }

    private String crumb(int i) {
        // Crumb buttons are taken to have consecutive ids starting at btnPath0, so btnPath0 + i is
        // crumb i.
        return ((Button) FileBrowser.fileList.getRootView().findViewById(R.id.btnPath0 + i)).getText().toString();
    }

    @Test
    public void openDialogListsCrumbsFoldersAndFiles() {
        page.JsExcRet("OpenFile1", "");
        List names = FileBrowser.itemNames;
        // The parent entry comes first, folders come before files, and a trailing empty name gets
        // the empty-file icon.
        assertEquals("../", names.get(0));
        int books = names.indexOf("books");
        assertTrue(books > 0 && books < names.indexOf("read.txt"));
        assertEquals("", names.get(names.size() - 1));
        assertEquals(R.drawable.folder, icon(FileBrowser.fileList, "books"));
        assertEquals(R.drawable.icon_txt, icon(FileBrowser.fileList, "read.txt"));
        assertEquals(R.drawable.icon_music, icon(FileBrowser.fileList, "song.mp3"));
        assertEquals(R.drawable.file_no, icon(FileBrowser.fileList, "data.xyz"));
        assertEquals(R.drawable.file_empty, icon(FileBrowser.fileList, ""));

        assertEquals("/", crumb(0));
        // Crumb 1 is the first path segment followed by a slash; for /sdcard/QjEnglish it reads
        // "sdcard/".
        String[] parts = home.substring(1).split("/");
        assertEquals(parts[0] + "/", crumb(1));

        // Tapping a folder opens it; tapping a file only puts its name in the path box.
        FileBrowser.fileList.performItemClick(null, books, 0);
        assertTrue(FileBrowser.itemNames.contains("note.txt"));
        FileBrowser.fileList.performItemClick(null, FileBrowser.itemNames.indexOf("note.txt"), 0);
        assertEquals("note.txt", FileBrowser.pathEdit.getText().toString());
        FileBrowser.fileList.getRootView().findViewById(R.id.btnPath1).performClick();
        // A crumb click jumps straight to that level, here the first segment below the root.
        assertEquals("/" + parts[0], FileBrowser.currentDir);

        // Cancels the first dialog and opens a new one, so the positive click below acts on
        // read.txt.
        AppHost.click(AlertDialog.BUTTON_NEGATIVE);
        page.JsExcRet("OpenFile1", "");
        FileBrowser.fileList.performItemClick(null, FileBrowser.itemNames.indexOf("read.txt"), 0);
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        Intent view = Shadows.shadowOf(qjen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals(home + "/read.txt", view.getData().getPath());

        // OpenFile1_yes also takes a path directly, without the dialog.
        PrjLib.ExcX("OpenFile1_yes", home + "/song.mp3");
        assertEquals("audio/*", Shadows.shadowOf(qjen).getNextStartedActivity().getType());
        FileBrowser.writeGbkFile(home + "/clip.mp4", "mp4");
        PrjLib.ExcX("OpenFile1_yes", home + "/clip.mp4");
        assertEquals("video/*", Shadows.shadowOf(qjen).getNextStartedActivity().getType());
        PrjLib.ExcX("OpenFile1_yes", home + "/data.xyz");
        assertEquals("*/*", Shadows.shadowOf(qjen).getNextStartedActivity().getType());
    }

    @Test
    public void saveDialogHandsItsChoiceOnOrCancels() {
        FileBrowser.defaultText = "记录.lrn";
        FileBrowser.showSaveDialog("OutputLrnLog");
        assertEquals("保存", AppHost.dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The files are counted before cancelling, so the test can see that no file was added.
        int before = new File(home).list().length;
        AppHost.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(before, new File(home).list().length);
        FileBrowser.showSaveDialog("OutputLrnLog");
        // The positive button saves under defaultText in the current folder, which is home here.
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new File(home + "/记录.lrn").exists());
    }

    /** The page's setting dialog for a folder (setimg1 or setliju1), then home chosen in the open dialog. */
    private void chooseHome(String excStr) {
        // Two positive clicks: the first confirms the setting dialog, the second confirms the open
        // dialog that follows, on home.
        page.JsExcRet("AlertOKweb", "Msg:设置,Title:设置,ExcStr:" + excStr);
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
    }

    private void writeJar(String path) {
        // mkdir creates only the last folder, which is enough because home already exists.
        new File(path).getParentFile().mkdir();
        FileBrowser.writeGbkFile(path, "jar");
    }

    @Test
    public void imageAndSentenceFolderSettings() throws Exception {
        // With no matching jar in home, choosing home gives the not-found message.
        chooseHome("setimg1");
        assertEquals(home + "：路径中不存在单词图片文件信息，请确保已经下载单词图库文件到该文件夹中？", AppHost.message());
        writeJar(home + "/img_a.jar");
        chooseHome("setimg1");
        assertEquals("单词图库路径设置成功：" + home + "/img_a.jar", AppHost.message());
        assertEquals(home + "/img_a.jar", PrjLib.GetShareVal("ImagesPath"));
        // Once a qjenglish_images subfolder holds a jar, that jar is stored instead of the one
        // directly in home.
        writeJar(home + "/qjenglish_images/img_a.jar");
        chooseHome("setimg1");
        assertEquals(home + "/qjenglish_images/img_a.jar", PrjLib.GetShareVal("ImagesPath"));

        chooseHome("setliju1");
        assertEquals(home + "：路径中不存在单词例句文件信息，请确保已经下载单词例句库文件到该文件夹中？", AppHost.message());
        writeJar(home + "/liju_a.jar");
        chooseHome("setliju1");
        assertEquals(home + "/liju_a.jar", PrjLib.GetShareVal("LijuPath"));
        writeJar(home + "/qjenglish_liju/liju_a.jar");
        chooseHome("setliju1");
        assertEquals(home + "/qjenglish_liju/liju_a.jar", PrjLib.GetShareVal("LijuPath"));
    }

    @Test
    public void htmlListingOfAFolder() {
        // The argument is a mode, a colon and a path, then a bar and a value that is carried into
        // every generated onclick.
        String html = page.JsExcRet("FileClick", "dir:" + home + "|x");
        assertTrue(html.startsWith("<table border=0"));
        String parent = FileBrowser.getParentPath(home);
        // Quotes inside the onclick handlers are HTML-escaped as &#39; so they survive inside the
        // attribute.
        assertTrue(html.contains("AndroId1.JsExcRet(&#39;FileClick&#39;,&#39;dir:" + parent + "|x&#39;);"));
        assertTrue(html.contains("<img src='file:///android_asset/html/img_dir01.png'></td><td width='90%' style='border-bottom: 1px solid #E3E3E3' onclick=\"var htm1=AndroId1.JsExcRet(&#39;FileClick&#39;,&#39;dir:" + home + "/books|x&#39;);"));
        assertTrue(html.contains("<img src='file:///android_asset/html/img_file_txt.png'></td><td width='90%' style='border-bottom: 1px solid #E3E3E3' onclick=\"AndroId1.JsExcRet(&#39;FileClick&#39;,&#39;file:" + home + "/read.txt|x&#39;)\">read.txt</td>"));
        assertTrue(html.contains("img_file_mp3.png"));
        assertTrue(html.contains("img_file_no.png"));
        assertFalse(page.JsExcRet("FileClick", "dir:/|x").contains(">../<"));

        // A missing folder returns notCanRead and shows the access message; a file returns an
        // empty string and shows its path and mode.
        assertEquals("notCanRead", page.JsExcRet("FileClick", "dir:" + home + "/none|x"));
        assertEquals("不能访问：" + home + "/none", AppHost.message());
        assertEquals("", page.JsExcRet("FileClick", "file:" + home + "/read.txt|x"));
        assertEquals(home + "/read.txt\r\nfile", AppHost.message());
    }

    @Test
    public void fileActivityBrowsesAndCloses() {
        page.JsExc("file1", "");
        // file1 starts FileActivity; the started intent is fed to a Robolectric-built activity,
        // which is then set up.
        FileActivity files = Robolectric.buildActivity(FileActivity.class, Shadows.shadowOf(qjen).getNextStartedActivity()).setup().get();
        ListView list = (ListView) files.findViewById(R.id.filedialog_listview);
        assertTrue(files.itemNames.contains("QjEnglish"));
        int row = files.itemNames.indexOf("QjEnglish");
        list.performItemClick(null, row, 0);
        assertEquals("点击第" + row + "个项目", files.getTitle().toString());
        assertEquals(home, FileActivity.currentDir);
        assertTrue(files.itemNames.contains("books"));
        list.performItemClick(null, files.itemNames.indexOf("read.txt"), 0);
        assertEquals("read.txt", files.pathEdit.getText().toString());
        files.findViewById(R.id.btnPath1).performClick();
        assertEquals("/" + home.substring(1).split("/")[0], FileActivity.currentDir);
        // Row 0 is the parent entry; from the first segment it leads to the root, where crumb 1 is
        // blank.
        list.performItemClick(null, 0, 0);
        assertEquals("/", FileActivity.currentDir);
        assertEquals("/", ((Button) files.findViewById(R.id.btnPath0)).getText().toString());
        assertEquals("", ((Button) files.findViewById(R.id.btnPath1)).getText().toString());

        files.findViewById(R.id.btnFileClose1).performClick();
        assertTrue(files.isFinishing());
        // A second instance, built without an intent, checks the other close button.
        files = Robolectric.buildActivity(FileActivity.class).setup().get();
        files.findViewById(R.id.btnFileClose2).performClick();
        assertTrue(files.isFinishing());
    }

    @Test
    public void fileNameFiltersAndParentPaths() throws Exception {
        // matchesFilter is private, so it is reached by reflection; a filter is a bar-separated
        // list of wildcard patterns.
        Method matches = FileBrowser.class.getDeclaredMethod("matchesFilter", String.class, String.class);
        matches.setAccessible(true);
        assertTrue((Boolean) matches.invoke(null, "a.txt", "*.mp3|*.txt"));
        assertFalse((Boolean) matches.invoke(null, "a.doc", "*.mp3|*.txt"));
        assertTrue((Boolean) matches.invoke(null, "a.txt", "*.txt"));
        // A top-level folder has an empty parent, not "/".
        assertEquals("", FileBrowser.getParentPath("/sdcard"));
        assertEquals("/sdcard", FileBrowser.getParentPath("/sdcard/a"));
    }
}
