/*
 * Drives the winery screens under Robolectric by clicking real views, then checks the text they
 * show and the Intents they start or hand back. A few static helpers carry most steps: to builds
 * the Intent that starts a screen, tap clicks a view and takes the next Intent its activity
 * started, and rows, count and row reach the data rows behind any header and footer wrapping. The
 * lists are not yet full right after a screen starts, so each test first uses waitFor on a row or
 * child count and only then reads rows. Results between screens are passed along by the test
 * itself: it reads one activity's result Intent and gives it to the waiting activity with
 * receiveResult.
 */
package com.lanvelix.jiuzhuanghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;


import com.external.flowradiogroup.FlowRadioGroup;
import com.lanvelix.jiuzhuanghui.activity.B1_ProductListActivity;
import com.lanvelix.jiuzhuanghui.activity.B2_ProductDetailActivity;
import com.lanvelix.jiuzhuanghui.activity.CommentWebActivity;
import com.lanvelix.jiuzhuanghui.activity.D3_WineryNewActivity;
import com.lanvelix.jiuzhuanghui.activity.MainActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_AllWineryActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_DetailActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_RegionRewardActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_WineRegionDetailActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_WineryDetailActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_WineryFilterActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_WineryRewardActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_WinerySearchActivity;
import com.lanvelix.jiuzhuanghui.adapter.Bee_PageAdapter;
import com.lanvelix.jiuzhuanghui.protocol.COMMANDWINES;
import com.lanvelix.jiuzhuanghui.protocol.wineFilterResponse;
import com.lanvelix.jiuzhuanghui.protocol.wineryMainResponse;
import com.lanvelix.jiuzhuanghui.protocol.wineryNewResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * start and waitFor, used in every test, are not declared here and so come from AppTestCase.
 */
public class WineryJobsTest extends AppTestCase {
	static Intent to(Class<?> screen) {
		// Builds an explicit Intent for the given activity in the Robolectric application; tests
		// add extras to it before passing it to start.
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	static Intent tap(Activity a, View v) {
		// Only the click runs here; a started activity is recorded by Robolectric but not created,
		// so tests call start on the returned Intent when they need the next screen.
		v.performClick();
		// Takes the oldest unread started Intent off Robolectric's queue, or null if none is
		// waiting, so each Intent is read once and an unread earlier start would be returned
		// first.
		return shadowOf(a).getNextStartedActivity();
	}

	static void assertOpens(Class<?> screen, Intent intent) {
		// Compares the component's class name; a null Intent, as when a tap started nothing, fails
		// here with a NullPointerException instead of an assertion message.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	static BaseAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// Once headers or footers are added, ListView wraps its adapter in a
		// HeaderViewListAdapter, so this unwraps it to reach the data rows alone; a list with no
		// adapter gives null, and the cast expects a BaseAdapter.
		return (BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	static int count(ListView list) {
		// Gives 0 while no adapter is set, so waitFor can poll a list before its first reply has
		// filled it.
		return rows(list) == null ? 0 : rows(list).getCount();
	}

	static View row(ListView list, int i) {
		// i counts data rows only, headers excluded; a fresh view is built on each call with no
		// view offered for reuse, so it shows the data as it is at that moment.
		return rows(list).getView(i, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Searches the whole window from its decor view, so ids outside the content area, such as
		// title bar views, are found as well.
		return text(a.getWindow().getDecorView(), id);
	}

	static View header(ListView list, int i) {
		// Uses the wrapped adapter, where header rows come first; for a header position it returns
		// the header's own view, so a view taken before the data arrives is the same one the
		// screen later fills in and can be polled.
		return list.getAdapter().getView(i, null, list);
	}

	/** XListView's "more" footer (its last footer), whose content hides when paging stops. */
	static View moreFooter(ListView list) {
		ListAdapter a = list.getAdapter();
		// The last position counts headers, rows and footers together; with 2 headers, 10 rows and
		// 1 footer it would be position 12, whose first child is the part that is hidden.
		return ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0);
	}

	static void drag(View v, float x0, float y0, float x1, float y1) {
		// Every event shares this down time, so the list sees a single gesture.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// Five evenly spaced moves 10 ms apart; from y 5 to 400, for example, they land at 84,
		// 163, 242, 321 and 400.
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
		}
		// The events go straight to v rather than through the window, so only v and its children
		// receive them.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	private ListView wineryTab(MainActivity main) throws Exception {
		// Every winery-tab test starts from this state: tab switched and the first 10 rows shown.
		main.findViewById(R.id.tab_winery).performClick();
		final ListView list = (ListView) main.findViewById(R.id.winery_listview);
		waitFor(() -> count(list) == 10);
		return list;
	}

	@Test
	public void J02_wineryTabShowsRegionsShortcutsAndWineries() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		ListView list = wineryTab(main);
		// The second header holds the banner and the feature, level and type shortcuts checked
		// below.
		View head = header(list, 1);

		ViewPager banner = (ViewPager) head.findViewById(R.id.banner_viewpager);
		assertEquals(3, banner.getAdapter().getCount());
		// mListViews holds the banner's page views; page 1 is the second region, so its tap must
		// carry wineregion_id 2.
		View region = ((Bee_PageAdapter) banner.getAdapter()).mListViews.get(1);
		assertEquals("胶东半岛", text(region, R.id.winery_name));
		assertEquals(2, tap(main, region).getIntExtra("wineregion_id", 0));

		TextView feature = (TextView) head.findViewById(R.id.winery_filter_feature_1);
		assertEquals("酒庄游", feature.getText().toString());
		// The default of 0 makes a missing extra fail the check, the same as a wrong id.
		assertEquals(1, tap(main, feature).getIntExtra("feature", 0));
		assertOpens(D3_WineryNewActivity.class, tap(main, head.findViewById(R.id.winery_filter_level_2)));
		assertEquals("精品酒庄", text(head, R.id.winery_filter_type_2));
		assertEquals("更多", text(head, R.id.winery_filter_type_more));
		Intent type = tap(main, head.findViewById(R.id.winery_filter_type_2_view));
		assertOpens(W0_AllWineryActivity.class, type);
		assertEquals(2, type.getIntExtra("type", 0));
		Intent more = tap(main, head.findViewById(R.id.winery_filter_type_more_view));
		assertOpens(W0_WineryFilterActivity.class, more);
		// The default of true means the check passes only if the extra is present and set to
		// false.
		assertFalse(more.getBooleanExtra("isBack", true));

		// The title bar's filter button must also open the filter with isBack false.
		assertFalse(tap(main, main.findViewById(R.id.top_right_filter)).getBooleanExtra("isBack", true));
		Intent search = tap(main, main.findViewById(R.id.top_view_search));
		assertOpens(W0_WinerySearchActivity.class, search);
		assertFalse(search.getBooleanExtra("isBack", true));

		assertEquals("金沙湾酒庄", text(row(list, 0), R.id.winery_name));
		assertEquals(1, tap(main, row(list, 0)).getIntExtra("winery_id", 0));
	}

	@Test
	public void wineryListLoadsMoreUntilTheReplySaysNoMore() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		final ListView list = wineryTab(main);
		// The first page still reports more, so the footer content starts out visible.
		assertEquals(View.VISIBLE, moreFooter(list).getVisibility());
		moreFooter(list).performClick();
		// 12 rows means the 10 from page 1 plus the 2 from page 2.
		waitFor(() -> count(list) == 12);
		assertEquals("雪莲酒庄", text(row(list, 11), R.id.winery_name));
		// page 2 of 12 has more = 0: the "more" footer goes away
		assertEquals(View.GONE, moreFooter(list).getVisibility());

		// a pull refreshes page 1, which has more again
		drag(list, 10, 5, 10, 400);
		// A count of 10 rather than 22 shows that the refresh replaces the rows instead of
		// appending page 1 again.
		waitFor(() -> count(list) == 10 && moreFooter(list).getVisibility() == View.VISIBLE);
	}

	@Test
	public void J03_allWineriesFilteredSearchedAndOpened() throws Exception {
		W0_AllWineryActivity all = start(W0_AllWineryActivity.class,
				to(W0_AllWineryActivity.class).putExtra("wineregion_id", 2));
		final ListView list = (ListView) all.findViewById(R.id.winery_list);
		// Region 2 from the extra narrows the list to 4 wineries.
		waitFor(() -> count(list) == 4);
		assertEquals("海岸酒庄", text(row(list, 0), R.id.winery_name));

		// the filter screen starts from the current filter and its choice re-queries
		Intent toFilter = tap(all, all.findViewById(R.id.top_right_filter));
		// The filter screen is told the list's current region so that it opens with that choice
		// made.
		assertEquals(2, toFilter.getIntExtra("wineregion", 0));
		W0_WineryFilterActivity filter = start(W0_WineryFilterActivity.class, toFilter);
		final FlowRadioGroup regions = (FlowRadioGroup) filter.findViewById(R.id.wineregionFlowLayout);
		final FlowRadioGroup levels = (FlowRadioGroup) filter.findViewById(R.id.levelFlowLayout);
		// Three level buttons show the filter options have arrived; the checks before this would
		// see empty groups.
		waitFor(() -> levels.getChildCount() == 3);
		// Child 0 is 全部 (see J04), so child 2 stands for region 2.
		assertEquals(regions.getChildAt(2).getId(), regions.getCheckedRadioButtonId());
		// The third level button is expected to come back as level 2.
		levels.getChildAt(2).performClick();
		filter.findViewById(R.id.submitButton).performClick();
		Intent chosen = shadowOf(filter).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
		assertEquals(2, chosen.getIntExtra("wineregion", 0));
		assertEquals(2, chosen.getIntExtra("level", 0));
		// Hands the filter's result to the list as if the filter had finished, and the list then
		// queries again with region 2 and level 2.
		shadowOf(all).receiveResult(toFilter, Activity.RESULT_OK, chosen);
		waitFor(() -> count(list) == 2);
		assertEquals("丘山酒庄", text(row(list, 0), R.id.winery_name));

		// reopened, the filter shows the current choice; 清空 hands back zeros
		Intent again = tap(all, all.findViewById(R.id.top_right_filter));
		W0_WineryFilterActivity filter2 = start(W0_WineryFilterActivity.class, again);
		final FlowRadioGroup levels2 = (FlowRadioGroup) filter2.findViewById(R.id.levelFlowLayout);
		waitFor(() -> levels2.getChildCount() == 3);
		// Level child 2 checked shows the list passed level 2 back into the filter.
		assertEquals(levels2.getChildAt(2).getId(), levels2.getCheckedRadioButtonId());
		filter2.findViewById(R.id.cleanButton).performClick();
		filter2.findViewById(R.id.submitButton).performClick();
		for (String key : new String[] { "wineregion", "level", "feature", "type" }) {
			// A default of -1 makes a missing key fail; each of the four keys must be present and
			// 0.
			assertEquals(key, 0, shadowOf(filter2).getResultIntent().getIntExtra(key, -1));
		}

		// a typed search keeps the filter and adds the keywords
		Intent toSearch = tap(all, all.findViewById(R.id.top_view_search));
		W0_WinerySearchActivity search = start(W0_WinerySearchActivity.class, toSearch);
		EditText input = (EditText) search.findViewById(R.id.search_input);
		input.setText("Misty");
		// Fires the keyboard's search action, the way typing and pressing search would.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent typed = shadowOf(search).getResultIntent();
		assertEquals("Misty", typed.getStringExtra("keywords"));
		// filter2's cleared result was never given to the list, so the filter kept here is still
		// region 2 with level 2, now with the keyword added.
		shadowOf(all).receiveResult(toSearch, Activity.RESULT_OK, typed);
		waitFor(() -> count(list) == 1);
		assertEquals("雾谷酒庄", text(row(list, 0), R.id.winery_name));
	}

	@Test
	public void J04_wineryFilterOpensTheFilteredList() throws Exception {
		W0_WineryFilterActivity filter = start(W0_WineryFilterActivity.class,
				to(W0_WineryFilterActivity.class).putExtra("isBack", false));
		final FlowRadioGroup regions = (FlowRadioGroup) filter.findViewById(R.id.wineregionFlowLayout);
		final FlowRadioGroup types = (FlowRadioGroup) filter.findViewById(R.id.typeFlowLayout);
		// Six type buttons show the options have arrived; the region group is complete by then as
		// well.
		waitFor(() -> types.getChildCount() == 6);
		assertEquals(4, regions.getChildCount());
		assertEquals("天山北麓", ((RadioButton) regions.getChildAt(3)).getText() + "");
		// nothing asked for: "全部" is checked
		assertEquals(regions.getChildAt(0).getId(), regions.getCheckedRadioButtonId());

		regions.getChildAt(3).performClick();
		types.getChildAt(1).performClick();
		Intent toList = tap(filter, filter.findViewById(R.id.submitButton));
		assertOpens(W0_AllWineryActivity.class, toList);
		W0_AllWineryActivity all = start(W0_AllWineryActivity.class, toList);
		final ListView list = (ListView) all.findViewById(R.id.winery_list);
		// Waits for any row first, so the exact count below fails on the number rather than on a
		// timeout.
		waitFor(() -> count(list) > 0);
		assertEquals(1, count(list)); // 3 if the region were lost on the way
		assertEquals("玛纳斯酒庄", text(row(list, 0), R.id.winery_name));
	}

	@Test
	public void J05_winerySearchKeywordsAndHistory() throws Exception {
		// the product list opened from a typed wine search stores the keyword in the local history
		start(B1_ProductListActivity.class, to(B1_ProductListActivity.class)
				.putExtra("filter", "{\"keywords\":\"贺兰山\"}"));

		// Kept so the same start can be repeated at the end to check the cleared history from a
		// new screen.
		Intent in = to(W0_WinerySearchActivity.class).putExtra("isBack", false);
		W0_WinerySearchActivity search = start(W0_WinerySearchActivity.class, in);
		ListView list = (ListView) search.findViewById(R.id.search_list);
		View head = header(list, 1);
		final ViewGroup hot = (ViewGroup) head.findViewById(R.id.searchFlowLayout);
		// Eight hot keywords show the reply has been applied to the header.
		waitFor(() -> hot.getChildCount() == 8);
		assertEquals(View.VISIBLE, head.findViewById(R.id.searchHistoryView).getVisibility());
		// The single history row is the keyword stored when the product list was started above.
		assertEquals(1, count(list));
		View history = row(list, 0).findViewById(R.id.keywordTextView);
		assertEquals("贺兰山", ((TextView) history).getText().toString());

		// Tapping a history keyword opens the winery list searched by that keyword.
		Intent toList = tap(search, history);
		assertOpens(W0_AllWineryActivity.class, toList);
		W0_AllWineryActivity all = start(W0_AllWineryActivity.class, toList);
		final ListView wineries = (ListView) all.findViewById(R.id.winery_list);
		waitFor(() -> count(wineries) == 4);
		assertEquals("沙湖酒庄", text(row(wineries, 3), R.id.winery_name));

		EditText input = (EditText) search.findViewById(R.id.search_input);
		input.setText("Gobi");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// With isBack false a typed search starts the list carrying the keywords, and the search
		// screen stays open.
		assertEquals("Gobi", shadowOf(search).getNextStartedActivity().getStringExtra("keywords"));
		assertFalse(search.isFinishing());

		// 清空搜索历史: this screen and the next show none
		ListAdapter a = list.getAdapter();
		// The clear button sits in the last footer of the wrapped adapter, after all history rows.
		a.getView(a.getCount() - 1, null, list).findViewById(R.id.cleanSearchKeywords).performClick();
		assertEquals(View.GONE, head.findViewById(R.id.searchHistoryView).getVisibility());
		assertEquals(0, count(list));
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getFootersCount()); // load-more only
		// A new screen from the same Intent must also show no history, so the clearing reached the
		// stored history and not only this screen's list.
		W0_WinerySearchActivity again = start(W0_WinerySearchActivity.class, in);
		ListView list2 = (ListView) again.findViewById(R.id.search_list);
		assertEquals(View.GONE, header(list2, 1).findViewById(R.id.searchHistoryView).getVisibility());
		assertEquals(0, count(list2));
	}

	@Test
	public void J06_wineryDetailShowsTheWinery() throws Exception {
		final W0_WineryDetailActivity detail = start(W0_WineryDetailActivity.class,
				to(W0_WineryDetailActivity.class).putExtra("winery_id", 1));
		final View d = detail.getWindow().getDecorView();
		// The name appears only once the detail reply has been applied, so the checks after it see
		// full data.
		waitFor(() -> "金沙湾酒庄".equals(text(d, R.id.winery_name)));
		assertEquals("1", text(d, R.id.tv_imgPos));
		// The image counter reads position "1" and total "/3", matching the 3 pages of the view
		// pager.
		assertEquals("/3", text(d, R.id.tv_imgSize));
		assertEquals(3, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.piechart).getVisibility());

		assertEquals("最佳年份酒：金沙湾珍藏赤霞珠", text(d, R.id.winery_topwine_text));
		ViewGroup wines = (ViewGroup) detail.findViewById(R.id.w0_winery_detail_wine_list);
		assertEquals(3, wines.getChildCount());
		View wine = wines.getChildAt(1);
		assertEquals("金沙湾霞多丽", text(wine, R.id.winery_name));
		Intent product = tap(detail, wine.findViewById(R.id.winery_parent));
		assertOpens(B2_ProductDetailActivity.class, product);
		// good_id travels as a String extra, unlike the int winery_id.
		assertEquals("102", product.getStringExtra("good_id"));

		assertEquals("金奖3项", text(d, R.id.winery_reward_text));
		Intent rewards = tap(detail, detail.findViewById(R.id.winery_reward_view));
		assertOpens(W0_WineryRewardActivity.class, rewards);
		assertEquals(1, rewards.getIntExtra("id", 0));
		// The reward screen gets both the id and the name, so it can show the title without its
		// own query.
		assertEquals("金沙湾酒庄", rewards.getStringExtra("name"));
		assertEquals("贺兰山东麓", text(d, R.id.winery_wineregion_text));
		assertEquals(1, tap(detail, detail.findViewById(R.id.winery_wineregion_view)).getIntExtra("wineregion_id", 0));

		detail.findViewById(R.id.top_view_share).performClick();
		// The share button builds its panel through OnekeyShare, which here shows an AlertDialog
		// titled with the winery name, and getLatestAlertDialog picks that dialog up.
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("金沙湾酒庄", shadowOf(share).getTitle().toString());
	}

	@Test
	public void J07_rewardListsHaveYearRows() throws Exception {
		W0_WineryRewardActivity winery = start(W0_WineryRewardActivity.class,
				to(W0_WineryRewardActivity.class).putExtra("id", 1).putExtra("name", "金沙湾酒庄"));
		// The title comes straight from the name extra, so it is checked before waiting for rows.
		assertEquals("金沙湾酒庄", text(winery, R.id.wine_name));
		final ListView list = (ListView) winery.findViewById(R.id.reward_list);
		waitFor(() -> count(list) == 5);
		View year = row(list, 0);
		// Year rows show the year text together with the isYear mark.
		assertEquals(View.VISIBLE, year.findViewById(R.id.reward_item_year).getVisibility());
		assertEquals("2015年", text(year, R.id.reward_item_year));
		assertNotNull(((ImageView) year.findViewById(R.id.isYear)).getDrawable());
		View prize = row(list, 1);
		// Prize rows hide the year; row 1 offers buying and row 2 does not.
		assertEquals(View.GONE, prize.findViewById(R.id.reward_item_year).getVisibility());
		assertEquals("布鲁塞尔国际葡萄酒大赛金奖", text(prize, R.id.reward_item_name));
		assertEquals(View.VISIBLE, prize.findViewById(R.id.reward_item_buy).getVisibility());
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.reward_item_buy).getVisibility());

		W0_RegionRewardActivity region = start(W0_RegionRewardActivity.class,
				to(W0_RegionRewardActivity.class).putExtra("id", 1).putExtra("name", "贺兰山东麓"));
		final ListView regionList = (ListView) region.findViewById(R.id.reward_list);
		// 8 rows of years and prizes for the region; row 6 is a year and row 7 a prize under it.
		waitFor(() -> count(regionList) == 8);
		assertEquals("2013年", text(row(regionList, 6), R.id.reward_item_year));
		assertEquals("中国葡萄酒大赛金奖", text(row(regionList, 7), R.id.reward_item_name));
	}

	@Test
	public void J08_wineRegionShowsItsFactsAndLinks() throws Exception {
		W0_WineRegionDetailActivity region = start(W0_WineRegionDetailActivity.class,
				to(W0_WineRegionDetailActivity.class).putExtra("wineregion_id", 1));
		// The header is taken once before the data arrives; the check waits on that same view
		// being filled in.
		final View head = header((ListView) region.findViewById(R.id.wineregion_list), 1);
		waitFor(() -> "贺兰山东麓".equals(text(head, R.id.wineregion_name)));
		assertEquals("3000小时", text(head, R.id.wineregion_sunshine));
		assertEquals("红葡萄:赤霞珠、美乐", text(head, R.id.wineregion_redgrape));
		assertEquals("管委会：产区管委会", text(head, R.id.wineregion_committee));
		assertEquals("产区酒庄（4家）", text(head, R.id.wineregion_winery_num_text));

		Intent wineries = tap(region, head.findViewById(R.id.wineregion_winery_view));
		assertOpens(W0_AllWineryActivity.class, wineries);
		assertEquals(1, wineries.getIntExtra("wineregion_id", 0));
		Intent rewards = tap(region, head.findViewById(R.id.wineregion_reward_text));
		assertOpens(W0_RegionRewardActivity.class, rewards);
		assertEquals(1, rewards.getIntExtra("id", 0));
		assertEquals("贺兰山东麓", rewards.getStringExtra("name"));
		Intent committee = tap(region, head.findViewById(R.id.wineregion_committee));
		assertOpens(CommentWebActivity.class, committee);
		// Only the end of the URL is checked, so the test does not depend on the server address.
		assertTrue(committee.getStringExtra("pay_url").endsWith("/page/committee/1"));
	}

	@Test
	public void J09_newWineriesListed() throws Exception {
		D3_WineryNewActivity news = start(D3_WineryNewActivity.class, null);
		final ListView list = (ListView) news.findViewById(R.id.winery_new_list);
		waitFor(() -> count(list) == 4);
		assertEquals("新生酒庄：近年新建的精品酒庄", text(header(list, 1), R.id.new_winery_info));
		assertEquals("石嘴酒庄", text(row(list, 0), R.id.winery_name));
		// The first new winery carries winery_id 3 into its detail screen.
		assertEquals(3, tap(news, row(list, 0)).getIntExtra("winery_id", 0));
	}

	@Test
	public void repliesKeepTheirDataThroughToJsonAndFromJson() throws Exception {
		wineryMainResponse main = new wineryMainResponse();
		// post returns the reply for /wineryMain; it is read, written with toJson and read again
		// into a fresh object, and then compared.
		main.fromJson(OrderJobsTest.post("/wineryMain", new JSONObject()));
		wineryMainResponse mainAgain = new wineryMainResponse();
		mainAgain.fromJson(main.toJson());
		assertEquals(main.wineregion.size(), mainAgain.wineregion.size());
		assertEquals(main.type.size(), mainAgain.type.size());
		assertEquals(main.wineryList.get(0).name, mainAgain.wineryList.get(0).name);

		wineFilterResponse filter = new wineFilterResponse();
		filter.fromJson(OrderJobsTest.post("/wineFilter", new JSONObject()));
		wineFilterResponse filterAgain = new wineFilterResponse();
		filterAgain.fromJson(filter.toJson());
		assertEquals(filter.price.get(1).price_max, filterAgain.price.get(1).price_max);
		assertEquals(filter.onekey.size(), filterAgain.onekey.size());

		// 云岭桃红 (104) is on promotion at 76.99
		COMMANDWINES wine = new COMMANDWINES();
		// Searching 云岭桃红 and taking the first entry of data yields the promoted wine.
		wine.fromJson(OrderJobsTest.post("/search", new JSONObject().put("filter", new JSONObject().put("keywords", "云岭桃红")))
				.getJSONArray("data").getJSONObject(0));
		COMMANDWINES wineAgain = new COMMANDWINES();
		wineAgain.fromJson(wine.toJson());
		// A delta of 0 requires the float to survive the round trip exactly.
		assertEquals(76.99f, wineAgain.wine_promote_price, 0);
		assertEquals(wine.wine_img.thumb, wineAgain.wine_img.thumb);

		// a refusal carries no data
		wineryNewResponse refused = new wineryNewResponse();
		refused.fromJson(new JSONObject("{\"status\":{\"succeed\":0,\"error_desc\":\"请先登录\"}}"));
		assertEquals(0, refused.status.succeed);
		// A refusal leaves data as an empty list, not null, so size() can be called.
		assertEquals(0, refused.data.size());
	}

	@Test
	public void J29_cardsSlideSwapAndReportAFailedVideo() throws Exception {
		W0_DetailActivity cards = start(W0_DetailActivity.class, null);
		ViewGroup stack = (ViewGroup) cards.findViewById(R.id.contentview);
		// Three cards are stacked in the container.
		assertEquals(3, stack.getChildCount());
		// The last child is drawn on top, so child 2 is the front card and child 0 the one at the
		// back.
		View front = stack.getChildAt(2);
		assertEquals("金河葡萄园", text(front, R.id.winery_text));
		assertEquals("喝点好的", text(stack.getChildAt(0), R.id.winery_text));

		// Drags across almost the whole width, which is enough to swipe the front card away.
		drag(stack, 20, 100, stack.getWidth() - 10, 100);
		// The same front view now shows the next card's text, so the cards swap their content
		// rather than their views.
		assertEquals("贺兰山东麓出发", text(front, R.id.winery_text));

		front.findViewById(R.id.winery_video).performClick();
		VideoView video = (VideoView) front.findViewById(R.id.video_view);
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals(View.GONE, front.findViewById(R.id.fl).getVisibility());
		assertTrue(shadowOf(video).getVideoURIString().endsWith("/hello.mp4"));
		// the player finds no file there and reports an error
		shadowOf(video).getOnErrorListener().onError(null, 1, 0);
		assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
		cards.findViewById(R.id.top_view_back).performClick();
		// The back button finishes the card screen.
		assertTrue(cards.isFinishing());
	}
}
