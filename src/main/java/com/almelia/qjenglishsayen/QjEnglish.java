/*
 * Hosts six WebViews (main, top, bottom, pop-up window and two menus) and exposes a new PrjLib
 * object to each page as "AndroId1". ExcJsMain takes a command string and a value and stores them
 * in the static sHdlStr and sHdlVal. It then either sends a "Window.script" command to the named
 * WebView as a javascript: URL, or runs the matching native step; ExcJsMainHdl hands the whole
 * command to runHdl instead. UI work is posted through handler, which is created in onCreate and
 * so runs on the UI thread; inputs go through shared fields such as iHeight1, viewHgt1 and
 * viewFocus1, set just before posting. Categories and courses are read from tbLeibie and tbKcName,
 * joined with pipes, pushed into the top and main pages, and the current choices are recorded in
 * PrjLib statics.
 */
package com.almelia.qjenglishsayen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * 程序主界面
 */
public class QjEnglish extends Activity implements TextToSpeech.OnInitListener {
    // 按钮
    private Button btn_suji = null;
    // 主网页控件
    WebView webMain = null;
    WebView webTop = null;
    WebView webEnd = null;
    WebView webWin = null;
    WebView webMenu = null;
    WebView webMenu1 = null;
    
    // 布局控件
    public LinearLayout lay_webwin = null;
    
    private TextView txt_title1 = null;
    
    // 调整高度的变量
    public int iHeight1 = 0;
    public View viewHgt1 = null;
    public View viewFocus1 = null;

    // 定时器变量
    public int iTimeX = 0;

    /**
     * Each runnable is built once with this activity and posted through handler when needed;
     * height changes instead get a new HeightAdjustTask per SetHeight call.
     */
    Runnable runHideMenu = new HideMenuRunnable(this);
    Runnable runReg = new RegRunnable(this);
    Runnable runRegLx = new RegLxRunnable(this);
    Runnable runHdl = new MsgHandleTask(this);
    Runnable runUi = new MenuToggleTask(this);
    Runnable runFocus = new FocusTask(this);

    /**
     * Created partway through onCreate, so ExcJsMain, SetHeight, SetFocus and MenuShow2 need
     * onCreate to have reached that step before they post anything.
     */
    public ThreadMessageHandler handler;

    ValueCallback mUploadMessage;
    
    /**
     * 静态字符串
     */
    public static String sThStr = "";
    /**
     * These are static and overwritten on every ExcJsMain or ExcJsMainHdl call, so anything
     * reading them sees only the latest command; sThStr above is likewise overwritten by ExcThr
     * and read by BackgroundTaskThread and ThreadMessageHandler.
     */
    public static String sHdlStr = "";
    public static String sHdlVal = "";
    public static String m_strReg = "";

    /**
     * 改变课程类别
     */
    public void ChangeLb() {
	// The category-to-name table comes from AppRegistry.getVal02, looked up under "kc_" plus the
	// category, e.g. sHdlVal "3" reads key "kc_3". When that string is empty the value stays "".
	// The result is passed to LstKc1 with "yes" so both the main and top pages are refreshed.
	String kcall=AppRegistry.getVal02();
	String sKcName="";
	if(!kcall.equals("")){
	    sKcName=StringUtil.getConfigValue(kcall,"kc_"+sHdlVal);
	}
	LstKc1(sHdlVal,sKcName,"yes");
    }
    
    /**
     * 绑定监听器
     */
    public void ComListener1() {
	btn_suji.setOnClickListener(new SujiClickListener(this));
    }
    

    /**
     * 设置控件
     */
    public void ComSet1() {
	// 按钮
	btn_suji = findViewById(R.id.btn_suji);
        // 主界面
	webMain = findViewById(R.id.webMain);
	webTop = findViewById(R.id.webTop);
	webEnd = findViewById(R.id.webEnd);
	webWin = findViewById(R.id.webWin);
	webMenu = findViewById(R.id.webMenu);
	webMenu1 = findViewById(R.id.webMenu1);
	
	// 布局控件
	lay_webwin = findViewById(R.id.lay_webwin);
	
	// 标题
	txt_title1 = findViewById(R.id.txt_title1);
    }

    /**
     * 设置样式
     */
    public void ComStyle1() {
	// 按钮字号
	btn_suji.setTextSize(20);
    }

    /**
     * 执行js的指令
     */
    public void ExcJsMain(String sHdl, String sVal) {
	// Both values are stored before any branching, so every path below, and later readers of the
	// statics, see this command.
	sHdlStr = sHdl;
	sHdlVal = sVal;
	// 提交数据
	if (sHdlStr.equals("Main.TbSave()")) {
	    // Main.TbSave() is handled only by runHdl on the UI thread and skips all the routing
	    // below.
	    handler.post(runHdl);
	} else {
	    
	    // This check is not chained to the else below. After storing the value and calling
	    // PrjLib.SoftRet02, the command still runs through the native dispatch and the focus step.
	    if (sHdl.equals("SoftRet02")) {
		m_strReg=sVal;
		PrjLib.SoftRet02(sVal);
	    }
	    if (sHdl.equals("SoftRetLx02")) {
		m_strReg=sVal;
		// SoftRetLx02 only records the value and posts runRegLx; nothing else in this method runs
		// for it.
		handler.post(runRegLx);
	    }
	    // 其他指令发送到网页
	    else {
		// A command with "." or "*" is routed to a WebView. For example, "Win.Show()*extra" gives
		// sAct "Win.Show()" and sExtra "extra", and sAct then gives window key "Win" and script
		// "Show()".
		if (sHdlStr.indexOf(".") >= 0 || sHdlStr.indexOf("*") >= 0) {
		    String sAct = sHdlStr;
		    String sExtra = "";
		    if (sHdlStr.indexOf("*") >= 0) {
			sAct = StringUtil.substringBefore(sHdlStr, "*");
			sExtra = StringUtil.substringAfter(sHdlStr, "*");
		    }

		    // 窗口名称
		    String sWebKey = StringUtil.substringBefore(sAct, ".");
		    // The window key must equal one of the six names below exactly; the script part is run
		    // in that view as a javascript: URL.
		    String sWebOper = StringUtil.substringAfter(sAct, ".");
		    // 选择窗口
		    WebView webx = null;
		    if (sWebKey.equals("Main")) {
			webx = webMain;
		    }
		    if (sWebKey.equals("Top")) {
			webx = webTop;
		    }
		    if (sWebKey.equals("End")) {
			webx = webEnd;
		    }
		    if (sWebKey.equals("Win")) {
			webx = webWin;
		    }
		    if (sWebKey.equals("Menu")) {
			webx = webMenu;
		    }
		    if (sWebKey.equals("Menu1")) {
			webx = webMenu1;
		    }
		    // 调用函数
		    webx.loadUrl("javascript:" + sWebOper);
		    // 附加参数
		    if (!sExtra.equals("")) {
			// 底窗高度
			String sWebEndH = StringUtil.getConfigValue(sExtra,
				"WebEndH");
			// WebEndH resizes the bottom window through SetHeight, so the change is applied later
			// on the handler's thread, not at once.
			if (!sWebEndH.equals("")) {
			    SetHeight(webEnd, StringUtil.toInt(sWebEndH));
			}
			// 菜单模式2
			String sMenuShow2 = StringUtil.getConfigValue(sExtra,
				"MenuShow2");
			// Only the presence of MenuShow2 matters; its value is not read.
			if (!sMenuShow2.equals("")) {
			    MenuShow2();
			}
			// 顶窗高度
			String sWebTopH = StringUtil.getConfigValue(sExtra,
				"WebTopH");
			// WebTopH is used twice: the raw text goes to the top page's SetTopHeight script, and
			// its integer form sizes the native view.
			if (!sWebTopH.equals("")) {
			    webTop.loadUrl("javascript:SetTopHeight("
				    + sWebTopH + ")");
			    SetHeight(webTop, StringUtil.toInt(sWebTopH));
			}
		    }
		} // end if

		// 隐藏菜单
		if (sHdlStr.equals("hidemenu")) {
		    // hidemenu posts runHideMenu, resets PrjLib.iShowMenuTmp to 0 and runs menuback() in
		    // the bottom page.
		    handler.post(runHideMenu);
		    PrjLib.iShowMenuTmp = 0;
		    webEnd.loadUrl("javascript:menuback()");
		}
		// 显示窗口
		if (sHdlStr.equals("showwebwin")) {
		    // showwebwin is chained to the else, so all native commands below, including the focus
		    // step and finish, are skipped for it.
		    PrjLib.ShowWebWin(sHdlVal);
		}// 隐藏窗口
		else {
		    if (sHdlStr.equals("hidewebwin")) {
			// INVISIBLE keeps lay_webwin's layout space; after this the focus step below picks
			// webMain, because the window is no longer VISIBLE.
			lay_webwin.setVisibility(View.INVISIBLE);
		    }
		    // 切换课程类别
		    if (sHdlStr.equals("changeLb")) {
			ChangeLb();
		    }
		    // 更新课程类别
		    if (sHdlStr.equals("setLb1")) {
			// sHdlVal must be "id|name", since LstLb1SetCurLb splits it at the pipe.
			LstLb1SetCurLb(sHdlVal);
		    }
		    // 顶端高度60
		    if (sHdlStr.equals("tophgt60")) {
			SetHeight(webTop, 60);
		    }
		    // 顶端高度105
		    if (sHdlStr.equals("tophgt105")) {
			SetHeight(webTop, 105);
		    }
		    // 数据库名称
		    if (sHdlStr.equals("showdb")) {
			// 显示对话框
			DialogHelper.showInfoDialog("数据名称", "ShowDb1");
		    }
		    // 更新课程类别
		    if (sHdlStr.equals("reflashlb")) {
			LstKcLog();
		    }
		    // 调试消息
		    if (sHdlStr.equals("toast")) {
			DialogHelper.showToast(sHdlVal);
		    }
		    // 显示等待框
		    if (sHdlStr.equals("wait1")) {
			DialogHelper.showLoading(sHdlVal);
		    }
		    // 结束显示等待框
		    if (sHdlStr.equals("waitend")) {
			DialogHelper.cancelProgress();
		    }
		    
		    // 打开文件界面
		    if (sHdlStr.equals("file1")) {
			// The shared command is cleared before FileActivity opens, so later readers of sHdlStr
			// see an empty string.
			sHdlStr = "";
			DialogHelper.startActivity(FileActivity.class);
		    }
		    
		    // 下载课程的URL
		    if (sHdlStr.equals("KcDownUrl")) {
			PrjLib.KcDownUrl(sHdlVal);
		    }
		    // 提示下载课程
		    if (sHdlStr.equals("AlertKcDown1")) {
			// 是否下载课程
			DialogHelper.showButtonsDialog(sHdlVal,
				"是否下载课程","KcDown1","下载|取消",PrjLib.context);
		    }
		    // 测试调试
			if (sHdlStr.equals("test")) {
				DialogHelper.showToast(StringUtil.intToString(AppRegistry.dcLimit2));
			}
		    // 主窗聚焦
		    WebView webFocus = webMain;
		    // Every command that reaches this block, recognised or not, posts a focus change: to
		    // webWin while the pop-up layout is visible, otherwise to webMain.
		    if (lay_webwin.getVisibility() == View.VISIBLE) {
			webFocus = webWin;
		    }
		    SetFocus(webFocus);
		    // 结束程序
		    if(sHdlStr.equals("finish")){
			// finish is checked only after the focus change has been posted.
			PrjLib.Finish();
		    }
		}// end if main

	    }// end 发送到网页

	}// end 其他

    }

    /**
     * 触发消息处理
     */
    public void ExcJsMainHdl(String sHdl, String sVal) {
	// Unlike ExcJsMain, nothing is decided here; the command waits for runHdl on the UI thread.
	sHdlStr = sHdl;
	sHdlVal = sVal;
	handler.post(runHdl);
    }

    /**
     * 设置线程
     */
    public void ExcThr(String sThr) {
	// The command is passed through the static field, not through the thread.
	// BackgroundTaskThread, and later ThreadMessageHandler, read sThStr when they run, so a newer
	// ExcThr call changes what an older thread sees.
	this.sThStr = sThr;
	BackgroundTaskThread aThor = new BackgroundTaskThread(this);
	aThor.start();
    }

    /**
     * 初始化常量
     */
    public void JsStrInit1() {
	// The nine column titles go to the page's SetStr1 as one pipe-separated string, in the order
	// listed.
	String sJsStr = "";
	// 初始化各栏目
	sJsStr = "单词速记|单词听写|单词答题|单词游戏|自动阅读|智能复习|单词浏览|看中文记英文|单词测验";
	sJsStr = "SetStr1('" + sJsStr + "')";
	AppRegistry.runWebScript(sJsStr);
    }
    
    /**
     * 设置模板的参数
     */
    public void JsTbInit1(){
	//模板栏位相关参数
	String TbStr=AppRegistry.versionTag+"|"+AppRegistry.sessionTag+"|"+AppRegistry.pathTag+"|"+AppRegistry.fileTag+"|"+AppRegistry.dirTag+"|"+AppRegistry.tagM+"|"+AppRegistry.dcLimit;
	// Seven AppRegistry values are joined with pipes in this fixed order and wrapped in single
	// quotes for TbInit1.
	String sJsStr = "TbInit1('" + TbStr + "')";
	AppRegistry.runWebScript(sJsStr);
    }

    /**
     * 更新当前课程
     */
    public void LstKc1(String sKcLb, String sKcId) {
	// With an empty flag only the main page is refreshed.
	LstKc1(sKcLb, sKcId, "");
    }

    public void LstKc1(String sKcLb, String sKcId, String sFlash) {
	List list = null;
	// sqlEscapeString quotes the category, e.g. 2 becomes '2'. Category "0" drops the filter and
	// lists every course.
	String sWhere = "iLbId=" + DatabaseUtils.sqlEscapeString(sKcLb);
	String sSql = "select * from tbKcName where " + sWhere + " order by id";
	if (sKcLb.equals("0")) {
	    sSql = "select * from tbKcName order by id";
	}
	String sFlds = "id|sKcName";
	// Each row comes back as one list entry. The loop joins them with "|" and the final step drops
	// the trailing pipe, so rows "a" and "b" give "a|b".
	list = CursorUtil.queryJoined(sSql, sFlds, " ");

	int iSum = list.size();
	String sTemp = "";
	// #提交变量
	for (int ix = 0; ix < iSum; ix++) {
	    sTemp += ((String) list.get(ix) + "|");

	}
	// #对结果删除最后竖线
	if (sTemp != "") {
	    sTemp = StringUtil.dropLastChar(sTemp);
	}
	// 设置当前课程名称
	PrjLib.sCurKcId = sKcId;
	String sWhere1 = "id:" + sKcId;
	// The current course id and its name, looked up in tbKcName by id, are stored in PrjLib before
	// either page is told.
	String sKcName = CursorUtil.queryByKey("tbKcName", sWhere1, "sKcName");
	PrjLib.sCurKcName = sKcName;

	// 发送数据
	String sJs = "javascript:AddKcName('" + sTemp + "','" + sKcId + "')";
	webMain.loadUrl(sJs);

	// Only callers passing "yes", such as ChangeLb, also push the course list to the top page.
	if (sFlash.equals("yes")) {
	    // 发送数据
	    webTop.loadUrl(sJs);
	}
    }
    
    public void LstKc2_test(String sKcName,String sKcVal){
	webTop.loadUrl("javascript:AddKcName1('"+sKcName+"','"+sKcVal+"')");
    }

    /**
     * 添加课程其类别
     */
    public void LstKcLbLog() {

	String db1 = "curkcid";
	// The saved "curkcid" value holds pipe-separated parts. Only part 0 is used here, as the
	// category to preselect, and it defaults to "1" when nothing is saved.
	String sTemp = PrjLib.GetShareVal(db1);
	// 默认课程类别
	String sKcLbId = "1";
	if (!sTemp.equals("")) {
	    String sKcId = StringUtil.getPipePart(sTemp, 0);
	    sKcLbId = sKcId;
	}
	// 添加课程类别
	LstLb1(sKcLbId);
	
	//标题显示
	String sTitle=PrjLib.sPrjVer1+AppRegistry.editionName;
	// The top page's title is PrjLib.sPrjVer1 followed by AppRegistry.editionName.
	webTop.loadUrl("javascript:TitleX('"+sTitle+"')");
	
    }

    /**
     * 启动添加课程和类别
     */
    public void LstKcLog() {
	// 默认课程
	String sCurKcId = "1";
	// Without a saved "curkcid" these defaults apply. Otherwise part 0 is the category, part 1 the
	// course id and part 2 the name, e.g. "2|7|X" lists category 2 with course 7 selected. The
	// main page then receives "2|X" as the current category.
	String sCurKcIdx = "1";
	String sCurKcName = "小学英语";
	
	String db1 = "curkcid";
	String sTemp = PrjLib.GetShareVal(db1);
	if (!sTemp.equals("")) {
	    String sKcId = StringUtil.getPipePart(sTemp, 0);
	    String sIdx = StringUtil.getPipePart(sTemp, 1);
	    String sCName = StringUtil.getPipePart(sTemp, 2);
	    sCurKcId = sKcId;
	    sCurKcIdx = sIdx;
	    sCurKcName = sCName;
	    
	}
	
	// 添加课程
	LstKc1(sCurKcId, sCurKcIdx, "");
	// 设置当前课程类别值
	LstLb1SetCurLb(sCurKcId + "|" + sCurKcName);
	
    }

    /**
     * 添加课程类别
     * 
     */
    public void LstLb1(String sKcLbId) {
	// # 显示到窗口
	List list = null;
	// Every category is listed in id order. The joined string is kept in PrjLib.m_KcLbAll and sent
	// to the top page with the id to select, before LstLbTyp1 sends the menu style.
	String sSql = "select * from tbLeibie order by id";
	String sFlds = "id|sLbName";
	list = CursorUtil.queryJoined(sSql, sFlds, " ");

	int iSum = list.size();
	String sTemp = "";
	// #提交变量
	for (int ix = 0; ix < iSum; ix++) {
	    sTemp += ((String) list.get(ix) + "|");

	}
	// #对结果删除最后竖线
	if (sTemp != "") {
	    sTemp = StringUtil.dropLastChar(sTemp);
	}
	
	// 设置课程类别所有值
	PrjLib.m_KcLbAll=sTemp;
	// 发送数据
	sTemp = "javascript:AddKcLb('" + sTemp + "','" + sKcLbId + "')";
	webTop.loadUrl(sTemp);

	// 添加课程类别风格控件
	LstLbTyp1();
    }

    /**
     * 设置当前类别文字
     * 
     * @param sLbAll1
     */
    public void LstLb1SetCurLb(String sLbAll1) {
	// The split is at the pipe, e.g. "2|Junior" gives id "2" and name "Junior"; both are stored in
	// PrjLib and sent to the main page's KcLbSet1.
	String sLbVal = StringUtil.substringBefore(sLbAll1, "|");
	String sLbName = StringUtil.substringAfter(sLbAll1, "|");
	// 以下根据选定的值进行工作
	PrjLib.sCurLbId = sLbVal;
	PrjLib.sCurLbName = sLbName;
	// 设置当前栏目到控件显示
	sLbName = "javascript:KcLbSet1('" + sLbVal + "','" + sLbName + "')";
	webMain.loadUrl(sLbName);
    }

    /**
     * 添加课程类别风格
     */
    public void LstLbTyp1() {
	// 下方菜单内容
	String sMenu = PrjLib.GetTcMenu();
	String sTemp = sMenu;
	// 发送数据
	sTemp = "javascript:KcLbTyp1('" + sTemp + "')";
	webTop.loadUrl(sTemp);
    }

    /**
     * 显示和隐藏菜单
     */
    public void MenuShow1() {
	// The toggle runs on a new MenuShowThread; MenuShow2 instead posts runUi straight to handler.
	MenuShowThread aThor = new MenuShowThread(this);
	aThor.start();
    }

    /**
     * 显示和隐藏菜单执行
     */
    public void MenuShow2() {
	handler.post(runUi);
    }

    /**
     * 设置聚焦
     * @param vx
     */
    public void SetFocus(View vx){
	// runFocus is given only the activity, so the target travels in viewFocus1, and a second call
	// before the post runs replaces it.
	viewFocus1=vx;
	handler.post(runFocus);
    }

    /**
     * 设置对象高度
     */
    public void SetHeight(View vx, int iHeight) {
	// HeightAdjustTask is given only the activity. Height and view travel in iHeight1 and
	// viewHgt1, which the next SetHeight call overwrites.
	iHeight1 = iHeight;
	viewHgt1 = vx;
	handler.post(new HeightAdjustTask(this));
    }

    /**
     * 显示广告一
     */
    public void ShowAd01() {

	// #读取显示图片文件名
	String ImgFile = AppRegistry.readFieldFromConfig("AD");
	// Nothing is shown when the config has no AD entry; otherwise the URL is PrjLib.QjUrl() +
	// "/mx/" + the file name.
	if (!ImgFile.equals("")) {
	    // #构造文件URL
	    String sImgUrl = PrjLib.QjUrl() + "/mx/" + ImgFile;
	    AppRegistry.runWebScript("ShowAd01('" + sImgUrl + "')");
	}
    }

    /**
     * 设置测试
     * 
     * @param save1
     */
    public void Test(String save1) {
	String Msg = "MainTest";
	DialogHelper.showInfoMessage(Msg);
    }

    /**
     * 底部窗口
     */
    public WebView WebEnd() {
	return webEnd;
    }

    /**
     * 主窗口
     */
    public WebView WebMain() {
	return webMain;
    }

    /**
     * 基本设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void WebMain1(WebView webView) {
	// webMain is the only window that also gets file access, focus requests and the horizontal
	// scrollbar turned off.
	webView.getSettings().setJavaScriptEnabled(true);
	webView.requestFocus();
	webView.requestFocusFromTouch();
	webView.setWebChromeClient(new WebChromeClient());
	// 不显示滚动条
	webView.setVerticalScrollBarEnabled(false);
	webView.setHorizontalScrollBarEnabled(false);
	// 设置允许JS弹窗
	webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	// 设置允许访问文件数据
	webView.getSettings().setAllowFileAccess(true);
	// Java和JS进行交互
	webView.addJavascriptInterface(new PrjLib(),"AndroId1");
    }
    
    /**
     * 网页激发事件
     */
    public void WebMainClient() {
    	webMain.setWebViewClient(new MainWebClient(this));
    }

    /**
     * 显示菜单框窗口
     */
    public WebView WebMenu() {
	return webMenu;
    }

    /**
     * 显示窗口设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void WebSet1(WebView wt) {
	// webTop gets LrnWebClient through WebTopClient; every other window gets a plain
	// WebViewClient, so links open inside the view rather than in another app.
	wt.getSettings().setJavaScriptEnabled(true);
	// 打开url跳转
	if (wt!=webTop){
	    wt.setWebViewClient(new WebViewClient());
	}
	
	if (wt==webTop){
	    //激发事件
	    WebTopClient();
	}
	
	wt.setWebChromeClient(new WebChromeClient());
	// 不显示滚动条
	wt.setVerticalScrollBarEnabled(false);
	// 设置允许JS弹窗
	wt.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	
	// Java和JS进行交互
	wt.addJavascriptInterface(new PrjLib(), "AndroId1");
    }

    /**
     * 顶部导航窗口
     */
    public WebView WebTop() {
	return webTop;
    }
    
    /**
     * 网页激发事件
     */
    public void WebTopClient() {
    	webTop.setWebViewClient(new LrnWebClient(this));
    }

    /**
     * 加载窗口配置
     */
    public void WebUrl1() {
	//主窗
	String fb1=AppRegistry.shareKey+AppRegistry.teacherName;
	// Each window's page key is AppRegistry.shareKey plus a per-window AppRegistry field. webMenu
	// and webMenu1 use the same key, so they load the same page.
	NetUtil.loadPage(webMain,fb1);
	//顶窗
	fb1=AppRegistry.shareKey+AppRegistry.schoolName;
	NetUtil.loadPage(webTop,fb1);
	//底窗
	fb1=AppRegistry.shareKey+AppRegistry.classNo;
	NetUtil.loadPage(webEnd,fb1);
	//菜单窗口
	fb1=AppRegistry.shareKey+AppRegistry.examCode;
	NetUtil.loadPage(webMenu,fb1);
	
	fb1=AppRegistry.shareKey+AppRegistry.examCode;
	NetUtil.loadPage(webMenu1,fb1);
    }

    /**
     * 用于弹出小的显示窗口
     */
    public WebView WebWin() {
	return webWin;
    }

    /**
     * 显示小窗口时的标题
     * @param sTitle
     */
    public void WebWinTitle(String sTitle){
	txt_title1.setText(sTitle);
    }
    
    // 处理回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Request code 1 is the word-table editor started from the options menu. On RESULT_OK its
	// "strRet" extra is shown in a message.
	switch (requestCode) {
	case 1:
	    if (resultCode == RESULT_OK) {
		Bundle extras = data.getExtras();
		// 取得传递的结果信息
		String strResult = extras.getString("strRet");
		String Msg = "返回值：" + strResult;
		DialogHelper.showInfoMessage(Msg);
	    }
	}
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// PrjLib gets this activity before Init. Views are bound before the listener, style and
	// WebView steps use them, and handler exists before WebUrl1 starts loading pages.
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_qj_english);
	// 当前系统
	PrjLib.qjen = this;
	// 初始化系统
	PrjLib.Init(this);
	// 设置控件
	ComSet1();
	// 绑定监听器
	ComListener1();
	// 设置样式
	ComStyle1();
	// 消息处理对象
	handler = new ThreadMessageHandler();
	// #基本设置
	WebMain1(webMain);
	// #导航窗口
	WebSet1(webTop);
	// Each of these windows is given its client, JavaScript and the "AndroId1" object before any
	// page loads.
	WebSet1(webEnd);
	WebSet1(webWin);
	WebSet1(webMenu);
	WebSet1(webMenu1);
	// webMain's MainWebClient is attached only after its page has started loading.
	WebUrl1();
	// 捕捉网页激发事件
	WebMainClient();
	
	// 聚焦顶窗网页
	webTop.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	// 加载默认菜单
	getMenuInflater().inflate(R.menu.qj_english, menu);
	// 添加指定菜单
	menu.add(0, 1, 1, "编辑词汇");
	// Items 1 to 3 are added by id; only id 1 is handled in onOptionsItemSelected, and the rest go
	// to the superclass.
	menu.add(0, 2, 2, "系统设置");
	menu.add(0, 3, 3, "测试按钮");
	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	// 编辑词汇：当前课程的词汇表
	if (item.getItemId() == 1) {
	    // A course must be selected. The editor receives "TbName:tbKc_" plus the id, e.g. course 7
	    // opens tbKc_7.
	    if (PrjLib.sCurKcId.equals("")) {
		DialogHelper.showInfoMessage("请选择课程");
	    } else {
		Intent intent = new Intent(this, TableActivity.class);
		intent.putExtra("sval1", "TbName:tbKc_" + PrjLib.sCurKcId);
		startActivityForResult(intent, 1);
	    }
	    return true;
	}
	return super.onOptionsItemSelected(item);
    }

    /**
     * 设置语音
     */
    @Override
    public void onInit(int status) {
	//美式发音
	VoicePlayer.ttsEngine.setLanguage(Locale.US);
    }

    /**
     * 按钮处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// 只处理返回键和菜单键，其他按键（如音量键）交给系统
	boolean bRet = keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU;
	// Back on the main view asks to confirm exit, and anywhere else runs GoBack1 in the page. Back
	// and menu always return true, so the system never handles them; other keys return false.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // 如果当前视图是主界面，则返回
	    if (PrjLib.sCurUiX.equals("main")) {
		DialogHelper.confirmExit();
	    } else {
		// 如果视图是其他界面，则返回主界面
		AppRegistry.runWebScript("GoBack1('')");
		// #阻止本次返回
		bRet = true;
	    }

	}
	// 菜单按钮
	if (keyCode == KeyEvent.KEYCODE_MENU) {
	    // #显示菜单窗口
	    webTop.loadUrl("javascript:SysMenu1();");
	}
	return bRet;
    }

}
