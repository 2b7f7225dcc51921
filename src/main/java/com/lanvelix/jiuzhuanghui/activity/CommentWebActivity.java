/*
 * Reads the page URL and title from the intent into fields that both the web view and the optional
 * share button use. The share button is shown and wired only when the canShare extra is true;
 * otherwise it is hidden. Sharing builds a OnekeyShare from the same title and URL, and each of
 * error, completion and cancel produces a centred toast. The WebView loads the same URL with
 * JavaScript enabled.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.jiuzhuanghui.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Web page for a news item or a region's committee page: loads the "pay_url" extra, shows the
 * optional "title" and, when "canShare" is true, a share button for the page.
 */
public class CommentWebActivity extends BaseActivity {

	private TextView title;
	private ImageView back;
	private ImageView top_view_share;
	private WebView webView;

	private String url;
	private String titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_web);

		// Kept in fields because the share click handler reads them after onCreate has returned.
		url = getIntent().getStringExtra("pay_url");
		titleText = getIntent().getStringExtra("title");

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText(titleText);
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		top_view_share = (ImageView) findViewById(R.id.top_view_share);
		// The extra defaults to false, so callers that never set it get no share button.
		if (getIntent().getBooleanExtra("canShare", false)) {
			top_view_share.setVisibility(View.VISIBLE);
			top_view_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnekeyShare oks = new OnekeyShare();
					oks.disableSSOWhenAuthorize();
					oks.setTitle(titleText);
					oks.setTitleUrl(url);
					// The share text is the title directly followed by the URL, with no separator
					// between them.
					oks.setText(titleText + url);
					oks.setUrl(url);
					oks.setComment(titleText);
					oks.setSite("酒庄惠");
					oks.setSiteUrl(url);
					// Each of the three callbacks only shows a toast; none reads the platform,
					// action code or result arguments.
					oks.setCallback(new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
							ToastView toast = new ToastView(CommentWebActivity.this, "分享失败");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
							ToastView toast = new ToastView(CommentWebActivity.this, "分享成功");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
							ToastView toast = new ToastView(CommentWebActivity.this, "分享取消");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					});
					oks.show(CommentWebActivity.this);
					// Applies the bottom push animations right after show() has been called.
					overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
				}
			});
		} else {
			top_view_share.setVisibility(View.GONE);
		}

		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen instead of handing over to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
