/*
 * When run, calls LstKcLbLog on the QjEnglish held by the given LrnWebClient, so that client must
 * already hold it.
 */
package com.almelia.qjenglishsayen;

final class LrnPageLogTask implements Runnable {
    private LrnWebClient webClient;
    
    LrnPageLogTask(LrnWebClient webClient) {
        this.webClient = webClient;
    }
    
    public final void run(){
        webClient.english.LstKcLbLog();
    }
}
