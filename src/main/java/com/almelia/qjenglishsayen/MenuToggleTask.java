/*
 * Opens or closes one of two menu WebViews, depending on the command in QjEnglish.sHdlStr. It also
 * keeps PrjLib.iShowMenuTmp in step with what is shown. That flag is shared with MsgHandleTask,
 * whose "hidemenu" command resets it to 0, so the next toggle opens the menu again.
 */
package com.almelia.qjenglishsayen;

import android.view.View;
import android.webkit.WebView;

final class MenuToggleTask implements Runnable {
    private QjEnglish  english;
    
    MenuToggleTask(QjEnglish english) {
        this.english = english;
    }
    
    public final void run(){
        english.lay_webwin.setVisibility(View.INVISIBLE); 
        WebView webLoad = english.webMenu;
        // A command containing "sysMenu1" targets webMenu1 and hides webMenu; any other command
        // targets webMenu and hides webMenu1, so at most one menu stays visible.
        if (QjEnglish.sHdlStr.indexOf("sysMenu1") >= 0) {
        	webLoad = english.webMenu1;
        	english.webMenu.setVisibility(View.INVISIBLE);
        	english.webMain.loadUrl("javascript:hideDlg()");
        } else {
        	english.webMenu1.setVisibility(View.INVISIBLE);
        	english.webMain.loadUrl("javascript:hideDlg()");            
        }
        
        // These margin changes always apply to webMenu, even when webMenu1 was picked above.
        if (QjEnglish.sHdlStr.indexOf("mainMenu1") >= 0) DialogHelper.setViewBottomMargin(english.webMenu, 64);
        
        if (QjEnglish.sHdlStr.indexOf("lrnMenu1") >= 0) DialogHelper.setViewBottomMargin(english.webMenu, 84);
        
        // A flag of 0 means closed: show the menu and set it to 1. Any other value closes the menu
        // and sets it to 0, e.g. 1 becomes 0.
        if (PrjLib.iShowMenuTmp == 0) {
        	english.webMain.loadUrl("javascript:showDlg()");
        	webLoad.setVisibility(View.VISIBLE);
            PrjLib.iShowMenuTmp = 1;
            english.webMain.loadUrl("javascript:SetMenuShow(1)");
        }
        else
        {
        	webLoad.setVisibility(View.INVISIBLE);
            PrjLib.iShowMenuTmp = 0;
            english.webEnd.loadUrl("javascript:menuback()");
            english.webMain.loadUrl("javascript:SetMenuShow(0)");
            english.webMain.loadUrl("javascript:hideDlg()");
        }
    }
}
