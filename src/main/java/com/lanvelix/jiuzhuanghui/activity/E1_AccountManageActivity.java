/*
 * Shows the signed-in user's profile (photo, nickname, name, sex, birthday, phone) and routes each
 * edit. onCreate binds the views and registers the activity as listener on a UserInfoModel.
 * onResume and pull-to-refresh request user info, and OnMessageResponse copies the model's user
 * into the local field and repaints through setUserInfo. Sex and birthday are sent straight to
 * updateUserInfo; a new photo comes back through onActivityResult from the camera or gallery, is
 * scaled, written as a JPEG and uploaded with updateHeadImg; other rows open separate screens.
 * Logout blanks uid and sid in preferences and in SESSION, then restarts MainActivity.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.MySwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.dateselector.widget.DateTimeSelectorDialogBuilder;
import com.external.dialog.CustomAlertDialog;
import com.lanvelix.BeeFramework.Utils.Time;
import com.lanvelix.BeeFramework.Utils.Utils;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.MyDialog;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.BeeFramework.view.WebImageView;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.model.ProtocolConst;
import com.lanvelix.jiuzhuanghui.model.UserInfoModel;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.USER;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户管理
 * 
 */
public class E1_AccountManageActivity extends BaseActivity implements
        View.OnClickListener, BusinessResponse,
        MySwipeRefreshLayout.OnRefreshListener {
    
    private TextView title;

    private RelativeLayout rl_account_phone;

    private RelativeLayout rl_account_photo;

    private LinearLayout rl_account_nickname;

    private LinearLayout rl_account_name;

    private LinearLayout rl_account_sex;

    private LinearLayout rl_account_bod;

    private LinearLayout rl_account_address;

    private LinearLayout rl_account_password;

    private TextView tv_account_phone;

    private WebImageView iv_account_photo;

    private TextView tv_account_nickname;

    private TextView tv_account_name;

    private TextView tv_account_sex;

    private TextView tv_account_bod;

    /**
     * Starts as an empty USER so onClick and setUserInfo can read its fields before the first
     * reply; each info or update reply replaces it with userInfoModel.user.
     */
    private USER user = new USER();

    private FrameLayout logout;

    /**
     * One field shared by the photo-choice dialog and the logout dialog, so CancleDialog and
     * setDialogOutsideTouth act on whichever was created last.
     */
    private MyDialog mDialog;

    /**
     * Editor and preferences are used only by logout, to blank the stored uid and sid.
     */
    private SharedPreferences.Editor editor;

    private SharedPreferences shared;

    private UserInfoModel userInfoModel;

    private MySwipeRefreshLayout msrl;
    
    /**
     * Cache directory handle, set lazily by either photo branch; once it is non-null, neither
     * branch checks or creates a directory again.
     */
    private File file;
    
    /**
     * Request codes sent with startActivityForResult and matched again in onActivityResult to tell
     * camera results from gallery results.
     */
    private final static int TAKE_BIG_PICTURE = 1;

    private final static int CHOOSE_BIG_PICTURE = 5;
    
    /**
     * Built on the first birthday tap with the date known then; later taps reuse it, so its
     * starting date is not taken again from newer user data.
     */
    private DateTimeSelectorDialogBuilder dialogBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("账户管理");
        ImageView back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Private "userInfo" preferences; the editor is kept so logout can write to it without
        // reopening.
        shared = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        
        msrl = (MySwipeRefreshLayout) findViewById(R.id.msrl);
        // The four colours cycle in the refresh spinner.
        msrl.setColorSchemeResources(R.color.appThemeColor, R.color.main_gray, R.color.main_black, R.color.main_purple);
        msrl.setOnRefreshListener(this);
        
        rl_account_photo = (RelativeLayout) findViewById(R.id.rl_account_photo);
        rl_account_nickname = (LinearLayout) findViewById(R.id.rl_account_nickname);
        rl_account_name = (LinearLayout) findViewById(R.id.rl_account_name);
        rl_account_sex = (LinearLayout) findViewById(R.id.rl_account_sex);
        rl_account_bod = (LinearLayout) findViewById(R.id.rl_account_bod);
        rl_account_address = (LinearLayout) findViewById(R.id.rl_account_address);
        rl_account_password = (LinearLayout) findViewById(R.id.rl_account_password);
        rl_account_phone = (RelativeLayout) findViewById(R.id.rl_account_phone);
        iv_account_photo = (WebImageView) findViewById(R.id.iv_account_photo);
        
        tv_account_nickname = (TextView) findViewById(R.id.tv_account_nickname);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        tv_account_sex = (TextView) findViewById(R.id.tv_account_sex);
        tv_account_bod = (TextView) findViewById(R.id.tv_account_bod);
        tv_account_phone = (TextView) findViewById(R.id.tv_account_phone);
        
        logout = (FrameLayout) findViewById(R.id.logout);
        
        rl_account_photo.setOnClickListener(this);
        rl_account_nickname.setOnClickListener(this);
        rl_account_name.setOnClickListener(this);
        rl_account_sex.setOnClickListener(this);
        rl_account_bod.setOnClickListener(this);
        rl_account_address.setOnClickListener(this);
        rl_account_password.setOnClickListener(this);
        rl_account_phone.setOnClickListener(this);
        logout.setOnClickListener(this);

        // The listener is registered here, before onResume issues the first getUserInfo, so that
        // reply reaches OnMessageResponse.
        userInfoModel = new UserInfoModel(this);
        userInfoModel.addResponseListener(this);
    }
    
    /**
     * Fields with empty values keep whatever the text view already shows rather than being
     * blanked; the photo falls back to the placeholder drawable.
     */
    public void setUserInfo()
    {
        iv_account_photo.setImageWithURL(this, user.user_img, R.drawable.profile_no_avarta_icon);
        if (!TextUtils.isEmpty(user.nickname))
        tv_account_nickname.setText(user.nickname);
        if (!TextUtils.isEmpty(user.name))
        tv_account_name.setText(user.name);
        // "0000-00-00" is treated as an unset birthday, the same as empty.
        if (!TextUtils.isEmpty(user.birthday) && !"0000-00-00".equals(user.birthday))
        tv_account_bod.setText(user.birthday);
        if (!TextUtils.isEmpty(user.user_name))
        tv_account_phone.setText(user.user_name);
        
        // Only "1" shows 男; any other value, null included, shows 女, e.g. "0" gives 女.
        tv_account_sex.setText("1".equals(user.sex)?"男":"女");
        
    }

    /**
     * Replies are told apart by URL suffix; the spinner is stopped on any reply, even one matching
     * neither suffix.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException
    {
        msrl.setRefreshing(false);

        if (url.endsWith("/user/info")) {
            msrl.setRefreshing(false);
            user = userInfoModel.user;
            setUserInfo();
        } else if(url.endsWith("/user/update")) {
            ToastView toast = new ToastView(this, "修改成功");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // After an update the model's user is read again so the changed value appears without
            // a separate fetch.
            user = userInfoModel.user;
            setUserInfo();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Any non-OK result, cancel included, returns here, so both branches below assume data is
        // not null.
        if (resultCode != RESULT_OK) {
            return;
        }
        
        if (requestCode == TAKE_BIG_PICTURE) {
            // With no EXTRA_OUTPUT set on the capture intent, the camera returns only a thumbnail
            // bitmap under the "data" extra.
            Bitmap bt = (Bitmap) data.getExtras().get("data");
            
            FileOutputStream fos = null;
            bt = Utils.scaleBitmap(bt, 200);
            
            
            // If mkdirs fails the method shows a toast and returns before anything is written or
            // uploaded.
            if (file == null) {
                file = new File(ProtocolConst.FILEPATH);
                if (!file.exists())
                {
                    boolean isOK = file.mkdirs();
                    if (isOK == false)
                    {
                        ToastView toast = new ToastView(this, "出错了，请重试");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                }
            }
            long currentTime = new Date().getTime();
            // The current time in milliseconds makes each upload a new file, e.g.
            // "<millis>-temp.jpg" under the app's external files directory.
            String fileName = this.getExternalFilesDir(null) + "/jiuzhuanghui/cache/" + currentTime + "-temp.jpg";
            try {
                fos = new FileOutputStream(fileName);
                // JPEG at quality 100 keeps the scaled bitmap as close to the original as the
                // format allows.
                bt.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                ToastView toast = new ToastView(this, "出错了，请重试");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        ToastView toast = new ToastView(this, "出错了，请重试");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
            // Upload happens after the stream has been closed, so the whole file is on disk.
            userInfoModel.updateHeadImg(new File(fileName));
            return;
        }
        // The gallery branch keeps decoding, scaling, directory creation and writing in one try,
        // so any failure along that chain shows the same error toast and skips the upload.
        if (requestCode == CHOOSE_BIG_PICTURE) {
            ContentResolver resolver = getContentResolver();
            // The picker reply carries a content URI rather than a bitmap, so the image is decoded
            // through the ContentResolver.
            Uri originalUri = data.getData();
        
                long currentTime = new Date().getTime();
                String fileName = this.getExternalFilesDir(null) + "/jiuzhuanghui/cache/" + currentTime + "-temp.jpg";
                FileOutputStream fos = null;
                try {
                    Bitmap photo1 = MediaStore.Images.Media.getBitmap(resolver, originalUri); 
                    photo1 = Utils.scaleBitmap(photo1, 200);
                    if (file == null) {
                        file = new File(this.getExternalFilesDir(null) + "/jiuzhuanghui/cache");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    }
                    fos = new FileOutputStream(fileName);
                    photo1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    userInfoModel.updateHeadImg(new File(fileName));
                } catch (Exception e) {
                    ToastView toast = new ToastView(this, "出错了，请重试");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } finally {
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            ToastView toast = new ToastView(this, "出错了，请重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                }
        }
    }

    @Override
    public void onClick(View v)
    {
        // One handler serves every row registered in onCreate and dispatches on the view id.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_account_photo:
                // The four-argument ShowTipsDialog labels the positive button 拍照 and the negative
                // 相册; the first listener below is the camera path, the second the gallery path.
                ShowTipsDialog("您好", "请选择设置头像的方式", new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View arg0) {
                        CancleDialog();
                        try {
                            // No camera feature gives a toast; under low memory the camera is not
                            // launched, a toast is shown and a garbage collection is requested
                            // instead.
                            if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                                ToastView toast = new ToastView(E1_AccountManageActivity.this, "很抱歉，相机不可用");
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                activityManager.getMemoryInfo(outInfo);
                                if(outInfo.lowMemory){
                                    ToastView toast = new ToastView(E1_AccountManageActivity.this, "内存不足,无法打开相机");
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    Runtime.getRuntime().gc();
                                } else {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                    // When no app can handle the capture intent, nothing is
                                    // launched and no message is shown.
                                    if (intent.resolveActivity(getPackageManager()) != null)
                                        startActivityForResult(intent, TAKE_BIG_PICTURE);
                                }
                            }
                        } catch(Exception e) {
                            ToastView toast = new ToastView(E1_AccountManageActivity.this, "很抱歉，相机不可用");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                }, new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        CancleDialog();
                        
                        try {
                            // The picked image comes back under CHOOSE_BIG_PICTURE with its URI in
                            // the result data.
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                            intent.setType("image/*");
                            startActivityForResult(intent, CHOOSE_BIG_PICTURE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.rl_account_nickname:
                intent = new Intent(this, E2_UserInfoNickNameActivity.class);
                // The literal string "null" is skipped as well as null, so the editor is never
                // prefilled with that text.
                if (user.nickname != null && !"null".equals(user.nickname)) {
                    intent.putExtra("info", user.nickname);
                }
                startActivity(intent);
                break;
            case R.id.rl_account_name:
                intent = new Intent(this, E2_UserInfoNameActivity.class);
                if (user.name != null && !"null".equals(user.name)) {
                    intent.putExtra("info", user.name);
                }
                startActivity(intent);
                break;
            case R.id.rl_account_sex:
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
                builder.setTitle("选择性别");
                // Item position is the stored sex value: 0 is 女, 1 is 男, matching setUserInfo,
                // where "1" shows 男.
                final String[] ITEMS = new String[] { "女", "男" };
                int index = 0;
                try {
                    // Null or non-numeric sex throws and leaves index at 0, preselecting 女.
                    index = Integer.valueOf(user.sex);
                } catch (Exception e) {
                }
                builder.setSingleChoiceItems(ITEMS, index,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The chosen position is sent as the new sex, e.g. tapping 男 sends
                                // "1".
                                userInfoModel.updateUserInfo("sex", which+"");
                                dialog.dismiss();
                            }
                        });
                builder.show();
                break;
            case R.id.rl_account_bod:
                // Fallback order: stored birthday, then 1980-01-01, then now; the null checks
                // treat a null result from Time.toDate as an unparsable date.
                Date myDate = null;
                if (!"0000-00-00".equals(user.birthday)) {
                    myDate = Time.toDate(user.birthday, "yyyy-MM-dd");
                }
                if (myDate == null) {
                    myDate = Time.toDate("1980-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
                }
                if (myDate == null) {
                    myDate = new Date();
                }
                if (dialogBuilder == null) {
                    dialogBuilder = DateTimeSelectorDialogBuilder.getInstance(this, myDate);
                    dialogBuilder.setOnSaveListener(new DateTimeSelectorDialogBuilder.OnSaveListener() {
                        
                        @Override
                        public void onSaveSelectedDate(String selectedDate) {
                            // The selected date string is sent as given; the update reply then
                            // repaints the birthday row.
                            userInfoModel.updateUserInfo("birthday", selectedDate);
                        }
                    });
                }
                dialogBuilder.show();
                break;
            case R.id.rl_account_address:
                intent = new Intent(this, F0_AddressListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_account_password:
                intent = new Intent(this, E2_ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_account_phone:
                intent = new Intent(this, E2_ChangePhoneActivity.class);
                // user_name is the value setUserInfo shows as the phone number, so it is passed as
                // the current phone.
                intent.putExtra("phone", user.user_name);
                startActivity(intent);
                break;
            case R.id.logout:
                Resources resource = getBaseContext()
                        .getResources();
                String exit = resource.getString(R.string.exit);
                String exiten = resource.getString(R.string.ensure_exit);
                mDialog = new MyDialog(this, exit, exiten);
                mDialog.show();
                mDialog.positive.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mDialog.dismiss();
                        // commit writes synchronously, so the reads just below already see the
                        // blank uid and sid and copy them into SESSION.
                        editor.putString("uid", "");
                        editor.putString("sid", "");
                        editor.commit();
                        SESSION.getInstance().uid = shared
                                .getString("uid", "");
                        SESSION.getInstance().sid = shared
                                .getString("sid", "");
                        // MainActivity is restarted with flags that clear the activities above it,
                        // and this screen finishes itself as well.
                        Intent intent = new Intent(E1_AccountManageActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });

                mDialog.negative.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mDialog.dismiss();
                    }
                });
                break;
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs each time the screen returns to the front, including after the nickname, name,
        // phone or password screens, so edits made there appear here.
        userInfoModel.getUserInfo();
    }
    
    
    @Override
    public void onRefresh() {
        // Pull-to-refresh issues the same request; OnMessageResponse stops the spinner when the
        // reply arrives.
        userInfoModel.getUserInfo();
    }
    
    
    /**
     * Shorter overloads fill in a null cancel listener and cancelable true; a null cancel listener
     * hides the negative button.
     */
    protected void ShowTipsDialog(String title, String msg, View.OnClickListener clicklistener) {
        ShowTipsDialog(title, msg, clicklistener, null, true);
    }

    protected void ShowTipsDialog(String title, String msg, View.OnClickListener clicklistener, View.OnClickListener cancellistener) {
        ShowTipsDialog(title, msg, clicklistener, cancellistener, true);
    }
    
    /**
     * A null click listener gives a positive button labelled with dialog_ensure that only
     * dismisses; otherwise the buttons carry the fixed labels 拍照 and 相册 whatever title and message
     * are passed.
     */
    protected void ShowTipsDialog(String title, String msg, View.OnClickListener clicklistener, View.OnClickListener cancellistener, boolean cancelable) {
        mDialog = new MyDialog(this, title, msg, cancelable);
        if (clicklistener != null) {
            mDialog.setPositiveButton("拍照", clicklistener);
        } else {
            mDialog.setPositiveButton(getResources().getString(R.string.dialog_ensure), new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mDialog.dismiss();
                }
            });
        }
        if (cancellistener != null) {
            mDialog.setNegativeButton("相册", cancellistener);
        } else {
            mDialog.GoneCanCle();
        }
        mDialog.show();
    }
    
    /**
     * mDialog is null until a ShowTipsDialog call or the logout tap creates one, so both helpers
     * below need one of those to have run first.
     */
    protected void CancleDialog() {
        mDialog.dismiss();
    }
    
    protected void setDialogOutsideTouth() {
        mDialog.setCanceledOnTouchOutside(true);
    }
    
    
}
