/*
 * Shows a database table in a ListView with at most eight columns, driven by a settings string
 * from StringUtil.getSvalExtra (DbStr, Cursor, ShowFld, ShowHead, PageNo, PageSize, Width1,
 * Width2). In the default mode every row is copied into rowData as maps keyed tb8_fld01 to
 * tb8_fld08, the cursor is closed, and ColumnWidthAdapter binds them to the fld views. With Cursor
 * "yes" the open cursor goes to TableCursorAdapter instead, and header labels and widths are left
 * untouched. Both modes attach the same item-click, context-menu and scroll listeners, and the
 * scroll listener receives the mode, SQL and database.
 */
package com.almelia.qjenglishsayen;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TableActivity extends Activity {

    ListView listView = null; // 视图列表
    private Button firstPageButton = null; // 首页按钮
    private Button nextPageButton = null; // 下一页按钮

    private SimpleCursorAdapter cursorAdapter = null;
    SimpleAdapter simpleAdapter = null;
    /**
     * Holds one HashMap per result row, filled in onCreate before the adapter is built; only the
     * default mode uses it.
     */
    ArrayList rowData = new ArrayList();
    /**
     * Capped at 8 because the layout has exactly eight lab, labx and fld views.
     */
    int columnCount = 0;
    // 标题
    TextView titleView = null;
    ProgressBar progressBar = null;
    /**
     * Taken from the PageNo setting, or "1" when it is absent.
     */
    String pageNo = "";
    String showFields = "";
    boolean loaded = false;
    String pageSize = "";
    Handler messageHandler;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
	// The title shows the id of the chosen long-press menu item.
	setTitle("点击了长按菜单里面的第" + item.getItemId() + "个项目");
	return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_table);
	// 获取参数
	String sValExtra = StringUtil.getSvalExtra(this);
	// 按钮设置
	firstPageButton = findViewById(R.id.firstPageButton);
	nextPageButton = findViewById(R.id.nextPageButton);

	firstPageButton.setOnClickListener(new TableButtonClickListener(this));
	nextPageButton.setOnClickListener(new TableButtonClickListener(this));
	// 数据库
	String dbname = StringUtil.getConfigValue(sValExtra, "DbStr");
	// #打开数据库
	SQLiteDatabase sdb = CursorUtil.getDb(dbname);
	// 构造列表Sql
	String sSql = CursorUtil.buildSelectSql(sValExtra);
	String sCursor = StringUtil.getConfigValue(sValExtra, "Cursor");
	// In cursor mode the SQL comes from buildSelectWithFields and every result column is shown.
	// The adapter is built from the first eight names in sShowFlds, so that list must have at
	// least eight entries.
	if (sCursor.equals("yes")) {
	    // 游标模式
	    sSql = CursorUtil.buildSelectWithFields(sValExtra);
	}

	// 获取数据库结果集
	Cursor cursor = CursorUtil.rawQuery(sdb, sSql);
	// 结果集的所有栏位
	String sFlds = CursorUtil.columnNamesJoined(cursor);
	// 获取显示栏位
	String sShowFlds = StringUtil.getConfigValue(sValExtra, "ShowFld");
	// #游标模式固定为显示字段
	if (sShowFlds.equals("") || sCursor.equals("yes")) {
	    // With no ShowFld setting, or in cursor mode, all columns of the result are shown.
	    sShowFlds = sFlds;
	}
	// #设置栏位数目
	columnCount = StringUtil.countOccurrences(sShowFlds, "|");
	// #超过8个为上限
	if (columnCount > 8) {
	    // Only the first eight fields are kept, matching the layout's eight column views.
	    sShowFlds = StringUtil.firstEightFields(sShowFlds, 8);
	    columnCount = 8;
	}

	showFields = sShowFlds;
	// 是否显示头部
	String sShowHead = StringUtil.getConfigValue(sValExtra, "ShowHead");

	// 当前页面
	String sPageNo = StringUtil.getConfigValue(sValExtra, "PageNo");
	// Without a PageNo setting the first page is assumed.
	if (sPageNo.equals("")) {
	    sPageNo = "1";
	}
	pageNo = sPageNo;
	// 行数
	pageSize = StringUtil.getConfigValue(sValExtra, "PageSize");
	// 查找listview
	listView = findViewById(R.id.listview);

	// 非游标模式的step1
	if (!sCursor.equals("yes")) {
	    // 每列的列宽
	    int[] widthAll = new int[8];
	    // 列宽的另一种设置方式，百分比
	    int iWid = DialogHelper.getScreenWidth();
	    // 列宽的单位是pixel
	    widthAll[0] = 40;
	    // Defaults are in pixels: 40 for the first column and 80 for the rest. One column widens
	    // the first to 200; two columns widen the second to 130.
	    widthAll[1] = 80;
	    widthAll[2] = 80;
	    widthAll[3] = 80;
	    widthAll[4] = 80;
	    widthAll[5] = 80;
	    widthAll[6] = 80;
	    widthAll[7] = 80;
	    // #一个列
	    if (columnCount == 1) {
		widthAll[0] = 200;
	    }
	    // #两个列
	    if (columnCount == 2) {
		widthAll[1] = 130;
	    }
	    // 列宽参数
	    String sWidth1 = StringUtil.getConfigValue(sValExtra, "Width1");
	    String sWidth2 = StringUtil.getConfigValue(sValExtra, "Width2");
	    // 固定宽度 width1
	    if (!sWidth1.equals("")) {
		// Width1 lists pixel widths in column order, e.g. "60|120" sets the first two columns and
		// leaves the rest at their defaults.
		List list = StringUtil.splitPipe(sWidth1);
		// 重置宽度
		int iSum = list.size();
		for (int ix = 0; ix < iSum; ix++) {
		    int iVal = StringUtil.toInt((String) list.get(ix));
		    widthAll[ix] = iVal;
		}
	    }
	    // 宽度百分比 width2
	    if (!sWidth2.equals("")) {
		List list = StringUtil.splitPipe(sWidth2);
		// 重置宽度
		int iSum = list.size();
		for (int ix = 0; ix < iSum; ix++) {
		    int iVal = StringUtil.toInt((String) list.get(ix));
		    // Width2 is applied after Width1, so it wins. Integer division truncates, e.g. 33 on a
		    // 1080-pixel screen gives 35640 / 100 = 356.
		    widthAll[ix] = (iVal * iWid) / 100;
		}
	    }
	    // 标题设置
	    if (!sShowHead.equals("no")) {
		// #默认设为8个列显示
		int[] labs = { R.id.lab1, R.id.lab2, R.id.lab3, R.id.lab4,
			R.id.lab5, R.id.lab6, R.id.lab7, R.id.lab8 };
		// Headers are filled for the shown columns unless ShowHead is "no".
		int[] labsx = { R.id.labx1, R.id.labx2, R.id.labx3, R.id.labx4,
			R.id.labx5, R.id.labx6, R.id.labx7, R.id.labx8 };

		// 标题
		for (int ix = 0; ix < columnCount; ix++) {
		    // Each header shows CursorUtil.fieldLabel of its field name and takes that column's
		    // width.
		    String sCol1 = StringUtil.getPipePart(sShowFlds, ix);
		    sCol1 = CursorUtil.fieldLabel(sCol1);
		    // #标题内容
		    TextView labView = findViewById(labs[ix]);
		    // #列宽设置语句
		    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) labView
			    .getLayoutParams();
		    layoutParams.width = widthAll[ix];
		    labView.setLayoutParams(layoutParams);
		    // #显示标题
		    labView.setText(sCol1);
		    // 设置显示标题
		    labView.setVisibility(1);
		    findViewById(labsx[ix]).setVisibility(1);
		}
	    } // 标题结束

	    // step2 读取记录，创建rowData
	    while (cursor.moveToNext()) {
		// Keys run from tb8_fld01 up to tb8_fld0N for N shown columns, matching the colData array
		// built below.
		HashMap dataX = new HashMap();
		for (int ix = 0; ix < columnCount; ix++) {
		    String sColumn = StringUtil.getPipePart(sShowFlds, ix);
		    String sVal = CursorUtil.getColumn(cursor, sColumn);
		    dataX.put("tb8_fld0" + (ix + 1), sVal);
		}
		this.rowData.add(dataX);
	    }
	    // Every value is already copied into rowData, so the cursor can be closed before the
	    // adapter exists.
	    cursor.close();

	    // step3 simpleAdapter, 映射栏位数目
	    int[] aimps = { R.id.fld1, R.id.fld2, R.id.fld3, R.id.fld4,
		    R.id.fld5, R.id.fld6, R.id.fld7, R.id.fld8 };

	    // Both arrays are sized to columnCount, so only the first columnCount fld views are bound.
	    String colData[] = new String[columnCount];
	    for (int ix = 0; ix < columnCount; ix++) {
		colData[ix] = "tb8_fld0" + (ix + 1);
	    }

	    int[] colOne = new int[columnCount];
	    for (int ix = 0; ix < columnCount; ix++) {
		colOne[ix] = aimps[ix];
	    }

	    /* 数据来源 每行数据的样式布局 栏位 */
	    this.simpleAdapter = new ColumnWidthAdapter(this, this.rowData,
		    R.layout.layout_table_row, colData, colOne, sValExtra,
		    columnCount);
	    listView.setAdapter(this.simpleAdapter);
	}// end 非游标模式

	// 游标模式 cursor step1
	if (sCursor.equals("yes")) {
	    // 显示的字段数目
	    List list = StringUtil.splitPipe(sShowFlds);
	    // 创建游标列表
	    cursorAdapter = new TableCursorAdapter(this, R.layout.layout_table_row,
		    cursor, new String[] { (String) list.get(0),
			    (String) list.get(1), (String) list.get(2),
			    (String) list.get(3), (String) list.get(4),
			    (String) list.get(5), (String) list.get(6),
			    (String) list.get(7) }, new int[] { R.id.fld1,
			    R.id.fld2, R.id.fld3, R.id.fld4, R.id.fld5,
			    R.id.fld6, R.id.fld7, R.id.fld8 },
		    0, sValExtra,
		    sShowFlds, columnCount);
	    // 显示到列表
	    listView.setAdapter(cursorAdapter);
	}

	// 单击事件处理
	listView.setOnItemClickListener(new TableItemClickListener(this));
	// 对整个listview进行长按
	listView.setOnCreateContextMenuListener(new TableContextMenuListener(this));
	// 滚动序列
	listView.setOnScrollListener(new TableScrollListener(this, sCursor,
		sSql, sdb));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.table, menu);
	return true;
    }
}
