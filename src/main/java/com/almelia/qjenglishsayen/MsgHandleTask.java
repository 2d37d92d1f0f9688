/*
 * Runs one command that was left in QjEnglish.sHdlStr, with its argument in sHdlVal. A command
 * containing "." or "*" runs a script in a named WebView, and a part after "*" can also change
 * heights or show the menu. Fixed words such as "hidemenu", "toast" or "finish" are checked one
 * after another against sHdlStr, so at most one of them matches. After any command except
 * "showwebwin", focus goes back to webWin if its layer is visible, and to webMain if not.
 */
package com.almelia.qjenglishsayen;

import android.view.View;
import android.webkit.WebView;

final class MsgHandleTask implements Runnable {
    private QjEnglish  english;
    
    MsgHandleTask(QjEnglish english) {
        this.english = english;
    }
    
    public final void run(){
        // Command form: <view>.<script>[*<options>]
        if ((QjEnglish.sHdlStr.indexOf(".") >= 0)||(QjEnglish.sHdlStr.indexOf("*") >= 0))
        { 
            String sKc = QjEnglish.sHdlStr; 
            String sMiniStr="";
            // Options after "*" are split off first, so a "." inside them does not change the view
            // name.
            if (QjEnglish.sHdlStr.indexOf("*") >= 0) { 
            	sKc = StringUtil.substringBefore(QjEnglish.sHdlStr, "*");
            	sMiniStr=StringUtil.substringAfter(QjEnglish.sHdlStr, "*");
            }
        	
        	// For example, "Top.init()" becomes the view name "Top" and the script "init()", which
        	// runs as "javascript:init()" in webTop.
        	String sWv = StringUtil.substringBefore(sKc, ".");
            String sVal = StringUtil.substringAfter(sKc, ".");
            
            WebView webLoad = null;
            
            if (sWv.equals("Main")) webLoad = english.webMain; 
            if (sWv.equals("Top")) webLoad = english.webTop; 
            if (sWv.equals("End")) webLoad = english.webEnd;
            if (sWv.equals("Win")) webLoad = english.webWin;
            if (sWv.equals("Menu")) webLoad = english.webMenu;
            if (sWv.equals("Menu1")) webLoad = english.webMenu1;
            webLoad.loadUrl("javascript:"+sVal);
            
            if (!sMiniStr.equals(""))
            {
	        	String sTmp="";	
	        	
	        	// An empty value means the key is absent, so only the keys that are given take
	        	// effect.
	        	sTmp = StringUtil.getConfigValue(sMiniStr, "WebEndH"); 
	            if (!sTmp.equals("")) english.SetHeight(english.webEnd, StringUtil.toInt(sTmp));
	            
	            sTmp = StringUtil.getConfigValue(sMiniStr, "MenuShow2");
	            if (!sTmp.equals("")) english.MenuShow2();
	            
	            sTmp = StringUtil.getConfigValue(sMiniStr, "WebTopH");
	            if (!sTmp.equals("")) english.SetHeight(english.webTop, StringUtil.toInt(sTmp));            
            }
       }
       
       // This check stands apart from the chain below, so a hidden menu still gets focus restored
       // afterwards.
       if (QjEnglish.sHdlStr.equals("hidemenu")) {
    	   english.webMenu.setVisibility(View.INVISIBLE);
    	   english.webMenu1.setVisibility(View.INVISIBLE);
           PrjLib.iShowMenuTmp = 0;
           english.webEnd.loadUrl("javascript:menuback()");
           english.webMain.loadUrl("javascript:hideDlg()");    
       }
       
       if (QjEnglish.sHdlStr.equals("showwebwin")) { PrjLib.ShowWebWin(QjEnglish.sHdlVal); }
       else
       {
           if (QjEnglish.sHdlStr.equals("hidewebwin")) english.lay_webwin.setVisibility(View.INVISIBLE);
           
           if (QjEnglish.sHdlStr.equals("changeLb")) english.LstKc1(QjEnglish.sHdlVal,"","yes");
           
           if (QjEnglish.sHdlStr.equals("setLb1")) english.LstLb1SetCurLb(QjEnglish.sHdlVal);
           
           if (QjEnglish.sHdlStr.equals("tophgt60")) english.SetHeight(english.webTop, 60);
           if (QjEnglish.sHdlStr.equals("tophgt105")) english.SetHeight(english.webTop, 105);
           
           if (QjEnglish.sHdlStr.equals("showdb")) { 
           	String sTabs=CursorUtil.listTableNames();
           	english.webMain.loadUrl("javascript:ShowDb('"+sTabs+"')"); 
           }
           
           if (QjEnglish.sHdlStr.equals("reflashlb")) english.LstKcLog();
           
           if (QjEnglish.sHdlStr.equals("toast"))  DialogHelper.showToast(QjEnglish.sHdlVal);
           
           if (QjEnglish.sHdlStr.equals("wait1")) DialogHelper.showLoading(QjEnglish.sHdlVal);
           if (QjEnglish.sHdlStr.equals("waitend")) DialogHelper.cancelProgress();
           
           if (QjEnglish.sHdlStr.equals("file1")) {
           	// The command is cleared before the activity starts, so none of the later checks in
           	// this run can match it.
           	QjEnglish.sHdlStr = "";
           	DialogHelper.startActivity(FileActivity.class); 
           }
           
           if (QjEnglish.sHdlStr.equals("KcDownUrl")) PrjLib.KcDownUrl(QjEnglish.sHdlVal);
           
           if (QjEnglish.sHdlStr.equals("AlertKcDown1")) DialogHelper.showButtonsDialog(QjEnglish.sHdlVal,"是否下载课程","KcDown1","下载|取消",PrjLib.context);
           
           if (QjEnglish.sHdlStr.equals("test")) DialogHelper.showToast(StringUtil.intToString(AppRegistry.dcLimit2)); 
           
          
           // Focus is chosen after the command has run, so a command that changed lay_webwin's
           // visibility is already reflected here.
           WebView webTip=english.webMain;
           if (english.lay_webwin.getVisibility() == View.VISIBLE) webTip = english.webWin;
           english.SetFocus(webTip);
           
           // Checked last, so focus is set once more before the app exits.
           if (QjEnglish.sHdlStr.equals("finish")) { PrjLib.exit1(); PrjLib.qjen.finish(); }
       }
    }
}
