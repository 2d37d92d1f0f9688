package com.almelia.qjenglishsayen;

import android.view.View;

final class FileNavClickListener implements View.OnClickListener {
	private FileActivity fileActivity;

	FileNavClickListener(FileActivity activity) {
		this.fileActivity = activity;
	}

	public final void onClick(View view) {
		if (view.getId() == 2131361793) {
			this.fileActivity.navigateToCrumb(1);
		}

		if (view.getId() == 2131361794) {
			this.fileActivity.navigateToCrumb(2);
		}

		if (view.getId() == 2131361795) {
			this.fileActivity.navigateToCrumb(3);
		}

		if (view.getId() == 2131361796) {
			this.fileActivity.navigateToCrumb(4);
		}

		if (view.getId() == 2131361797) {
			this.fileActivity.navigateToCrumb(5);
		}

		if (view.getId() == 2131361798) {
			this.fileActivity.navigateToCrumb(6);
		}

		if (view.getId() == 2131361799) {
			this.fileActivity.navigateToCrumb(7);
		}

		if (view.getId() == 2131361800) {
			this.fileActivity.navigateToCrumb(8);
		}

		if (view.getId() == 2131361806) {
			this.fileActivity.finish();
		}

		if (view.getId() == 2131361807) {
			this.fileActivity.finish();
		}
	}
}
