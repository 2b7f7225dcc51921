/*
 * Shows a winery detail screen as a stack of sliding cards, each with an image and caption from an
 * in-memory list and a button that plays a video in place of the card's content. onCreate sets up
 * the top bar and then calls initData, which fills photoContents before handing the card layout to
 * the ContainerView. The container calls back initCard to bind a card by position and exChangeCard
 * to rotate the list. Because initCard reads photoContents by position, the list must be filled
 * before initCardView runs.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.mxn.soul.slidingcard_core.ContainerView;
import com.mxn.soul.slidingcard_core.SlidingCard;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.jiuzhuanghui.R;

import java.util.ArrayList;
import java.util.List;

public class W0_DetailActivity extends BaseActivity implements ContainerView.ContainerInterface
{
	private TextView title;
	private ImageView back;
	private TextView top_right_text;
	private LinearLayout top_right_button;
	private ContainerView contentview; // 容器
	private ImageView mSlidingImageView; // 图片
	private TextView mSlidingTextView; // 文字
	int[] ids = new int[] { R.drawable.abc_ab_share_pack_mtrl_alpha, R.drawable.tuitional_img_2_1, R.drawable.tuitional_img_2_4 };
	String[] texts = new String[] { "金河葡萄园", "贺兰山东麓出发", "喝点好的" };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winery_detail);

		back = (ImageView) findViewById(R.id.top_view_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("酒庄详情");// 酒庄详情

		top_right_button = (LinearLayout) findViewById(R.id.top_right_button);
		top_right_button.setVisibility(View.VISIBLE);

		top_right_text = (TextView) findViewById(R.id.top_right_text);
		// getText returns a CharSequence, so this cast relies on the share string resource being
		// plain text.
		String topRightTextStr = (String)getResources().getText(R.string.share_share);
		top_right_text.setText(topRightTextStr);
		
		contentview = (ContainerView) findViewById(R.id.contentview);
		// initData must run after contentview is found, because it ends by calling initCardView on
		// it.
		initData();
	}

	/**
	 * Binds the image and caption at this position in photoContents and wires the card's video
	 * button; the two view fields are overwritten on every call, so they only hold the most
	 * recently bound card's views.
	 */
	@Override
	public void initCard(SlidingCard card, int position)
	{
		mSlidingImageView = (ImageView) card.findViewById(R.id.winery_imageview);
		mSlidingTextView = (TextView) card.findViewById(R.id.winery_text);

		if (photoContents.get(position) != null)
		{
			mSlidingImageView.setImageResource(photoContents.get(position).getImageId());
			mSlidingTextView.setText(photoContents.get(position).getTitle());
		}
		card.findViewById(R.id.winery_video).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The video source is a fixed file at the root of external storage, and each tap
				// builds a new MediaController.
				Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/hello.mp4");

				final VideoView videoView = (VideoView) card.findViewById(R.id.video_view);
				final FrameLayout fl = (FrameLayout) card.findViewById(R.id.fl);
				// Hiding the FrameLayout and showing the VideoView swaps the card's content for
				// the player; the completion listener swaps them back.
				fl.setVisibility(View.GONE);
				videoView.setVisibility(View.VISIBLE);
				// 调用android 自带的播放控制条
				videoView.setMediaController(new MediaController(W0_DetailActivity.this));
				videoView.setVideoURI(uri);
				// 获取焦点进行播放
				videoView.start();
				videoView.requestFocus();

				videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
					@Override
					public void onCompletion(MediaPlayer mp)
					{
						ToastView toast = new ToastView(W0_DetailActivity.this, "播放完毕");
						toast.show();
						videoView.setVisibility(View.GONE);
						fl.setVisibility(View.VISIBLE);
					}
				});

				videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
				{
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra)
					{
						ToastView toast = new ToastView(W0_DetailActivity.this, "播放失败");
						toast.show();
						// Returning false lets VideoView go on with its own error handling after
						// the toast.
						return false;
					}
				});

			}
		});
	}

	/**
	 * Builds one PhotoContent per drawable, pairing ids[i] with texts[i] and using i as the id, so
	 * both arrays must be the same length; the three entries here get ids 0, 1 and 2 in list
	 * order. The local arrays shadow the fields of the same names.
	 */
	private void initData()
	{
		int[] ids = new int[] { R.drawable.abc_ab_share_pack_mtrl_alpha, R.drawable.tuitional_img_2_1, R.drawable.tuitional_img_2_4 };
		String[] texts = new String[] { "金河葡萄园", "贺兰山东麓出发", "喝点好的" };
		photoContents = new ArrayList<PhotoContent>();
		for (int i = 0; i < ids.length; i++)
		{
			PhotoContent photoContent = new PhotoContent(i, ids[i], texts[i]);
			photoContents.add(photoContent);
		}
		// Called only after the list is filled, since the container binds each card through
		// initCard.
		contentview.initCardView(this, R.layout.sliding_card_item, R.id.sliding_card_content_view);
	}

	private List<PhotoContent> photoContents; // 自定义的bean类型

	/**
	 * Rotates the list by moving the first entry to the end: A, B, C becomes B, C, A, so position
	 * 0 then binds B. An empty list would throw on get(0).
	 */
	@Override
	public void exChangeCard()
	{
		PhotoContent photo = photoContents.get(0);
		photoContents.remove(0);
		photoContents.add(photo);
	}

	/**
	 * Mutable holder for one card: a sequence id, a drawable resource id and a caption.
	 */
	public class PhotoContent
	{

		private int id;

		private int imageId;

		private String title;

		public PhotoContent(int id, int imageId, String title)
		{
			super();
			this.id = id;
			this.imageId = imageId;
			this.title = title;
		}

		public int getId()
		{
			return id;
		}

		public void setId(int id)
		{
			this.id = id;
		}

		public int getImageId()
		{
			return imageId;
		}

		public void setImageId(int imageId)
		{
			this.imageId = imageId;
		}

		public String getTitle()
		{
			return title;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

	}

}
