/*
 * Handles taps on the two hot-list titles. The week title sets timeRange to 1 and the month title
 * to 2, and the tapped one shows its underline while the other's is hidden. Each then starts a
 * silent page-0 HotListLoadTask for that range.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.view.View;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;

class HotTitleClickListener implements View.OnClickListener {

	final CynetiaMenuHotActivity host;
	
	HotTitleClickListener(CynetiaMenuHotActivity anInstance) {
		host = anInstance;
	}
	
	@Override
	public void onClick(View v) {

		// Both titles load the first page again, so the next scroll load asks for page 2.
		host.pageNo = 1;
		// A view with any other id only resets pageNo.
		switch (v.getId()) {

		case R.id.hot_title_text_week:
			
			host.timeRange = 1;
			host.weekLine.setVisibility(View.VISIBLE);
			host.monthLine.setVisibility(View.INVISIBLE);

			HotListLoadTask weekTask = new HotListLoadTask(host, host.timeRange, 0, true);
			weekTask.execute();
			break;
		case R.id.hot_title_text_month:
			
			host.timeRange = 2;
			host.monthLine.setVisibility(View.VISIBLE);
			host.weekLine.setVisibility(View.INVISIBLE);

			HotListLoadTask monthTask = new HotListLoadTask(host, host.timeRange, 0, true);
			monthTask.execute();
			break;
		default:
		}
	}
}
