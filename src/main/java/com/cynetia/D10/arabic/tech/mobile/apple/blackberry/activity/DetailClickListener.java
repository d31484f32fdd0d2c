/*
 * Routes the detail screen's clicks by view id to the host activity's back, share, favourite and
 * comment actions, and opens the article picture full size.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.content.Intent;
import android.view.View;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;

/**
 * The detail screen's buttons, and its article picture, which opens full size.
 */
class DetailClickListener implements View.OnClickListener
{
	final CynetiaDetailActivity host;

	DetailClickListener(CynetiaDetailActivity host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.detail_btn_back:
			host.backToMenu();
			break;
		case R.id.detail_share:
			host.shareNews();
			break;
		case R.id.detail_favor:
			host.toggleFavor();
			break;
		case R.id.detail_comment_write:
			host.openComment();
			break;
		// DetailLoadTask gives the picture this id and stores its URL as the tag, so the cast
		// below expects a String tag.
		case R.id.detail_imageview:
			Intent intent = new Intent(host, CynetiaDetailImage.class);
			intent.putExtra(ExtraKeys.IMAGE_URL, (String) v.getTag());
			host.startActivity(intent);
			break;
		}
	}
}
