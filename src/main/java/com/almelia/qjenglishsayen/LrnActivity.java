/*
 * A plain activity that shows the lrn_activity layout and fills its options menu from dc_lrn.
 * Returning true from the menu callback lets the menu be shown.
 */
package com.almelia.qjenglishsayen;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class LrnActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lrn_activity);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dc_lrn, menu);
		return true;
	}

}
