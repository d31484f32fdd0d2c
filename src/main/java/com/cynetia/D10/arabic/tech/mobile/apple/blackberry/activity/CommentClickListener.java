package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.view.View;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.UiUtils;

/**
 * The comment screen's back and send buttons. Send posts the comment to the content server and,
 * when share is checked, the share URL and text to Twitter; success closes the screen with
 * RESULT_OK, failure keeps the text.
 */
class CommentClickListener implements View.OnClickListener
{
	final CynetiaCommentActivity host;

	CommentClickListener(CynetiaCommentActivity host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.comment_btn_back:
			host.finish();
			break;
		case R.id.comment_btn_write:
			host.comment.setContent(host.statusText);
			host.dialog = UiUtils.showProgressDialog(host, R.string.comment_sending);
			new CommentSendTask(host, host.shareCheckBox.isChecked()).execute();
			break;
		}
	}
}
