/*
 * Checks the my-coupons, feedback and help screens against the ShopServer, reusing the sign-in,
 * post, view and toast helpers of OrderJobsTest. Tests that begin signed out check the screen's
 * refusal first, then sign in and check the loaded state. Where feedback changes data, the coupon
 * count is read back from the server.
 */
package com.lanvelix.jiuzhuanghui;

import static com.lanvelix.jiuzhuanghui.OrderJobsTest.post;
import static com.lanvelix.jiuzhuanghui.OrderJobsTest.shown;
import static com.lanvelix.jiuzhuanghui.OrderJobsTest.signIn;
import static com.lanvelix.jiuzhuanghui.OrderJobsTest.text;
import static com.lanvelix.jiuzhuanghui.OrderJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelix.BeeFramework.view.MyDialog;
import com.lanvelix.jiuzhuanghui.activity.A0_SigninActivity;
import com.lanvelix.jiuzhuanghui.activity.BannerWebActivity;
import com.lanvelix.jiuzhuanghui.activity.E7_MyBonusActivity;
import com.lanvelix.jiuzhuanghui.activity.G2_InfoActivity;
import com.lanvelix.jiuzhuanghui.activity.G4_TucaoActivity;
import com.lanvelix.jiuzhuanghui.model.ConfigModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ServiceJobsTest extends AppTestCase {

	private static String name(ListView list, int position) {
		// Builds the row view at the given position and returns its coupon name text.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.red_name)).getText().toString();
	}

	@Test
	public void J26_myCouponsTabsWithCountsAndEmptyPages() throws Exception {
		start(E7_MyBonusActivity.class, null);
		waitFor(() -> "请先登录".equals(toast()));
		signIn("test", "123456");
		final E7_MyBonusActivity a = start(E7_MyBonusActivity.class, null);
		// The tab labels gain their bracketed counts only after the coupon reply, so the bracket
		// marks the load as done.
		waitFor(() -> text(a, R.id.tv_tabname_1).contains("("));
		assertEquals("未使用 (2)", text(a, R.id.tv_tabname_1));
		assertEquals("已过期 (2)", text(a, R.id.tv_tabname_2));
		ListView can = (ListView) a.findViewById(R.id.red_packet_list);
		assertEquals("新人优惠券", name(can, 1));
		assertEquals("中秋优惠券", name(can, 2));
		ListView not = (ListView) a.findViewById(R.id.not_can_use_list);
		assertEquals("夏日优惠券", name(not, 1));
		a.findViewById(R.id.btn_status2).performClick();
		assertTrue(shown(a, R.id.notFrameLayout) && !shown(a, R.id.canFrameLayout));

		// Switching to the demo user, whose coupon lists are empty, shows the empty page in both
		// tabs.
		signIn("demo", "demo123");
		final E7_MyBonusActivity empty = start(E7_MyBonusActivity.class, null);
		waitFor(() -> text(empty, R.id.tv_tabname_1).contains("("));
		assertEquals("未使用 (0)", text(empty, R.id.tv_tabname_1));
		assertTrue(shown(empty, R.id.can_null_pager) && !shown(empty, R.id.red_packet_list));
		assertTrue(shown(empty, R.id.not_null_pager) && !shown(empty, R.id.not_can_use_list));
	}

	@Test
	public void J27_feedbackEarnsCouponAndOpensMyCoupons() throws Exception {
		signIn("test", "123456");
		final G4_TucaoActivity a = start(G4_TucaoActivity.class, null);
		assertTrue(!shown(a, R.id.toLoginView));
		((EditText) a.findViewById(R.id.context)).setText("  配送太慢了  ");
		// The counter counts the trimmed text: the five characters of 配送太慢了 without the two spaces
		// on each side, against a limit of 200.
		assertEquals("5/200", text(a, R.id.text_num));
		a.findViewById(R.id.top_right_text).performClick();
		// The success dialog appears only after the server accepts the feedback.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
		((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(E7_MyBonusActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		// The test user had 2 usable coupons; 3 afterwards shows the server granted one for the
		// feedback.
		assertEquals(3, post("/bonus/list", new JSONObject()).getJSONObject("data").getJSONArray("can_bonus").length());
	}

	@Test
	public void feedbackLocalChecksAndSignedOut() throws Exception {
		final G4_TucaoActivity a = start(G4_TucaoActivity.class, null);
		assertTrue(shown(a, R.id.toLoginView));
		a.findViewById(R.id.toLogin).performClick();
		// The sign-in screen is started for a result, not with a plain start.
		assertEquals(A0_SigninActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

		EditText context = (EditText) a.findViewById(R.id.context);
		context.setText("   ");
		a.findViewById(R.id.top_right_text).performClick();
		// A blank text is refused locally with this toast.
		assertEquals("你好，请描述你遇到的问题...", toast());
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 201; i++) {
			longText.append('字');
		}
		context.setText(longText);
		// 201 characters show as 201/200, one over the limit.
		assertEquals("201/200", text(a, R.id.text_num));
		int shownBefore = ShadowToast.shownToastCount();
		a.findViewById(R.id.top_right_text).performClick();
		// Exactly one more toast shows the over-long text gives a single message, and no dialog
		// follows.
		assertEquals(shownBefore + 1, ShadowToast.shownToastCount());
		assertEquals("亲，字数太多了！", toast());
		assertNull(ShadowDialog.getLatestDialog());

		// a valid text sent while signed out: the stand-in's refusal is shown
		context.setText("配送太慢了");
		a.findViewById(R.id.top_right_text).performClick();
		// The text passes the local checks, so the request goes out and the server's sign-in
		// refusal is shown as a toast, with no success dialog.
		waitFor(() -> "请先登录".equals(toast()));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void J28_helpScreen() throws Exception {
		ConfigModel.getInstance().getConfig();
		// The help screen reads ConfigModel's config as soon as it starts, so the fetch must
		// finish first.
		waitFor(() -> ConfigModel.getInstance().config != null);
		final G2_InfoActivity a = start(G2_InfoActivity.class, null);
		assertEquals("当前版本：1.0", text(a, R.id.tv_version));
		a.findViewById(R.id.ly_version_name).performClick();
		// Tapping the version row answers locally that this is the latest version.
		assertEquals("已是最新版本", toast());
		assertEquals(ConfigModel.getInstance().config.shop_desc, text(a, R.id.tv_company_desc));
		final ListView help = (ListView) a.findViewById(R.id.lv_help);
		// The three help articles come from the server, so their count is awaited.
		waitFor(() -> help.getAdapter().getCount() == 3);
		assertEquals("如何下单", ((TextView) help.getAdapter().getView(0, null, help)
				.findViewById(R.id.tv_article_title)).getText().toString());

		a.findViewById(R.id.ly_service).performClick();
		Intent terms = shadowOf(a).getNextStartedActivity();
		assertEquals(BannerWebActivity.class.getName(), terms.getComponent().getClassName());
		// The terms row opens BannerWebActivity with the config's service_url as the url extra.
		assertEquals(ConfigModel.getInstance().config.service_url, terms.getStringExtra("url"));
		a.findViewById(R.id.ly_open_market).performClick();
		assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
		a.findViewById(R.id.ly_feedback).performClick();
		assertEquals(G4_TucaoActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.ly_command_friend).performClick();
		// The recommend row shows an AlertDialog whose message starts with the shop's share text.
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(share.isShowing());
		assertTrue(shadowOf(share).getMessage().toString().startsWith("示例商城--只卖葡萄庄园酒"));
	}
}
