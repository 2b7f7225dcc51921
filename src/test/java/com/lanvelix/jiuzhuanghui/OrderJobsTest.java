/*
 * Drives the order, payment, after-sales, coupon and address screens end to end against the
 * ShopServer started for each test, signing in first through the app's own UserInfoModel. Each
 * test starts an activity, waits with waitFor until the app's reply has been laid out, then checks
 * views, started intents, toasts and dialogs. Where a screen changes data, the test reads the
 * server's state back through post, which sends the same form field and session as the app.
 * Screens chain as in the app: the intent captured from one screen starts the next.
 */
package com.lanvelix.jiuzhuanghui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanvelix.BeeFramework.view.MyDialog;
import com.lanvelix.jiuzhuanghui.activity.*;
import com.lanvelix.jiuzhuanghui.fragment.E4_OrderListFragment;
import com.lanvelix.jiuzhuanghui.model.UserInfoModel;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import shopstub.ShopServer;

public class OrderJobsTest extends AppTestCase {

	/** Signs in through the app's own model against the stand-in. */
	static void signIn(String name, String password) throws Exception {
		// Clearing the sid first makes the wait below end only once this sign-in's reply has
		// stored a new session, not on one left from an earlier sign-in.
		SESSION.getInstance().sid = null;
		new UserInfoModel(RuntimeEnvironment.getApplication()).signin(name, password);
		waitFor(() -> !TextUtils.isEmpty(SESSION.getInstance().sid));
	}

	/** Reads the stand-in's state the way the app asks it: a POST with form field json, the session added. */
	static JSONObject post(String path, JSONObject json) throws Exception {
		// The session is taken from SESSION at call time, so post reads data as whichever user
		// signed in last.
		json.put("session", SESSION.getInstance().toJson());
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ShopServer.DEFAULT_PORT + path).openConnection();
		c.setDoOutput(true);
		// The body is url-encoded form data with the single field json, encoded as UTF-8.
		c.getOutputStream().write(("json=" + URLEncoder.encode(json.toString(), "UTF-8")).getBytes("UTF-8"));
		// The whole reply is read and parsed as one JSON object; a reply that is not JSON makes
		// JSONObject throw and fails the test.
		return new JSONObject(new String(read(c.getInputStream()), "UTF-8"));
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies in 4096-byte chunks until read returns -1 at end of stream; a read of 0 also ends
		// the loop.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static String toast() {
		// Null when no toast has been shown since the last reset, which is why the waits compare
		// with the literal first, as in "x".equals(toast()).
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	@After
	public void unpay() {
		// Both pay flags are static and outlive a test; resetting them after each one keeps a
		// success set by one test from reaching the next, since JUnit does not fix the order.
		PayTask.paid = false;
		WXAPIFactory.paid = false;
	}

	private E3_OrderInfoActivity orderInfo(String id) throws Exception {
		final E3_OrderInfoActivity a = start(E3_OrderInfoActivity.class,
				new Intent().putExtra("order_id", id));
		// The order number is filled in only once the order reply has been shown, so an empty
		// order_sn means the detail is still loading.
		waitFor(() -> text(a, R.id.order_sn).length() > 0);
		return a;
	}

	/** Answers the cashier's WeChat request as WeChat does: its pay-result screen is started with the result. */
	private static void wechatAnswers(E2_OrderPayActivity cashier) throws Exception {
		// A one-slot array lets the lambda hand the captured intent back, since a lambda cannot
		// assign a local variable.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(cashier).getNextStartedActivity()) != null);
		assertEquals(WXPayEntryActivity.class.getName(), next[0].getComponent().getClassName());
		// Starting the captured intent runs WXPayEntryActivity; finish is called only in its
		// onResp, after the result has been posted on the EventBus, so isFinishing being true
		// shows the answer went through.
		assertTrue(start(WXPayEntryActivity.class, next[0]).isFinishing());
	}

	/** The cashier as the detail screen of unpaid order 1001 opens it. */
	private E2_OrderPayActivity cashier() throws Exception {
		E3_OrderInfoActivity info = orderInfo("1001");
		info.findViewById(R.id.order_to_pay).performClick();
		// The cashier is started with the very intent the pay button produced, so it gets the
		// order extras exactly as the detail screen builds them.
		return start(E2_OrderPayActivity.class, shadowOf(info).getNextStartedActivity());
	}

	private E4_OrderListFragment tab(E4_HistoryActivity a, String flag) {
		// Tabs are found by their flag field, not by position; null comes back while the tab's
		// fragment has not been added yet, which the callers' waits rely on.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof E4_OrderListFragment && flag.equals(((E4_OrderListFragment) f).flag)) {
				return (E4_OrderListFragment) f;
			}
		}
		return null;
	}

	@Test
	public void J20_ordersListedByStatusTab() throws Exception {
		signIn("test", "123456");
		final E4_HistoryActivity a = start(E4_HistoryActivity.class, new Intent().putExtra("flag", "await_pay"));
		// The fragment and its view appear only after the pager lays the tab out, so both must be
		// non-null before the list is looked up.
		waitFor(() -> tab(a, "await_pay") != null && tab(a, "await_pay").getView() != null);
		final ListView list = (ListView) tab(a, "await_pay").getView().findViewById(R.id.order_list);
		// One header, one unpaid order and one footer make 3, which is also why the order row is
		// read at position 1.
		waitFor(() -> list.getAdapter().getCount() == 3); // header, one order, footer
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("订单号：2015092010001", ((TextView) row.findViewById(R.id.tv_order_sn)).getText().toString());
		assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
		row.performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(E3_OrderInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("order_id"));

		a.findViewById(R.id.btn_status1).performClick();
		waitFor(() -> tab(a, "all") != null && tab(a, "all").getView() != null);
		final ListView all = (ListView) tab(a, "all").getView().findViewById(R.id.order_list);
		// The five orders plus header and footer give 7.
		waitFor(() -> all.getAdapter().getCount() == 7); // the user's five orders

		// each tab's label names the status of the orders it lists
		a.findViewById(R.id.btn_status3).performClick();
		waitFor(() -> tab(a, "shipped") != null && tab(a, "shipped").getView() != null);
		final ListView shipped = (ListView) tab(a, "shipped").getView().findViewById(R.id.order_list);
		waitFor(() -> shipped.getAdapter().getCount() == 3);
		// The label is the tab button's first child, so the tab's own text is tied to the status
		// text of its first order row instead of fixing either string.
		assertEquals(((TextView) ((LinearLayout) a.findViewById(R.id.btn_status3)).getChildAt(0)).getText().toString(),
				((TextView) shipped.getAdapter().getView(1, null, shipped).findViewById(R.id.tv_order_status)).getText().toString());
	}

	@Test
	public void J21_orderDetailRowsSumsPayAndCancel() throws Exception {
		signIn("test", "123456");
		final E3_OrderInfoActivity a = orderInfo("1001");
		// The expected goods come from the server's reply, so the checks follow the server's data
		// rather than fixed names.
		JSONObject order = post("/order/info", new JSONObject().put("order_id", "1001")).getJSONObject("data");
		JSONArray goods = order.getJSONArray("goods_list");
		LinearLayout body = (LinearLayout) a.findViewById(R.id.order_body);
		// One body row per goods line: two lines, the second with quantity 2, giving 1 + 2 = 3
		// items in the count below.
		assertEquals(2, body.getChildCount());
		assertEquals(goods.getJSONObject(1).getString("name"),
				((TextView) body.getChildAt(1).findViewById(R.id.body_goods_name)).getText().toString());
		assertEquals("X 2", ((TextView) body.getChildAt(1).findViewById(R.id.body_goods_num)).getText().toString());
		assertEquals("共3件商品", text(a, R.id.order_goods_num));
		// 358.00 + 2 x 76.99, summed as money, not as float
		assertEquals("￥511.98", text(a, R.id.order_goods_total));
		// The order total is the server's formatted fee shown as is, unlike the goods total, which
		// the screen sums itself.
		assertEquals(order.getString("formated_total_fee"), text(a, R.id.order_total));
		assertEquals("张三", text(a, R.id.order_consignee));

		a.findViewById(R.id.order_to_pay).performClick();
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(E2_OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		// The cashier receives the order as a JSON string in the orderinfo extra, whose order_id,
		// order_sn and order_amount must match the server's order_info.
		JSONObject extra = new JSONObject(pay.getStringExtra("orderinfo"));
		for (String key : new String[] {"order_id", "order_sn", "order_amount"}) {
			assertEquals(order.getJSONObject("order_info").getString(key), extra.getString(key));
		}

		a.findViewById(R.id.order_cancel).performClick();
		MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
		// Confirming the dialog sends the cancel; the status text changes only after the server's
		// reply arrives.
		dialog.positive.performClick();
		waitFor(() -> "已取消".equals(text(a, R.id.order_status)));
		assertEquals(View.GONE, a.findViewById(R.id.order_action).getVisibility());
		// After the refresh there must still be two goods rows, so reloading must not append a
		// second copy.
		assertEquals(2, body.getChildCount());
		// Status 0 on the server confirms the cancel was stored, not just shown.
		assertEquals("0", post("/order/info", new JSONObject().put("order_id", "1001"))
				.getJSONObject("data").getString("order_status"));
	}

	@Test
	public void J21_receivedOrderBuysAgainAndOpensServiceAndShipping() throws Exception {
		signIn("test", "123456");
		E3_OrderInfoActivity a = orderInfo("1004");
		a.findViewById(R.id.order_again_buy).performClick();
		// The wait ends only when the server's add-to-cart answer has been shown as this
		// partial-success toast.
		waitFor(() -> "部分商品成功添加到购物车".equals(toast()));

		a.findViewById(R.id.order_to_service).performClick();
		Intent service = shadowOf(a).getNextStartedActivity();
		assertEquals(E3_OrderServiceActivity.class.getName(), service.getComponent().getClassName());
		assertEquals("1004", service.getStringExtra("order_id"));

		a.findViewById(R.id.order_to_shipping).performClick();
		Intent shipping = shadowOf(a).getNextStartedActivity();
		// Shipping steps are looked up by order number, so the intent carries order_sn
		// 2015091010004 for order 1004.
		assertEquals("2015091010004", shipping.getStringExtra("order_sn"));
		final E6_ShippingStatusActivity steps = start(E6_ShippingStatusActivity.class, shipping);
		final ListView list = (ListView) steps.findViewById(R.id.shipping_list);
		waitFor(() -> list.getAdapter() != null);
		// Order 1004 has two steps; the one at position 1 is the signed-for step.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("已签收", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.shipping_context)).getText().toString());

		// a shipped order with no steps yet shows the empty text
		signIn("demo", "demo123");
		final E6_ShippingStatusActivity none = start(E6_ShippingStatusActivity.class,
				new Intent().putExtra("order_sn", "2015091720002").putExtra("order_id", "2002"));
		waitFor(() -> shown(none, R.id.shipping_null));
		assertEquals("暂无物流信息", text(none, R.id.shipping_null));
		// With no steps the list is hidden and only the empty text is visible.
		assertTrue(!shown(none, R.id.shipping_list));
	}

	@Test
	public void orderDetailButtonsFollowStatus() throws Exception {
		signIn("test", "123456");
		E3_OrderInfoActivity unpaid = orderInfo("1001");
		// Unpaid order 1001 shows cancel and pay but neither buy-again nor after-sales.
		assertTrue(shown(unpaid, R.id.order_cancel) && shown(unpaid, R.id.order_to_pay));
		assertTrue(!shown(unpaid, R.id.order_again_buy) && !shown(unpaid, R.id.order_to_service));
		E3_OrderInfoActivity received = orderInfo("1004");
		// Received order 1004 shows the opposite pair.
		assertTrue(shown(received, R.id.order_again_buy) && shown(received, R.id.order_to_service));
		assertTrue(!shown(received, R.id.order_cancel) && !shown(received, R.id.order_to_pay));
		for (String id : new String[] {"1002", "1003", "1005"}) {
			// For 1002, 1003 and 1005 the whole action bar is gone; the id is the assertion
			// message, so a failure names the order.
			assertEquals(id, View.GONE, orderInfo(id).findViewById(R.id.order_action).getVisibility());
		}
		// only shipped and received orders open the shipping steps
		E3_OrderInfoActivity shipped = orderInfo("1003");
		shipped.findViewById(R.id.order_to_shipping).performClick();
		assertEquals(E6_ShippingStatusActivity.class.getName(),
				shadowOf(shipped).getNextStartedActivity().getComponent().getClassName());
		E3_OrderInfoActivity cancelled = orderInfo("1005");
		cancelled.findViewById(R.id.order_to_shipping).performClick();
		// Tapping the shipping row of cancelled order 1005 starts nothing.
		assertNull(shadowOf(cancelled).getNextStartedActivity());
	}

	@Test
	public void J22_cashierPaysThroughUnpaidServices() throws Exception {
		signIn("test", "123456");
		final E2_OrderPayActivity a = cashier();
		assertEquals("2015092010001", text(a, R.id.order_no));
		a.findViewById(R.id.alipay).performClick();
		// With PayTask.paid false, as unpay leaves it, the Alipay path ends in the toast 支付失败.
		waitFor(() -> "支付失败".equals(toast()));
		// Reset so the next check sees only the WeChat toast, not the one left by Alipay.
		ShadowToast.reset();
		a.findViewById(R.id.wxpay).performClick();
		wechatAnswers(a);
		assertEquals("支付失败", toast());
		a.findViewById(R.id.bankcard).performClick();
		// The sleep gives a background request from the bank card choice time to answer, and one
		// waitFor(() -> true) pass turns the main looper so its reply would be delivered; only
		// then are the checks that nothing started and the cashier is still open meaningful.
		Thread.sleep(500);
		waitFor(() -> true);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(!a.isFinishing());
		// The top-right action leaves the cashier for order 1001, passing its id.
		a.findViewById(R.id.top_right_text).performClick();
		assertEquals("1001", shadowOf(a).getNextStartedActivity().getStringExtra("order_id"));
	}

	@Test
	public void wechatSetPaidByTestOpensResult() throws Exception {
		signIn("test", "123456");
		// Set before the cashier opens so the WeChat answer comes back as paid; the cashier then
		// opens the result screen and finishes itself.
		WXAPIFactory.paid = true;
		final E2_OrderPayActivity wx = cashier();
		wx.findViewById(R.id.wxpay).performClick();
		wechatAnswers(wx);
		assertEquals(E2_OrderPayResultActivity.class.getName(),
				shadowOf(wx).getNextStartedActivity().getComponent().getClassName());
		assertTrue(wx.isFinishing());
	}

	@Test
	public void J23_payResultShowsAmountAndLinksOrder() throws Exception {
		signIn("test", "123456");
		PayTask.paid = true;
		final E2_OrderPayActivity pay = cashier();
		pay.findViewById(R.id.alipay).performClick();
		final Intent[] next = new Intent[1];
		// Alipay's answer arrives off the main thread, so the result screen's intent is awaited
		// rather than read at once.
		waitFor(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
		E2_OrderPayResultActivity a = start(E2_OrderPayResultActivity.class, next[0]);
		// The amount is read from the server, so the label check follows whatever amount order
		// 1001 holds.
		String amount = post("/order/info", new JSONObject().put("order_id", "1001"))
				.getJSONObject("data").getJSONObject("order_info").getString("order_amount");
		assertEquals("订单金额：" + amount + "元", text(a, R.id.order_money));
		a.findViewById(R.id.to_order).performClick();
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(E3_OrderInfoActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("1001", order.getStringExtra("order_id"));
	}

	/** The device's picture store, holding one picture. */
	public static class Album extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; the test sets the path
		 * before registering it.
		 */
		static String path;

		@Override public boolean onCreate() { return true; }
		/**
		 * Every query, whatever its uri, projection or selection, returns a single row whose DATA
		 * column is the picture's file path.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			c.addRow(new Object[] {path});
			return c;
		}
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void J24_afterSalesWithPickedPhoto() throws Exception {
		signIn("test", "123456");
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bottle.jpg");
		byte[] bytes = "broken bottle photo".getBytes("UTF-8");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(bytes);
		out.close();
		Album.path = photo.getAbsolutePath();
		// Registered under the authority media, which MediaStore uris use, so the app's picture
		// queries reach Album.
		Robolectric.setupContentProvider(Album.class, "media");

		final E3_OrderServiceActivity a = start(E3_OrderServiceActivity.class,
				new Intent().putExtra("order_id", "1004"));
		waitFor(() -> text(a, R.id.trade_item_sno).length() > 0);
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.trade_item_body)).getChildCount());
		JSONObject order = post("/order/info", new JSONObject().put("order_id", "1004")).getJSONObject("data");
		// The total line combines the item count, here 2, with the server's formatted total and
		// shipping fee.
		assertEquals("共2件商品，合计" + order.getString("formated_total_fee") + "（含运费"
				+ order.getString("formated_shipping_fee") + "）", text(a, R.id.trade_total_fee));

		a.findViewById(R.id.addImage).performClick();
		// The add-image button starts the picker for a result; the same intent both starts
		// SelectAlbumActivity and, below, carries its result back.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		SelectAlbumActivity album = start(SelectAlbumActivity.class, pick);
		GridView grid = (GridView) album.findViewById(R.id.album_grid);
		// Tapping the first cell selects Album's only picture before the top-right button confirms
		// it.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		album.findViewById(R.id.top_right_text).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		// Hands the album's result back to the service screen as the system would on return.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());

		((RadioButton) a.findViewById(R.id.service_type_2)).performClick();
		((EditText) a.findViewById(R.id.context)).setText("瓶子碎了");
		a.findViewById(R.id.submit).performClick();
		// The screen finishes itself only after the server accepts the request.
		waitFor(() -> a.isFinishing());
		assertEquals("提交成功", toast());
		// A service_id above 0 shows the request was stored against order 1004.
		assertTrue(post("/order/info", new JSONObject().put("order_id", "1004")).getJSONObject("data").getInt("service_id") > 0);
		// The server must serve back exactly the bytes written to the file, so the upload carries
		// the file unchanged.
		assertArrayEquals(bytes, read(new URL(server.baseUrl() + "/img/service_1_1.png").openStream()));

		// a second request for the same order is refused by the server, and the screen says why
		final E3_OrderServiceActivity again = start(E3_OrderServiceActivity.class,
				new Intent().putExtra("order_id", "1004"));
		waitFor(() -> text(again, R.id.trade_item_sno).length() > 0);
		((RadioButton) again.findViewById(R.id.service_type_2)).performClick();
		((EditText) again.findViewById(R.id.context)).setText("还是碎了");
		again.findViewById(R.id.submit).performClick();
		waitFor(() -> "该订单不能申请售后".equals(toast()));
		// On refusal the screen shows the server's message and stays open.
		assertTrue(!again.isFinishing());
	}

	@Test
	public void afterSalesRefusesEmptyText() throws Exception {
		signIn("test", "123456");
		final E3_OrderServiceActivity a = start(E3_OrderServiceActivity.class,
				new Intent().putExtra("order_id", "1004"));
		waitFor(() -> text(a, R.id.trade_item_sno).length() > 0);
		((EditText) a.findViewById(R.id.context)).setText("   ");
		a.findViewById(R.id.submit).performClick();
		// The toast is checked with no wait, so the blank text is refused before any request goes
		// out.
		assertEquals("请描述详细问题", toast());
		// As in the cashier test, a sleep and then one looper pass give a stray request time to
		// answer before checking that the screen stayed open and service_id is still 0.
		Thread.sleep(300);
		waitFor(() -> true);
		assertTrue(!a.isFinishing());
		assertEquals(0, post("/order/info", new JSONObject().put("order_id", "1004")).getJSONObject("data").getInt("service_id"));
	}

	/** A checkout reply built from the stand-in's coupons of the signed-in user. */
	private Intent payment() throws Exception {
		// /bonus/list answers for the signed-in user, so the test user and the demo user get
		// different coupon counts.
		JSONObject bonus = post("/bonus/list", new JSONObject()).getJSONObject("data");
		JSONObject reply = new JSONObject().put("status", new JSONObject().put("succeed", 1)).put("data",
				new JSONObject().put("bonus", bonus.getJSONArray("can_bonus")).put("cannot_bonus", bonus.getJSONArray("not_bonus")));
		return new Intent().putExtra("payment", reply.toString());
	}

	@Test
	public void J25_couponPickerReturnsTappedCoupon() throws Exception {
		signIn("test", "123456");
		C6_RedEnvelopeActivity a = start(C6_RedEnvelopeActivity.class, payment());
		// Each tab label carries its list's length, 2 and 2 for the test user.
		assertEquals("可用优惠券(2)", text(a, R.id.tv_tabname_1));
		assertEquals("不可用优惠券(2)", text(a, R.id.tv_tabname_2));
		ListView list = (ListView) a.findViewById(R.id.red_packet_list);
		ListAdapter rows = list.getAdapter();
		assertEquals("中秋优惠券", ((TextView) rows.getView(2, null, list).findViewById(R.id.red_name)).getText().toString());
		a.findViewById(R.id.btn_status2).performClick();
		assertTrue(shown(a, R.id.notFrameLayout) && !shown(a, R.id.canFrameLayout));
		// Tapping position 2 of the usable list returns that coupon as a JSON string in the bonus
		// extra with RESULT_OK and closes the picker.
		list.performItemClick(rows.getView(2, null, list), 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		JSONObject picked = new JSONObject(shadowOf(a).getResultIntent().getStringExtra("bonus"));
		assertEquals("2", picked.getString("bonus_id"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void couponPickerEmptyLists() throws Exception {
		signIn("demo", "demo123");
		C6_RedEnvelopeActivity a = start(C6_RedEnvelopeActivity.class, payment());
		assertEquals("可用优惠券(0)", text(a, R.id.tv_tabname_1));
		assertEquals("不可用优惠券(0)", text(a, R.id.tv_tabname_2));
		// With no coupons each list is hidden and its empty page is shown instead.
		assertTrue(shown(a, R.id.can_null_pager) && !shown(a, R.id.red_packet_list));
		assertTrue(shown(a, R.id.not_null_pager) && !shown(a, R.id.not_can_use_list));
	}

	@Test
	public void J30_addressRows() throws Exception {
		start(F0_AddressListActivity.class, null);
		// Started before signing in, the screen answers with 请先登录 instead of rows.
		waitFor(() -> "请先登录".equals(toast()));
		signIn("test", "123456");
		final F0_AddressListActivity a = start(F0_AddressListActivity.class, null);
		final ListView list = (ListView) a.findViewById(R.id.address_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		// The default address gets the [默认] suffix after two spaces; the second row, 李四, has none.
		assertEquals("张三  [默认]", ((TextView) first.findViewById(R.id.address_consignee)).getText().toString());
		// The detail line joins the five address parts with single spaces.
		assertEquals("中国 宁夏 银川 金凤区 北京中路1号",
				((TextView) first.findViewById(R.id.address_detail)).getText().toString());
		assertEquals("李四", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.address_consignee)).getText().toString());
	}
}
