/*
 * Splash screen that records itself in PrjLib.starten, sets PrjLib.m_startwin to "yes", and then
 * runs LaunchQjEnglishTask after 1000 ms on a Handler bound to the UI thread.
 */
package com.almelia.qjenglishsayen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

/**
 * 程序的启动画面
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_start);
	
	PrjLib.starten=this;
	PrjLib.m_startwin="yes";

	//延迟1秒执行
	new Handler().postDelayed(new LaunchQjEnglishTask(this), 1000);
	
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.start, menu);
	return true;
    }

}
