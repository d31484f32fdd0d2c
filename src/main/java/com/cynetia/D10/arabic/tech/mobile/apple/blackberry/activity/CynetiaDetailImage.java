/*
 * Full-screen view of one image, whose URL arrives as the IMAGE_URL extra, with back and save
 * buttons in a custom title bar. onCreate chooses one of three states. Offline, it shows the
 * network-error text. With a null or empty URL, it shows the load-failed text. Otherwise the image
 * view loads the URL, sized to the screen width. This activity is the click listener for both
 * buttons: back finishes the screen, and save passes the URL to ImageDownloader.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.ImageDownloader;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.NetworkUtil;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.WaterFallImageView;

public class CynetiaDetailImage extends CynetiaBaseActivity implements View.OnClickListener
{
	// 图片显示控件
	private WaterFallImageView	imageView;
	// 头部后退按钮
	private ImageView						backButton;
	private Button							saveButton;
	private String							imageUrl;
	// 如果网络错误或者加载失败，设置相关fail提示
	private TextView						networkErrorView, loadFailView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 设置自定义标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.detail_image);
		// requestWindowFeature above must run before setContentView, or Android throws; the custom
		// header layout is installed only after the content is set.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_detail_image);

		// 顶部header引用，设置监听
		backButton = (ImageView) findViewById(R.id.detail_image_btn_back);
		saveButton = (Button) findViewById(R.id.detail_image_btn_save);
		// 图片主布局
		imageView = (WaterFallImageView) findViewById(R.id.detail_imageview);
		networkErrorView = (TextView) findViewById(R.id.detail_image_network_error);
		loadFailView = (TextView) findViewById(R.id.detail_image_loading_fail);
		// 设置监听事件
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		// 网络不可用时显示网络错误提示
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext()))
		{
			imageView.setVisibility(View.GONE);
			loadFailView.setVisibility(View.GONE);
			networkErrorView.setVisibility(View.VISIBLE);
		}
		else
		{
			// intent传递参数
			imageUrl = getIntent().getStringExtra(ExtraKeys.IMAGE_URL);

			if (imageUrl != null && !"".equals(imageUrl))
			{
				// 将图片URL作为标识符，当下载完成后根据标识符设置到imageView，使用标识符防止图片错位
				imageView.setTag(imageUrl);

				// 设置图片显示大小，让宽度适应于屏幕宽度
				int windowWidth = getWindowManager().getDefaultDisplay().getWidth() - 20;

				// Example: a 720-pixel-wide display gives windowWidth 700, with the 10-pixel left
				// and right margins set here taking up the other 20.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				layoutParams.setMargins(10, 10, 10, 10);
				layoutParams.gravity = Gravity.CENTER;
				imageView.setLayoutParams(layoutParams);

				imageView.loadImage(imageUrl, windowWidth, true, 0, ImageView.ScaleType.FIT_XY);
				// 调用invalidate()，强制重绘
				imageView.invalidate();
			}
			else
			{
				// 如果图片下载地址为空则显示fail信息
				imageView.setVisibility(View.GONE);
				networkErrorView.setVisibility(View.GONE);
				loadFailView.setVisibility(View.VISIBLE);
			}
		}

	}

	/** 保存图片 */
	private void saveImage()
	{
		ImageDownloader saveImage = new ImageDownloader();
		// Only the URL is handed to ImageDownloader, not the image already on screen.
		saveImage.download(imageUrl);
	}

	@Override
	public void onClick(View v)
	{
		// The two buttons are told apart by view id, since this activity is the listener for both.
		switch (v.getId())
		{
		case R.id.detail_image_btn_back:
		{
			finish();
			break;
		}
		case R.id.detail_image_btn_save:
		{
			saveImage();
			break;
		}
		}

	}
}
