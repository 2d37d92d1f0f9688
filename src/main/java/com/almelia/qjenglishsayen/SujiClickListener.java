/*
 * Click listener that shows AppRegistry.dcLimit2 as a toast when btn_suji is clicked; clicks from
 * any other view id do nothing, and the activity passed in is not kept.
 */
package com.almelia.qjenglishsayen;

import android.view.View;

final class SujiClickListener implements View.OnClickListener {
        SujiClickListener(QjEnglish english) {
        }

        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_suji:
        	DialogHelper.showToast(StringUtil.intToString(AppRegistry.dcLimit2));
                break;
            default:
                break;
            }
        }
    }
