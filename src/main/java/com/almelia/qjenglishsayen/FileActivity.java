/*
 * Shows the file browser as an Activity instead of a dialog. onCreate wires the eight crumb
 * buttons and the two close buttons to one FileNavClickListener and the list to a
 * FileItemClickListener, then lists the storage path from FileBrowser. loadDirectory rebuilds the
 * rows and the crumb texts together. navigateToCrumb and refresh both funnel back into it. The
 * static fields are shared with those listeners, and refresh acts only when kind is "dir" or
 * "file".
 */
package com.almelia.qjenglishsayen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件界面：FileBrowser 文件对话框的 Activity 形式
 */
public class FileActivity extends Activity {
    /**
     * currentDir is the directory on screen. selectedPath and kind are read by refresh, and
     * nothing in this class assigns them.
     */
    public static String currentDir = "";
    public static String selectedPath = "";
    public static String kind = "";

    EditText pathEdit = null;
    ArrayList itemNames = null;
    private ListView fileList = null;
    private final int[] crumbIds = { R.id.btnPath0, R.id.btnPath1, R.id.btnPath2, R.id.btnPath3,
            R.id.btnPath4, R.id.btnPath5, R.id.btnPath6, R.id.btnPath7 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        pathEdit = findViewById(R.id.filedialog_edittext);
        fileList = findViewById(R.id.filedialog_listview);
        FileNavClickListener navListener = new FileNavClickListener(this);
        for (int i = 0; i < crumbIds.length; i++) {
            findViewById(crumbIds[i]).setOnClickListener(navListener);
        }
        findViewById(R.id.btnFileClose1).setOnClickListener(navListener);
        findViewById(R.id.btnFileClose2).setOnClickListener(navListener);
        fileList.setOnItemClickListener(new FileItemClickListener(this));
        loadDirectory(FileBrowser.getStoragePath());
    }

    /**
     * 加载文件目录：非根目录先加返回上级，再加目录和文件，刷新面包屑
     */
    private void loadDirectory(String sPath) {
        // An empty path is treated as the root, so crumb 0 with no text still lists "/".
        currentDir = sPath.equals("") ? "/" : sPath;
        ArrayList dirNames = new ArrayList();
        ArrayList fileNames = FileBrowser.listFiles2(currentDir, dirNames);
        itemNames = new ArrayList();
        // Outside the root, "../" is row 0, so a list position indexes itemNames directly.
        // Directories come before files because they are added first.
        if (!currentDir.equals("/")) {
            itemNames.add("../");
        }
        itemNames.addAll(dirNames);
        itemNames.addAll(fileNames);
        List<HashMap<String, String>> itemMaps = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < itemNames.size(); i++) {
            HashMap<String, String> itemMap = new HashMap<String, String>();
            itemMap.put("txtv_filename", (String) itemNames.get(i));
            itemMaps.add(itemMap);
        }
        fileList.setAdapter(new FileListAdapter(this, this, itemMaps, R.layout.filelist_item,
                new String[] { "txtv_filename" }, new int[] { R.id.txtv_filename }));

        List listStr = StringUtil.splitList(currentDir, "/");
        // At the root only one crumb is filled. Elsewhere at most eight segments fit, so deeper
        // paths lose their tail segments on the buttons.
        int iCount = currentDir.equals("/") ? 1 : Math.min(listStr.size(), 8);
        // Buttons past the shown segments are blanked, so a move to a shallower folder leaves no
        // stale segments behind.
        for (int i = 0; i < crumbIds.length; i++) {
            ((Button) findViewById(crumbIds[i])).setText(i < iCount ? listStr.get(i) + "/" : "");
        }
    }

    /**
     * Joins the first n crumb texts into a path and lists it.
     */
    public void navigateToCrumb(int n) {
        String sClick = "";
        for (int j = 0; j < n; j++) {
            sClick = sClick + ((Button) findViewById(crumbIds[j])).getText().toString();
        }
        // Crumb texts end in "/", so the joined text is trimmed by one character. For example, "/"
        // plus "sdcard/" gives "/sdcard". "" and "/" are passed unchanged, and both list the root.
        loadDirectory(sClick.equals("") || sClick.equals("/") ? sClick : StringUtil.dropLastChar(sClick));
    }

    /**
     * A "dir" selection relists that folder. A "file" selection only puts the file's name into the
     * edit field and leaves the list as it is.
     */
    public void refresh() {
        if (kind.equals("dir")) {
            loadDirectory(selectedPath);
        }
        if (kind.equals("file")) {
            pathEdit.setText(new File(selectedPath).getName());
        }
    }
}
