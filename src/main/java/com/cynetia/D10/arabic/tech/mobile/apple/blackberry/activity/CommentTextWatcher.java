/*
 * Feeds the comment screen from its text box: on each edit it stores the text in host.statusText,
 * which the send button later copies into the comment, and rewrites the count label and the send
 * button's enabled state.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;
import android.text.Editable;
import android.text.TextWatcher;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;

/**
 * Keeps the remaining character count under the comment box, and allows sending only for a
 * logged-in user with text that fits.
 */
class CommentTextWatcher implements TextWatcher
{
	final CynetiaCommentActivity host;

	CommentTextWatcher(CynetiaCommentActivity host)
	{
		this.host = host;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		host.statusText = s.toString();
		// Can go negative: with a limit of 100, 103 typed characters give -3, which shows as -3
		// and disables sending.
		int remaining = CynetiaCommentActivity.remainingChars - s.length();
		String label = host.getResources().getString(R.string.detail_comment_maxsize).replace("{num}", String.valueOf(remaining));
		try
		{
			// Joins the Arabic letters into their connected forms; if shaping throws, the unshaped
			// label is shown.
			label = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(label);
		}
		catch (ArabicShapingException e)
		{
			e.printStackTrace();
		}
		host.maxSizeView.setText(label);
		// Sending needs a logged-in user, at least one character and no overflow.
		host.writeButton.setEnabled(host.twitterConnected && s.length() > 0 && remaining >= 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
