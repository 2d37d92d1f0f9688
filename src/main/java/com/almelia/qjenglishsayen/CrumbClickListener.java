/*
 * Routes clicks on the eight crumb buttons to FileBrowser.navigateToCrumb, passing one more than
 * the button's position so that the clicked segment is included in the joined path.
 */
package com.almelia.qjenglishsayen;

import android.view.View;

final class CrumbClickListener implements View.OnClickListener {
	private static final int[] CRUMB_IDS = { R.id.btnPath0, R.id.btnPath1, R.id.btnPath2, R.id.btnPath3,
			R.id.btnPath4, R.id.btnPath5, R.id.btnPath6, R.id.btnPath7 };

	CrumbClickListener(FileBrowser fileBrowser) {
	}

	public final void onClick(View view) {
		for (int i = 0; i < CRUMB_IDS.length; i++) {
			if (view.getId() == CRUMB_IDS[i]) {
				FileBrowser.navigateToCrumb(i + 1);
			}
		}
	}
}
