/*
 * Click handler for the file screen's breadcrumb and close buttons. btnPath0 through btnPath7 call
 * navigateToCrumb with a one-based index, so btnPath0 maps to 1 and btnPath7 to 8. Either close
 * button finishes the activity. Each view has a single id, so at most one of the independent
 * checks matches.
 */
package com.almelia.qjenglishsayen;

import android.view.View;

final class FileNavClickListener implements View.OnClickListener {
	private FileActivity fileActivity;

	FileNavClickListener(FileActivity activity) {
		this.fileActivity = activity;
	}

	public final void onClick(View view) {
		if (view.getId() == R.id.btnPath0) {
			this.fileActivity.navigateToCrumb(1);
		}

		if (view.getId() == R.id.btnPath1) {
			this.fileActivity.navigateToCrumb(2);
		}

		if (view.getId() == R.id.btnPath2) {
			this.fileActivity.navigateToCrumb(3);
		}

		if (view.getId() == R.id.btnPath3) {
			this.fileActivity.navigateToCrumb(4);
		}

		if (view.getId() == R.id.btnPath4) {
			this.fileActivity.navigateToCrumb(5);
		}

		if (view.getId() == R.id.btnPath5) {
			this.fileActivity.navigateToCrumb(6);
		}

		if (view.getId() == R.id.btnPath6) {
			this.fileActivity.navigateToCrumb(7);
		}

		if (view.getId() == R.id.btnPath7) {
			this.fileActivity.navigateToCrumb(8);
		}

		if (view.getId() == R.id.btnFileClose1) {
			this.fileActivity.finish();
		}

		if (view.getId() == R.id.btnFileClose2) {
			this.fileActivity.finish();
		}
	}
}
