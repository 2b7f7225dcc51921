/*
 * Signs in through the sign-in screen and checks what that stores, then drives the account screen
 * and its editors for nickname, sex, birthday, avatar, phone and password against the server
 * reached through server. signIn only fills the form and taps the button; signedIn also waits for
 * the screen to finish, and tests that need a session call it first. Results are read from
 * SESSION, the userInfo shared preferences, the latest toast and the intents each screen starts.
 * J18 changes the server's password, so its later steps in the same test must sign in with the new
 * one.
 */
package com.lanvelix.jiuzhuanghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvelix.BeeFramework.view.MyDialog;
import com.lanvelix.jiuzhuanghui.activity.A0_SigninActivity;
import com.lanvelix.jiuzhuanghui.activity.E1_AccountManageActivity;
import com.lanvelix.jiuzhuanghui.activity.E2_ChangePasswordActivity;
import com.lanvelix.jiuzhuanghui.activity.E2_ChangePhoneActivity;
import com.lanvelix.jiuzhuanghui.activity.E2_UserInfoNickNameActivity;
import com.lanvelix.jiuzhuanghui.activity.F0_AddressListActivity;
import com.lanvelix.jiuzhuanghui.activity.MainActivity;
import com.lanvelix.jiuzhuanghui.model.UserInfoModel;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopServer;

/** J16-J19: signing in and the account screens. */
public class UserJobsTest extends AppTestCase {

	/** Fills in the sign-in screen and taps 登录, as the profile's sign-in row leads the user to. */
	private static A0_SigninActivity signIn(String name, String password) {
		// A null intent starts the sign-in screen as a plain launch with no extras.
		A0_SigninActivity activity = start(A0_SigninActivity.class, null);
		((EditText) activity.findViewById(R.id.login_name)).setText(name);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		// The tap only sends the login request; the outcome comes later, so callers wait on a
		// toast or on isFinishing.
		activity.findViewById(R.id.login_login).performClick();
		return activity;
	}

	private static void signedIn(String name, String password) throws Exception {
		A0_SigninActivity activity = signIn(name, password);
		// The sign-in screen finishes only on a successful reply, so returning from here means
		// SESSION holds the new uid and sid.
		waitFor(activity::isFinishing);
	}

	/**
	 * Reads any TextView, EditTexts included, as a plain String for assertEquals.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	private static void toasted(String text) throws Exception {
		// Matches only the latest toast and only exactly; an earlier toast with the same text
		// would also satisfy it, which is why the avatar step resets toasts first.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static SharedPreferences userInfo() {
		// The preferences file named userInfo is where the sign-in and logout results are checked
		// on disk.
		return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	@Test
	public void J16_signInStoresTheSessionAndReturnsOk() throws Exception {
		A0_SigninActivity activity = signIn("test", "123456");
		waitFor(activity::isFinishing);
		// RESULT_OK tells whichever screen started sign-in that it succeeded.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("1", SESSION.getInstance().uid);
		assertFalse(SESSION.getInstance().sid.isEmpty());
		// The stored sid must equal the in-memory one; the restore checked in StartJobsTest reads
		// this saved login.
		assertEquals(SESSION.getInstance().sid, userInfo().getString("sid", null));
		assertEquals("1", userInfo().getString("uid", null));
	}

	@Test
	public void refusedSignInShowsTheServersReason() throws Exception {
		// The sid from before is kept so the check below proves a refused sign-in leaves the
		// session as it was.
		String before = SESSION.getInstance().sid;
		A0_SigninActivity activity = signIn("test", "654321");
		toasted("用户名或密码错误");
		assertFalse(activity.isFinishing());
		assertEquals(before, SESSION.getInstance().sid);
		// A refusal writes no sid to preferences at all.
		assertFalse(userInfo().contains("sid"));
	}

	@Test
	public void J17_accountShowsTheUserSavesEditsOpensItsScreensAndLogsOut() throws Exception {
		// signed out, the user is refused; a row tapped then opens its editor empty
		E1_AccountManageActivity refused = start(E1_AccountManageActivity.class, null);
		// Without a session the screen toasts the refusal but still takes taps, and the nickname
		// row then starts its editor without an info extra.
		toasted("请先登录");
		refused.findViewById(R.id.rl_account_nickname).performClick();
		assertFalse(shadowOf(refused).getNextStartedActivity().hasExtra("info"));

		signedIn("test", "123456");
		// A controller is kept instead of calling start so the screen can be paused and resumed
		// later, which is how it picks up the nickname saved in the editor.
		ActivityController<E1_AccountManageActivity> controller =
				Robolectric.buildActivity(E1_AccountManageActivity.class).setup();
		E1_AccountManageActivity activity = controller.get();
		waitFor(() -> text(activity, R.id.tv_account_nickname).equals("品酒人"));
		assertEquals("张三", text(activity, R.id.tv_account_name));
		assertEquals("男", text(activity, R.id.tv_account_sex));
		assertEquals("1990-05-20", text(activity, R.id.tv_account_bod));
		assertEquals("13800138000", text(activity, R.id.tv_account_phone));

		activity.findViewById(R.id.rl_account_sex).performClick();
		// Item 0 of the sex dialog turns the shown value into 女, and the wait passes once the
		// server has accepted the change.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		waitFor(() -> text(activity, R.id.tv_account_sex).equals("女"));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.rl_account_bod).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker opens on the stored year 1990; months are zero-based, so updateDate(1991, 0,
		// 2) is shown as 1991-01-02.
		assertEquals(1990, date.getDatePicker().getYear());
		date.updateDate(1991, 0, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(activity, R.id.tv_account_bod).equals("1991-01-02"));

		// the nickname editor saves; the account screen shows it when the user comes back
		activity.findViewById(R.id.rl_account_nickname).performClick();
		// getNextStartedActivity takes the intent off the queue, so it is read once and then used
		// to start the editor by hand.
		Intent toEditor = shadowOf(activity).getNextStartedActivity();
		assertEquals("品酒人", toEditor.getStringExtra("info"));
		E2_UserInfoNickNameActivity editor = start(E2_UserInfoNickNameActivity.class, toEditor);
		// An empty nickname is refused with a parameter error toast, and the editor stays open.
		type(editor, R.id.et_info, "");
		editor.findViewById(R.id.top_right_text).performClick();
		toasted("参数错误：nickname");
		assertFalse(editor.isFinishing());
		type(editor, R.id.et_info, "老饕");
		editor.findViewById(R.id.top_right_text).performClick();
		waitFor(editor::isFinishing);
		// Pausing and resuming the account screen makes it load the user again, as the wait for
		// the new nickname below expects.
		controller.pause().resume();
		waitFor(() -> text(activity, R.id.tv_account_nickname).equals("老饕"));

		// avatar from the gallery: a picture the stand-in serves, uploaded back to it
		activity.findViewById(R.id.rl_account_photo).performClick();
		((MyDialog) ShadowDialog.getLatestDialog()).negative.performClick();
		// The photo dialog's negative button starts a gallery pick with ACTION_GET_CONTENT.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picked file is a real image copied from the server into the cache, so the upload
		// sends actual image bytes.
		File picture = new File(activity.getCacheDir(), "picked.png");
		try (InputStream in = new URL(server.baseUrl() + "/img/garden.png").openStream()) {
			Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		ShadowToast.reset();
		// Delivering the result by hand runs the screen's result handling as if the gallery had
		// returned the file's URI.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		toasted("修改成功");
		UserInfoModel model = new UserInfoModel(activity);
		// A separate model fetches the user again to confirm the upload changed user_img on the
		// server.
		model.getUserInfo();
		waitFor(() -> model.user != null);
		// The message argument shows the actual image path when the suffix does not match.
		assertTrue(model.user.user_img, model.user.user_img.endsWith("/img/avatar_1_1.png"));

		activity.findViewById(R.id.rl_account_phone).performClick();
		// The phone row passes the current phone as the phone extra.
		assertEquals("13800138000", shadowOf(activity).getNextStartedActivity().getStringExtra("phone"));
		activity.findViewById(R.id.rl_account_password).performClick();
		assertEquals(E2_ChangePasswordActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.rl_account_address).performClick();
		assertEquals(F0_AddressListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.logout).performClick();
		((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
		// Confirming logout starts MainActivity with FLAG_ACTIVITY_CLEAR_TASK, so the old screens
		// leave the back stack; it also sets sid to an empty string in memory and in preferences
		// and finishes the account screen.
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertEquals("", SESSION.getInstance().sid);
		assertEquals("", userInfo().getString("sid", null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void J18_changePasswordSavesTheNewPassword() throws Exception {
		signedIn("test", "123456");
		E2_ChangePasswordActivity activity = start(E2_ChangePasswordActivity.class, null);
		type(activity, R.id.et_old_password, "123456");
		type(activity, R.id.et_new_password, "abcdef");
		type(activity, R.id.et_new_password2, "abcdef");
		activity.findViewById(R.id.top_right_text).performClick();
		toasted("修改成功");
		// The screen finishes right after the success toast.
		assertTrue(activity.isFinishing());
		// the stand-in now takes the new password only
		A0_SigninActivity old = signIn("test", "123456");
		toasted("用户名或密码错误");
		assertFalse(old.isFinishing());
		// Only the new password abcdef signs in now; signedIn would keep waiting on any other.
		signedIn("test", "abcdef");
	}

	@Test
	public void refusedOldPasswordKeepsThePassword() throws Exception {
		signedIn("test", "123456");
		E2_ChangePasswordActivity activity = start(E2_ChangePasswordActivity.class, null);
		type(activity, R.id.et_old_password, "000000");
		type(activity, R.id.et_new_password, "abcdef");
		type(activity, R.id.et_new_password2, "abcdef");
		activity.findViewById(R.id.top_right_text).performClick();
		// A wrong old password gets its own message, the screen stays open, and the original
		// password still signs in below.
		toasted("原密码错误");
		assertFalse(activity.isFinishing());
		signedIn("test", "123456");
	}

	@Test
	public void changePasswordChecksEachFieldInTurn() throws Exception {
		E2_ChangePasswordActivity activity = start(E2_ChangePasswordActivity.class, null);
		View submit = activity.findViewById(R.id.top_right_text);
		// Each row holds the old, new and repeated password plus the expected toast; each step
		// fills one more field, so a later check is the one that fails.
		String[][] steps = {
				{ "", "", "", "请输入旧密码" },
				{ "123456", "", "", "请输入新密码" },
				{ "123456", "abcdef", "", "请重复新密码" },
				{ "123456", "abcdef", "abcdeg", "两次输入的新密码不一致" } };
		// The field that must hold focus after each step; the mismatch case focuses the first
		// new-password field, not the repeat.
		int[] focused = { R.id.et_old_password, R.id.et_new_password, R.id.et_new_password2, R.id.et_new_password };
		for (int i = 0; i < steps.length; i++) {
			type(activity, R.id.et_old_password, steps[i][0]);
			type(activity, R.id.et_new_password, steps[i][1]);
			type(activity, R.id.et_new_password2, steps[i][2]);
			submit.performClick();
			assertEquals(steps[i][3], ShadowToast.getTextOfLatestToast());
			// The expected toast is the message, so a failing step names itself.
			assertTrue(steps[i][3], activity.findViewById(focused[i]).isFocused());
		}
		assertFalse(activity.isFinishing());
	}

	@Test
	public void changePhoneChecksPhoneAndCode() throws Exception {
		E2_ChangePhoneActivity activity = start(E2_ChangePhoneActivity.class, null);
		activity.findViewById(R.id.btn_getcode).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		// Resetting toasts makes sure the same text seen next comes from the submit tap, not the
		// earlier code tap.
		ShadowToast.reset();
		activity.findViewById(R.id.top_right_text).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.et_phone).isFocused());
		// With a phone but no code, the check moves on to the code field and focuses it.
		type(activity, R.id.et_phone, "13700000000");
		activity.findViewById(R.id.top_right_text).performClick();
		assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.et_code).isFocused());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void J19_changePhoneSendsTheCodeCountsDownAndBindsTheNewPhone() throws Exception {
		signedIn("test", "123456");
		E2_ChangePhoneActivity activity = start(E2_ChangePhoneActivity.class,
				new Intent().putExtra("phone", "13800138000"));
		assertEquals("13800138000", text(activity, R.id.phone));
		type(activity, R.id.et_phone, "13700000000");
		TextView button = (TextView) activity.findViewById(R.id.btn_getcode);
		button.performClick();
		toasted("发送成功");
		// The button counts down from 60 seconds and stays disabled; 30 seconds in it is still
		// off, and after 61 in total it shows its first text again and is enabled.
		assertEquals("60s后再次获取", button.getText().toString());
		assertFalse(button.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse(button.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("获取验证码", button.getText().toString());
		assertTrue(button.isEnabled());

		type(activity, R.id.et_code, "x");
		activity.findViewById(R.id.top_right_text).performClick();
		toasted("验证码错误");
		assertFalse(activity.isFinishing());
		// lastSmsCode gives the code the server sent to that number, so this submit passes the
		// server's check.
		type(activity, R.id.et_code, ShopServer.lastSmsCode("13700000000"));
		activity.findViewById(R.id.top_right_text).performClick();
		toasted("修改成功");
		assertTrue(activity.isFinishing());
		// A fresh account screen loads the user again and shows the new phone.
		E1_AccountManageActivity account = start(E1_AccountManageActivity.class, null);
		waitFor(() -> text(account, R.id.tv_account_phone).equals("13700000000"));
	}
}
