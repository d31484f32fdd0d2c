/*
 * Screen for writing a comment on a news item; it receives the item's ID and share URL as intent
 * extras. onCreate sets the layout. initViews then works out the character budget from the
 * share-URL prefix, attaches the text and click listeners, and reads the Twitter connection flag
 * from the "twitter" preferences. When the flag is false, the user views are hidden, the write
 * button is disabled and a login thread starts. When a request-code-1 result later comes back OK
 * with the flag now true, the button is enabled and loadTwitterUser fills the comment item and the
 * user's name and icon.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.AsyncImageLoader;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.TwitterHelper;

public class CynetiaCommentActivity extends CynetiaBaseActivity
{
	private TextView			userNameView;
	private ImageView			backButton;
	EditText							commentEditText;
	CheckBox							shareCheckBox;
	TextView							maxSizeView;
	Button								writeButton;
	ImageView							userIconView;
	SharedPreferences			preferences;
	TwitterHelper					authHelper;
	AlertDialog						dialog;
	// 微博连接状态
	boolean								twitterConnected	= false;
	// 微博用户目前输入要发送的状态信息
	String								statusText;
	// 剩余文字数目，140减去附加前缀长度
	static int						remainingChars		= 0;
	private String				newsId;
	String								replyPrefix;
	/**
	 * Comment being composed; loadTwitterUser fills it with the news ID and the signed-in user's
	 * ID, name, icon and user type.
	 */
	ContentItem comment = new ContentItem();

	/** 初始化参数，加载列表等 */
	private void initViews()
	{
		// 获取intent值
		newsId = getIntent().getStringExtra(ExtraKeys.ID);
		// The trailing space separates the URL from the user's text. For example, a 23-character
		// URL gives a 24-character prefix, so remainingChars becomes 140 - 24 = 116.
		replyPrefix = getIntent().getStringExtra(ExtraKeys.SHARE_URL) + " ";

		backButton = (ImageView) findViewById(R.id.comment_btn_back);
		writeButton = (Button) findViewById(R.id.comment_btn_write);
		userNameView = (TextView) findViewById(R.id.comment_user_name);
		userIconView = (ImageView) findViewById(R.id.comment_user_icon);
		commentEditText = (EditText) findViewById(R.id.comment_text);
		shareCheckBox = (CheckBox) findViewById(R.id.comment_chk_share);
		maxSizeView = (TextView) findViewById(R.id.comment_text_maxsize);

		// 根据附加前缀的长度计算剩余文字数目
		remainingChars = 140 - replyPrefix.length();
		// 初始化最大输入数目，替换在res中定义的最大输入文字
		String maxLabelString = getResources().getString(R.string.detail_comment_maxsize);
		// The {num} placeholder in the label resource is replaced with the computed count before
		// the label is shaped.
		maxLabelString = maxLabelString.replace("{num}", String.valueOf(remainingChars));

		try
		{
			// LETTERS_SHAPE converts Arabic letters to their contextual presentation forms; if
			// shaping fails, the unshaped label is kept and shown.
			maxLabelString = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(maxLabelString);
		}
		catch (ArabicShapingException e)
		{
			e.printStackTrace();
		}

		maxSizeView.setText(maxLabelString);

		// 添加对输入文字多少的监听
		commentEditText.addTextChangedListener(new CommentTextWatcher(this));
		// 添加点击监听
		backButton.setOnClickListener(new CommentClickListener(this));
		writeButton.setOnClickListener(new CommentClickListener(this));

		authHelper = new TwitterHelper(this);
		preferences = getSharedPreferences("twitter", MODE_PRIVATE);
		// 检查微博用户是否已登录，如登录则设置登入状态和用户相关参数等
		twitterConnected = preferences.getBoolean("twitterConnStatus", false);
		// The connection state comes only from the stored flag, which defaults to false when it
		// was never written.
		if (!twitterConnected)
		{
			userNameView.setVisibility(View.GONE);
			userIconView.setVisibility(View.GONE);
			// 先将发送按钮设置无效，直到微博连接成功后设置为有效
			writeButton.setEnabled(false);
			// 使用线程执行登录
			new TwitterLoginThread(this).start();
		}
		else
		{
			// Already connected: an empty edit box means the write button starts disabled.
			if (commentEditText.getText().length() == 0)
			{
				writeButton.setEnabled(false);
			}
			loadTwitterUser();
		}
	}

	/**
	 * 微博登录成功后，加载用户的信息
	 */
	private void loadTwitterUser()
	{
		// 设置微博用户信息可见
		if (userNameView.getVisibility() == View.GONE)
		{
			userNameView.setVisibility(View.VISIBLE);
			userIconView.setVisibility(View.VISIBLE);
		}
		// A missing user ID reads as 0 and becomes the string "0"; a missing name or icon becomes
		// an empty string.
		String userId = String.valueOf(preferences.getLong("twitterUserId", 0));
		String userName = preferences.getString("twitterUserName", "");
		String userIcon = preferences.getString("twitterUserIcon", "");
		comment.setCid(newsId);
		comment.setUserId(userId);
		comment.setName(userName);
		comment.setIcon(userIcon);

		// 将用户登录方式设置为微博登录（1）
		comment.setUserType(String.valueOf(1));

		try
		{
			// Only the displayed copy is shaped; the comment item keeps the unshaped name that was
			// set above.
			userName = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(userName);
		}
		catch (ArabicShapingException e)
		{
			e.printStackTrace();
		}

		userNameView.setText(userName);
		// The view is tagged with the icon URL before the load starts, so the tag is in place when
		// the image callback runs.
		userIconView.setTag(userIcon);

		AsyncImageLoader imageLoader = new AsyncImageLoader();
		// 先从缓存中查找该用户头像，否则加入线程下载等待
		Drawable drawable = imageLoader.loadDrawable(userIcon, new CommentImageCallback(this));
		// A null result means the image isn't available yet, so the default icon shows in the
		// meantime.
		if (drawable == null)
		{
			userIconView.setImageResource(R.drawable.cynetia_icon_default);
		}
		else
		{
			userIconView.setImageDrawable(drawable);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK: the flag is read again from preferences, not from the
		// returned intent. The button is enabled and the user loaded only if the flag is now true.
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			twitterConnected = preferences.getBoolean("twitterConnStatus", false);
			if (twitterConnected)
			{
				writeButton.setEnabled(true);
				loadTwitterUser();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because its findViewById calls would otherwise
		// return null.
		setContentView(R.layout.comment_write);
		// 初始化界面
		initViews();
	}

}
