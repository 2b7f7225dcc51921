package com.lanvelix.jiuzhuanghui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.jiuzhuanghui.R;

/**
 * Web page opened from a banner, the coupon help link or the terms link: loads the "url" extra
 * with the "title" extra in the top bar.
 */
public class BannerWebActivity extends BaseActivity {

	private TextView title;
	private ImageView back;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner_web);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText(getIntent().getStringExtra("title"));
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen instead of handing over to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
