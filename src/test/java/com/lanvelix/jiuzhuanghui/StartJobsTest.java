/*
 * Drives the app from its launcher intent through the home list, the bottom tabs and the profile
 * screen, then checks that a saved sign-in comes back when the application object is created
 * again. The helpers tab and shown look fragments up by their FRAGMENT_TAG in MainActivity's
 * support fragment manager, so the activity must be started and the fragment added before either
 * is called. rows, tap, text, drag and assertOpens come from WineryJobsTest, and start and waitFor
 * from AppTestCase. The second test shows that a pull on the test swipe screen starts refreshing
 * without leading anywhere.
 */
package com.lanvelix.jiuzhuanghui;

import static com.lanvelix.jiuzhuanghui.WineryJobsTest.assertOpens;
import static com.lanvelix.jiuzhuanghui.WineryJobsTest.drag;
import static com.lanvelix.jiuzhuanghui.WineryJobsTest.rows;
import static com.lanvelix.jiuzhuanghui.WineryJobsTest.tap;
import static com.lanvelix.jiuzhuanghui.WineryJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.MySwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelix.jiuzhuanghui.activity.A0_SigninActivity;
import com.lanvelix.jiuzhuanghui.activity.D0_ConsultationActivity;
import com.lanvelix.jiuzhuanghui.activity.E1_AccountManageActivity;
import com.lanvelix.jiuzhuanghui.activity.E4_HistoryActivity;
import com.lanvelix.jiuzhuanghui.activity.E7_MyBonusActivity;
import com.lanvelix.jiuzhuanghui.activity.G2_InfoActivity;
import com.lanvelix.jiuzhuanghui.activity.MainActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_WineFindActivity;
import com.lanvelix.jiuzhuanghui.adapter.B0_IndexNewAdapter;
import com.lanvelix.jiuzhuanghui.component.AdvertisementCell;
import com.lanvelix.jiuzhuanghui.component.IndexFullWineNewCell;
import com.lanvelix.jiuzhuanghui.component.OneKeyNewCell;
import com.lanvelix.jiuzhuanghui.fragment.B0_IndexFragment;
import com.lanvelix.jiuzhuanghui.fragment.E0_ProfileFragment;
import com.lanvelix.jiuzhuanghui.fragment.W0_WineryFragment;
import com.lanvelix.jiuzhuanghui.model.ConfigModel;
import com.lanvelix.jiuzhuanghui.model.UserInfoModel;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.test.TestSwipeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartJobsTest extends AppTestCase {

	/**
	 * findFragmentByTag gives null until a fragment under that tag is added, so this needs the
	 * fragment in place before it is called.
	 */
	private static View tab(MainActivity main, String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/**
	 * isVisible is true only while the fragment is added, not hidden and its view is shown, so it
	 * tells which tab MainActivity currently displays.
	 */
	private static boolean shown(MainActivity main, String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
	}

	@Test
	public void J01_launcherOpensHomeTabsProfileAndRestoresTheSavedLogin() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Builds the same intent the home-screen launcher would send, so the test starts from the
		// manifest's launcher entry rather than naming the activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertOpens(MainActivity.class, launch);
		MainActivity main = start(MainActivity.class, launch);

		final ListView home = (ListView) tab(main, B0_IndexFragment.FRAGMENT_TAG).findViewById(R.id.index_listview);
		// The row count below needs both the home adapter and the shared config to have arrived,
		// so the wait checks both.
		waitFor(() -> rows(home) instanceof B0_IndexNewAdapter && ConfigModel.getInstance().config != null);
		assertTrue(ConfigModel.getInstance().config.winery_url.endsWith("/page/winery/"));
		// 6 wines in rows of 3 and 10 full wines in rows of 2, around 4 fixed rows
		assertEquals(11, rows(home).getCount());
		assertTrue(rows(home).getView(0, null, home) instanceof OneKeyNewCell);
		// getView with a null convertView inflates a fresh row, so its content cannot be left over
		// from another position.
		View wines = rows(home).getView(2, null, home);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the wine cells bind a moment later
		assertEquals("金沙湾珍藏赤霞珠", text(wines, R.id.tv_wine_name));
		assertTrue(rows(home).getView(4, null, home) instanceof AdvertisementCell);
		assertTrue(rows(home).getView(10, null, home) instanceof IndexFullWineNewCell);

		// The find tab opens a separate activity, while the winery and profile tabs only swap the
		// visible fragment inside MainActivity.
		assertOpens(W0_WineFindActivity.class, tap(main, main.findViewById(R.id.tab_find)));
		main.findViewById(R.id.tab_winery).performClick();
		assertTrue(shown(main, W0_WineryFragment.FRAGMENT_TAG));
		assertFalse(shown(main, B0_IndexFragment.FRAGMENT_TAG));

		main.findViewById(R.id.tab_profile).performClick();
		assertTrue(shown(main, E0_ProfileFragment.FRAGMENT_TAG));
		View profile = tab(main, E0_ProfileFragment.FRAGMENT_TAG);
		// Nothing is signed in yet, so the profile shows the signed-out name and its account row
		// leads to the sign-in screen.
		assertEquals("未登录", text(profile, R.id.profile_name));
		assertOpens(A0_SigninActivity.class, tap(main, profile.findViewById(R.id.profile_account)));
		Intent orders = tap(main, profile.findViewById(R.id.profile_orders));
		assertOpens(E4_HistoryActivity.class, orders);
		// The orders row opens the history screen with the flag extra set to all.
		assertEquals("all", orders.getStringExtra("flag"));
		assertOpens(E7_MyBonusActivity.class, tap(main, profile.findViewById(R.id.profile_bonus)));
		assertOpens(D0_ConsultationActivity.class, tap(main, profile.findViewById(R.id.profile_news)));
		assertOpens(G2_InfoActivity.class, tap(main, profile.findViewById(R.id.profile_help)));

		// A sign-in saves the login; the next start of the app restores it.
		new UserInfoModel(main).signin("test", "123456");
		// signin replies asynchronously; the session uid becomes 1 only once the reply has been
		// handled.
		waitFor(() -> "1".equals(SESSION.getInstance().uid));
		// Clearing the in-memory session means the onCreate call below can get uid 1 back only
		// from what the sign-in saved.
		SESSION.getInstance().uid = "";
		SESSION.getInstance().sid = "";
		((EcmobileApp) app).onCreate();
		assertEquals("1", SESSION.getInstance().uid);

		// A fresh MainActivity started after the restore shows the signed-in name once the
		// profile's load answers.
		MainActivity again = start(MainActivity.class, launch);
		again.findViewById(R.id.tab_profile).performClick();
		final View signedIn = tab(again, E0_ProfileFragment.FRAGMENT_TAG);
		waitFor(() -> "品酒人".equals(text(signedIn, R.id.profile_name)));
		assertEquals("账户管理", text(signedIn, R.id.profile_account));
		assertOpens(E1_AccountManageActivity.class, tap(again, signedIn.findViewById(R.id.profile_account)));
		// a pull on the profile reloads the user and stops when the reply is in
		final MySwipeRefreshLayout msrl = (MySwipeRefreshLayout) signedIn.findViewById(R.id.msrl);
		((TextView) signedIn.findViewById(R.id.profile_name)).setText("");
		// Emptying the name first means the wait below passes only after the reload fills it in
		// again; the drag runs from y 10 down to 600.
		drag(msrl, 100, 10, 100, 600);
		assertTrue(msrl.isRefreshing());
		// the layout calls its listener when its spinner animation ends, which is never drawn here
		((E0_ProfileFragment) again.getSupportFragmentManager().findFragmentByTag(E0_ProfileFragment.FRAGMENT_TAG)).onRefresh();
		// The name proves the reply arrived, and the spinner stopping proves the fragment ended
		// the refresh.
		waitFor(() -> "品酒人".equals(text(signedIn, R.id.profile_name)) && !msrl.isRefreshing());
	}

	@Test
	public void J31_swipeTestScreenPullDoesNothing() throws Exception {
		// A null intent starts the screen with no extras.
		TestSwipeActivity screen = start(TestSwipeActivity.class, null);
		MySwipeRefreshLayout msrl = (MySwipeRefreshLayout) screen.findViewById(R.id.msrl);
		drag(msrl, 100, 10, 100, 600);
		// Two seconds of main-looper time let any delayed work from the pull run before the
		// checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// the pull is taken, and its empty listener leaves the spinner running and opens nothing
		assertTrue(msrl.isRefreshing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
