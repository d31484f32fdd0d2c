/*
 * Shows one news item: the title and date come from the intent extras, DetailLoadTask loads the
 * body, and a comment list sits below. initViews binds the header and body views and shapes the
 * Arabic labels. It also disables the share, favourite and comment buttons when there is no
 * network, then starts the load task. The share, favourite and comment actions read from newsItem
 * rather than from the intent extras. WebViews held in webViews are stopped in onPause and
 * destroyed in onDestroy. A comment posted through CynetiaCommentActivity (request code 1)
 * increments the count label and starts CommentLoadTask to reload the comments.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.content.Intent;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter.CommentListAdapter;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.ContentStore;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.DeviceUtils;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.NetworkUtil;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.UiUtils;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.MyLinearLayout;
import com.cynetia.ads.widget.CynetiaAdLayout;

import java.util.ArrayList;
import java.util.List;

public class CynetiaDetailActivity extends CynetiaBaseActivity
{
	// 主布局ScrollView
	private ScrollView								scrollView;
	// 标题
	private TextView									titleView;
	// 日期
	private TextView									dateView;
	// 内容主布局，包括fail/progress提示
	LinearLayout											contentLayout;
	// fail提示
	TextView													loadFailView;
	// progressbar提示
	ProgressBar												progressBar;
	// 头部后退按钮
	private ImageView									backButton;
	// 分享和评论按钮
	private ImageView									shareButton, commentWriteButton;
	// 收藏按钮,cancel背景为R.drawable.button_favor_cancel，否则为R.drawable.button_favor
	ImageView													favorButton;
	// 评论布局，包含评论标题和列表
	FrameLayout											commentFrame;
	// 评论列表布局
	MyLinearLayout									commentList;
	// 适配器
	CommentListAdapter							commentAdapter;
	// 列表Footer
	LinearLayout										footerLayout;
	// 新闻标题和日期
	private String									newsTitle, newsDate;
	// 新闻ID
	String													newsId;
	/**
	 * Count shown in the comment label; it starts at 0 and is incremented here after each posted
	 * comment.
	 */
	int															commentCount = 0;
	// 从1开始，1代表第一页
	int															currentPage	= 1;
	int															pendingCount	= 0;
	int															errorCount		= 0;
	// 新闻数据类
	ContentItem													newsItem			= new ContentItem();
	/**
	 * Every WebView added to this list is stopped in onPause and destroyed in onDestroy.
	 */
	List<WebView>												webViews			= new ArrayList<WebView>();
	TextView commentNumView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_item_detail);
		// 初始化界面
		initViews();
		// 添加广告
		CynetiaAdLayout adView = (CynetiaAdLayout) findViewById(R.id.menu_ad_view);
		// Ad slot keyed by the "NEWS_AD" parameter, the same one the news list screen uses.
		adView.setAdParam("NEWS_AD");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The null and size checks make an empty list a no-op; destruction happens after
		// super.onDestroy.
		if (webViews != null && webViews.size() > 0)
		{
			for (int i = 0; i < webViews.size(); i++)
			{
				WebView currentView = webViews.get(i);
				currentView.destroy();
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (webViews != null && webViews.size() > 0)
		{
			for (int i = 0; i < webViews.size(); i++)
			{
				WebView currentView = webViews.get(i);
				// stopLoading halts any page still loading in each WebView while the screen is
				// paused.
				currentView.stopLoading();
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/** 初始化参数，获取intent，加载界面等 */
	private void initViews()
	{
		// 顶部header引用，设置监听
		backButton = (ImageView) findViewById(R.id.detail_btn_back);
		backButton.setOnClickListener(new DetailClickListener(this));
		// 加载intent传递参数
		newsId = getIntent().getExtras().getString(ExtraKeys.ID);
		newsTitle = getIntent().getExtras().getString(ExtraKeys.TITLE);
		newsDate = getIntent().getExtras().getString(ExtraKeys.DATE);

		titleView = (TextView) findViewById(R.id.detail_title);
		dateView = (TextView) findViewById(R.id.detail_date);
		commentNumView = (TextView) findViewById(R.id.detail_comment_num);

		try
		{
			// The shaped title is stored back into newsTitle, so shareNews later sends the shaped
			// text as subject and body.
			newsTitle = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(newsTitle);
		}
		catch (ArabicShapingException e)
		{
			e.printStackTrace();
		}
		titleView.setText(newsTitle);
		// newsDate为未格式化的服务器时间
		dateView.setText(DeviceUtils.toShortDateTime(newsDate));
		// 计算评论数
		String labelString = getResources().getString(R.string.detail_comment_num);
		// The label starts at 0; onActivityResult rebuilds it from commentCount.
		labelString = labelString.replace("{num}", "0");
		
		try
		{
			labelString = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(labelString);
		}
		catch (ArabicShapingException e)
		{
			e.printStackTrace();
		}
		commentNumView.setText(labelString);
		// 内容主布局
		contentLayout = (LinearLayout) findViewById(R.id.detail_content);
		// progressBar引用
		progressBar = (ProgressBar) findViewById(R.id.detail_progress);
		// The progress bar is made visible before the load task starts.
		progressBar.setVisibility(View.VISIBLE);
		// fail引用
		loadFailView = (TextView) findViewById(R.id.detail_loading_fail);
		// 顶部分享和内容收藏
		shareButton = (ImageView) findViewById(R.id.detail_share);
		favorButton = (ImageView) findViewById(R.id.detail_favor);
		commentWriteButton = (ImageView) findViewById(R.id.detail_comment_write);

		// 添加监听事件
		shareButton.setOnClickListener(new DetailClickListener(this));
		favorButton.setOnClickListener(new DetailClickListener(this));
		commentWriteButton.setOnClickListener(new DetailClickListener(this));

		if (!NetworkUtil.isNetworkAvailable(getApplicationContext()))
		{
			// 网络连接无效，将分享,收藏和评论按钮设置禁用
			shareButton.setEnabled(false);
			favorButton.setEnabled(false);
			commentWriteButton.setEnabled(false);
		}

		// 获取完整内容
		new DetailLoadTask(this).execute();
		// 评论相关
		commentFrame = (FrameLayout) findViewById(R.id.detail_comment);
		commentList = (MyLinearLayout) findViewById(R.id.list_comment);
		footerLayout = (LinearLayout) findViewById(R.id.list_footer);
		footerLayout.setVisibility(View.GONE);
		scrollView = (ScrollView) findViewById(R.id.detail_scroll);
		scrollView.setOnTouchListener(new DetailScrollTouchListener(this));
	}

	/** 回到主界面 */
	final void backToMenu()
	{
		// 带有跳转标识时，退出前先跳转回MenuActivity
		String backToMenuCheck = getIntent().getStringExtra("jump_flag");
		// Any non-null jump_flag value, even an empty string, sends the user back to the menu; the
		// value itself isn't checked.
		if (backToMenuCheck != null)
		{
			Intent intent = new Intent();
			intent.setClass(this, CynetiaMenuActivity.class);
			startActivity(intent);
		}
		// finish() runs in both cases, after startActivity when there is one, so this screen
		// always closes.
		finish();
	}

	/** 分享具体内容到第三方 */
	final void shareNews()
	{
		// 新闻内容字符串
		String shareString = newsTitle;
		// 通过Android系统分享
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		// 内容设置为String
		intent.setType("text/plain");
		// 标题
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, newsTitle);
		// 设置具体内容，如果分享URL不为空则附加
		shareString = newsItem.getShareUrl() != null && !"".equals(newsItem.getShareUrl()) ? shareString + " " + newsItem.getShareUrl() : shareString;
		// Example: title T with share URL u gives the text "T u"; with a null or empty URL the
		// text is the title alone.
		intent.putExtra(android.content.Intent.EXTRA_TEXT, shareString);

		String dialogTitle = getResources().getString(R.string.detail_share);
		// createChooser always shows the app picker, titled with the detail_share string, rather
		// than using a default handler.
		startActivity(Intent.createChooser(intent, dialogTitle));
	}

	/** 收藏或取消当前新闻 */
	final void toggleFavor()
	{
		ContentStore cache = new ContentStore(getApplicationContext());
		// The returned string picks the branch. "favor_suc" switches to the cancel icon and a
		// success toast; "favor_cancel" restores the plain icon and shows a cancel toast. Any
		// other value changes nothing.
		String result = cache.toggleFavorite(newsItem);
		if (!"".equals(result) && result.equals("favor_suc"))
		{
			favorButton.setImageResource(R.drawable.button_favor_cancel);
			UiUtils.showToast(getApplicationContext(), R.string.detail_favor_success, Toast.LENGTH_SHORT);
		}
		else if (!"".equals(result) && result.equals("favor_cancel"))
		{
			favorButton.setImageResource(R.drawable.button_favor);
			UiUtils.showToast(getApplicationContext(), R.string.detail_favor_cancel, Toast.LENGTH_SHORT);
		}
	}

	/** 启动评论Activity */
	final void openComment()
	{
		Intent intent = new Intent();
		intent.setClass(CynetiaDetailActivity.this, CynetiaCommentActivity.class);
		// The ID and share URL come from newsItem; CynetiaCommentActivity builds its reply prefix
		// and character budget from this share URL.
		intent.putExtra(ExtraKeys.ID, newsItem.getCid());
		intent.putExtra(ExtraKeys.SHARE_URL, newsItem.getShareUrl());
		// Request code 1 matches the check in onActivityResult below.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			// The count is only increased locally, for example from 0 to 1, rather than fetched
			// again; the comment list itself is reloaded below.
			commentCount = commentCount + 1;
			String labelString = getResources().getString(R.string.detail_comment_num);
			labelString = labelString.replace("{num}", String.valueOf(commentCount));
			
			try
			{
				labelString = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(labelString);
			}
			catch (ArabicShapingException e)
			{
				e.printStackTrace();
			}
			
			commentNumView.setText(labelString);
			// 评论成功后，重新加载评论
			new CommentLoadTask(CynetiaDetailActivity.this, -1).execute();
		}
	}

}
