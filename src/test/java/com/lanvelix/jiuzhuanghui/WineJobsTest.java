/*
 * Walks the wine-finding screens, search, filter, product list, product detail and news list,
 * checking what each shows and which intents it starts. shown walks the visible view tree into one
 * string of TextView texts each followed by '|', so a test checks order by matching a run like
 * |a|b|c|. find and tap locate a visible TextView by its exact text, and tap climbs to the nearest
 * clickable ancestor before clicking. next pops the last started intent and checks its target;
 * screens reached that way are started by hand with that intent, and their result intents are fed
 * back with receiveResult.
 */
package com.lanvelix.jiuzhuanghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvelix.jiuzhuanghui.activity.B1_ProductListActivity;
import com.lanvelix.jiuzhuanghui.activity.B2_ProductDetailActivity;
import com.lanvelix.jiuzhuanghui.activity.B3_ProductPhotoActivity;
import com.lanvelix.jiuzhuanghui.activity.CommentWebActivity;
import com.lanvelix.jiuzhuanghui.activity.D0_ConsultationActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_WineFilterActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_WineFindActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_WineSearchActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** J10-J15: finding wines, the product screens and the news. A tall screen lays every row out. */
@Config(qualifiers = "h4000dp")
public class WineJobsTest extends AppTestCase {

	/** Lets delayed binds and the layout pass run, then gives the texts shown under v, each followed by "|". */
	static String shown(View v) {
		// Idling 300 ms of main-looper time first lets delayed binds run, so each poll inside
		// waitFor sees fresh text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// The leading '|' wraps every text on both sides, so contains("|58|") cannot match inside
		// 358.
		StringBuilder out = new StringBuilder("|");
		collect(v, out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		// Views that are not VISIBLE, and everything under them, are left out, so a hidden 查看更多
		// row drops out of the string.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			// EditTexts and buttons are TextViews too, so their texts are collected, and an empty
			// one adds just '|'.
			out.append(((TextView) v).getText()).append('|');
		}
		// The instanceof test in the loop condition lets one loop serve both plain views and
		// groups.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** The shown view with this text. */
	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Only the whole text matches, and the first match in depth-first order wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the shown text, or the row or button around it that takes the tap. */
	static void tap(View root, String text) {
		View v = find(root, text);
		// On a miss the failure message lists everything shown, to see what the screen held
		// instead.
		assertNotNull(text + " not shown in " + shown(root), v);
		// Labels usually sit inside a clickable row; climbing stops at the first clickable view,
		// or at the root, which is then clicked.
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	static View screen(Activity activity) {
		// android.R.id.content holds the activity's own layout, so searches from it cover the
		// whole screen.
		return activity.findViewById(android.R.id.content);
	}

	private static Intent next(Activity activity, Class<?> type) {
		// getNextStartedActivity removes the intent it returns, so each started screen is checked
		// once.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void J10_wineFindShowsBannerOneKeyWinesAndPagesTheFullWines() throws Exception {
		W0_WineFindActivity activity = start(W0_WineFindActivity.class, null);
		View list = activity.findViewById(R.id.home_listview);
		// The last one-key category appears only after the server data arrive.
		waitFor(() -> shown(list).contains("入门尝鲜"));
		// The banner pager holds the three pages the server sends.
		assertEquals(3, ((ViewPager) list.findViewById(R.id.banner_viewpager)).getAdapter().getCount());
		String rows = shown(list);
		assertTrue(rows, rows.contains("|一键选酒|商务送礼|朋友聚会|收藏佳品|入门尝鲜|"));
		// best wines: title, name, then the promotion price or else the shop price
		assertTrue(rows, rows.contains("|十年陈酿|金沙湾珍藏赤霞珠|358|新品|云岭马瑟兰|268|"));
		// full wines come six to a page
		assertTrue(rows, rows.contains("|沙湖干白|58|") && !rows.contains("雾谷桃红"));
		// Each 查看更多 tap loads the next page of six; after the second the server has no more, so
		// the button is hidden.
		tap(list, "查看更多");
		waitFor(() -> shown(list).contains("|雾谷桃红|98|"));
		tap(list, "查看更多");
		waitFor(() -> shown(list).contains("|金沙湾美乐|158|"));
		assertFalse(shown(list).contains("查看更多"));
	}

	@Test
	public void J11_wineFilterOffersTheServerOptionsAndOpensTheProductList() throws Exception {
		// isBack false makes the filter screen open the product list on confirm instead of
		// returning a result; the JSON preselects type 2 and the 100 to 300 price range.
		Intent intent = new Intent().putExtra("isBack", false)
				.putExtra("filter", "{\"type\":2,\"price_range\":{\"price_min\":100,\"price_max\":300}}");
		W0_WineFilterActivity activity = start(W0_WineFilterActivity.class, intent);
		View root = screen(activity);
		waitFor(() -> shown(root).contains("入门尝鲜"));
		assertTrue(shown(root), shown(root).contains(
				"|全部|干红|干白|桃红|甜酒|价格|全部|0-100|100-300|300-0|分类|全部|商务送礼|朋友聚会|收藏佳品|入门尝鲜|"));
		// Type 2 shows as 干白 and price_min 100 with price_max 300 as the 100-300 button, as these
		// checked states show.
		assertTrue(((RadioButton) find(root, "干白")).isChecked());
		assertTrue(((RadioButton) find(root, "100-300")).isChecked());
		tap(root, "重置");
		assertFalse(((RadioButton) find(root, "干白")).isChecked() || ((RadioButton) find(root, "100-300")).isChecked());
		tap(root, "干白");
		tap(root, "100-300");
		tap(root, "朋友聚会");
		// Confirming sends the picks as JSON: 干白 gives type 2, 朋友聚会 gives onekey 12, and 100-300
		// gives the price range.
		tap(root, "确定");
		JSONObject filter = new JSONObject(next(activity, B1_ProductListActivity.class).getStringExtra("filter"));
		assertEquals(2, filter.getInt("type"));
		assertEquals(12, filter.getInt("onekey"));
		assertEquals(100, filter.getJSONObject("price_range").getInt("price_min"));
		assertEquals(300, filter.getJSONObject("price_range").getInt("price_max"));
		// With isBack false the screen finishes after starting the list.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void J12_wineSearchOpensTheListForHotAndTypedWordsAndKeepsHistory() throws Exception {
		W0_WineSearchActivity activity = start(W0_WineSearchActivity.class, null);
		View root = screen(activity);
		waitFor(() -> shown(root).contains("酒庄游"));
		assertTrue(shown(root).contains("|热门搜索|赤霞珠|干红|霞多丽|桃红|冰酒|送礼|贺兰山|酒庄游|"));
		// A fresh test starts with no search history.
		assertFalse(shown(root).contains("历史搜索"));
		tap(root, "冰酒");
		assertEquals("冰酒", new JSONObject(next(activity, B1_ProductListActivity.class).getStringExtra("filter"))
				.getString("keywords"));
		EditText input = (EditText) activity.findViewById(R.id.search_input);
		input.setText("美乐");
		// The keyboard's search action submits the typed word, the same as tapping a hot word.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent typed = next(activity, B1_ProductListActivity.class);
		assertEquals("美乐", new JSONObject(typed.getStringExtra("filter")).getString("keywords"));
		// the product list records the typed word; the next search screen lists it until cleared
		B1_ProductListActivity list = start(B1_ProductListActivity.class, typed);
		// Waiting for results also gives the list time to record the word before the search screen
		// opens again.
		waitFor(() -> shown(screen(list)).contains("金沙湾美乐"));
		View again = screen(start(W0_WineSearchActivity.class, null));
		assertTrue(shown(again), shown(again).contains("|历史搜索|美乐|清空搜索历史|"));
		// Clearing empties the history on the open screen and for any later search screen, as the
		// last check shows.
		tap(again, "清空搜索历史");
		assertFalse(shown(again), shown(again).contains("历史搜索") || shown(again).contains("美乐"));
		assertFalse(shown(screen(start(W0_WineSearchActivity.class, null))).contains("历史搜索"));
	}

	@Test
	public void J13_productListShowsTheFilterAndRequeriesFromSearchAndFilter() throws Exception {
		B1_ProductListActivity activity = start(B1_ProductListActivity.class,
				new Intent().putExtra("filter", "{\"keywords\":\"赤霞珠\"}"));
		View root = screen(activity);
		waitFor(() -> shown(root).contains("天池赤霞珠"));
		assertTrue(shown(root), shown(root).contains("|金沙湾珍藏赤霞珠|358|天池赤霞珠|168|"));

		activity.findViewById(R.id.top_view_search).performClick();
		Intent toSearch = next(activity, W0_WineSearchActivity.class);
		// isBack true asks the search screen to return its pick as a result instead of starting a
		// new list.
		assertTrue(toSearch.getBooleanExtra("isBack", false));
		W0_WineSearchActivity search = start(W0_WineSearchActivity.class, toSearch);
		waitFor(() -> shown(screen(search)).contains("桃红"));
		tap(screen(search), "桃红");
		// The search screen's result intent is fed back as if it had finished, so the list queries
		// again with keywords 桃红.
		shadowOf(activity).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		waitFor(() -> shown(root).contains("|云岭桃红|76.99|雾谷桃红|98|"));
		assertFalse(shown(root).contains("赤霞珠"));

		tap(root, "筛选");
		Intent toFilter = next(activity, W0_WineFilterActivity.class);
		assertTrue(toFilter.getBooleanExtra("isBack", false));
		W0_WineFilterActivity filter = start(W0_WineFilterActivity.class, toFilter);
		waitFor(() -> shown(screen(filter)).contains("入门尝鲜"));
		tap(screen(filter), "入门尝鲜");
		tap(screen(filter), "确定");
		// The filter keeps the list's current keywords, so adding a category narrows 桃红 rather
		// than replacing it.
		assertEquals("桃红", new JSONObject(shadowOf(filter).getResultIntent().getStringExtra("filter")).getString("keywords"));
		shadowOf(activity).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		// The category drops 雾谷桃红 from the results and keeps 云岭桃红.
		waitFor(() -> !shown(root).contains("雾谷桃红"));
		assertTrue(shown(root).contains("|云岭桃红|76.99|"));

		tap(root, "云岭桃红");
		// Tapping a row opens its detail with the goods id passed as a string.
		assertEquals("104", next(activity, B2_ProductDetailActivity.class).getStringExtra("good_id"));
	}

	@Test
	public void productListPagingStopsWhenTheServerHasNoMore() throws Exception {
		// With no filter the list shows every wine, a page at a time.
		B1_ProductListActivity activity = start(B1_ProductListActivity.class, null);
		View root = screen(activity);
		waitFor(() -> shown(root).contains("雾谷桃红"));
		assertFalse(shown(root).contains("天池赤霞珠"));
		tap(root, "查看更多");
		waitFor(() -> shown(root).contains("|金沙湾美乐|158|"));
		assertTrue(shown(root).contains("|金沙湾珍藏赤霞珠|358|"));
		// After the last page the 查看更多 row is hidden.
		assertFalse(shown(root).contains("查看更多"));
	}

	@Test
	public void J14_productDetailShowsTheGoodsRewardsAndRelatedWines() throws Exception {
		B2_ProductDetailActivity activity = start(B2_ProductDetailActivity.class,
				new Intent().putExtra("good_id", "101"));
		View root = screen(activity);
		waitFor(() -> shown(root).contains("金沙湾珍藏赤霞珠"));
		// The price is shown with the yuan sign and two decimals, so 358 becomes ￥358.00.
		assertEquals("￥358.00", ((TextView) activity.findViewById(R.id.goods_price)).getText().toString());
		String s = shown(root);
		assertTrue(s, s.contains("|获奖|2015年|布鲁塞尔国际葡萄酒大赛金奖|2014年|品醇客世界葡萄酒大赛金奖|"));
		// the winery's other wines first, then others of the same kind
		assertTrue(s, s.contains("|相关酒款|金沙湾霞多丽|168|金沙湾美乐|158|新品|云岭马瑟兰|268|"));
		activity.findViewById(R.id.goods_img).performClick();
		// Tapping the main image opens the photo viewer with this wine's 2 photos.
		assertEquals(2, next(activity, B3_ProductPhotoActivity.class).getStringArrayListExtra("photos").size());
		tap(root, "金沙湾霞多丽");
		assertEquals("102", next(activity, B2_ProductDetailActivity.class).getStringExtra("good_id"));
	}

	@Test
	public void J15_newsListsByDateAndOpensTheArticlePage() throws Exception {
		D0_ConsultationActivity activity = start(D0_ConsultationActivity.class, null);
		View list = activity.findViewById(R.id.consulation_list);
		waitFor(() -> shown(list).contains("醒酒的学问"));
		String s = shown(list);
		assertTrue(s, s.contains("|2015-09-20|贺兰山东麓迎来葡萄采收季|今年葡萄品质上佳|")
				&& s.contains("|如何挑选入门葡萄酒|五个小技巧|2015-09-18|国产葡萄酒获国际金奖|"));
		assertFalse(s.contains("葡萄酒的储存"));
		tap(list, "查看更多");
		waitFor(() -> shown(list).contains("葡萄酒的储存"));
		s = shown(list);
		// the second page joins the date group the first page began
		assertEquals(s.indexOf("|2015-09-15|"), s.lastIndexOf("|2015-09-15|"));
		assertFalse(s.contains("查看更多"));

		tap(list, "金沙湾新品上市");
		Intent intent = next(activity, CommentWebActivity.class);
		// A news row opens the article in the web screen, passing its URL under pay_url.
		assertEquals(server.baseUrl() + "/page/news/2", intent.getStringExtra("pay_url"));
		CommentWebActivity page = start(CommentWebActivity.class, intent);
		assertEquals("金沙湾新品上市", ((TextView) page.findViewById(R.id.top_view_text)).getText().toString());
		// The web view loads the URL from pay_url, while the title bar shows the article title.
		assertEquals(server.baseUrl() + "/page/news/2",
				shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
