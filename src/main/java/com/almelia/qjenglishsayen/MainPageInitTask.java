/*
 * Runs after the main page finishes loading. It refreshes the list, passes the shared "UserVal"
 * value to the page's JsUserVal script, runs the QjEnglish init and ad steps, and calls
 * PrjLib.StartFinish last.
 */
package com.almelia.qjenglishsayen;

final class MainPageInitTask implements Runnable {
    private MainWebClient webClient;
    
    MainPageInitTask(MainWebClient webClient) {
        this.webClient = webClient;
    }
    
    public final void run(){
        webClient.english.LstKcLog();
        
        String tmp1 = PrjLib.GetShareVal("UserVal");
        // The value is placed inside single quotes in the script URL, so it reaches the page as a
        // string literal.
        webClient.english.webMain.loadUrl("javascript:JsUserVal('"+tmp1+"')");
        webClient.english.JsTbInit1();
        webClient.english.JsStrInit1();
        webClient.english.ShowAd01();
        
        PrjLib.StartFinish();
    }
}
