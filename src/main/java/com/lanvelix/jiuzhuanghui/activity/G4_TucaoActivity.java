/*
 * Collects feedback text and an optional phone number and submits them through TucaoModel, which
 * reports back through OnMessageResponse. Each edit updates a counter against a 200-character
 * limit, and the submit button in the top bar rejects empty or over-long text before it calls
 * tucao. A sign-in prompt is shown when SESSION has no uid, and it is checked again when the
 * sign-in screen returns RESULT_OK. On success a dialog offers to open the bonus list or simply
 * close; on failure the server's error_desc is shown as a toast.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.MyDialog;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.model.TucaoModel;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.baseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class G4_TucaoActivity extends BaseActivity implements
		BusinessResponse,TextWatcher{
	private ImageView back;
	private TextView top_view_text;
	private TextView top_right_text;
	private MyDialog mDialog;
	private TucaoModel tucaoModel;
	
	private EditText contextEditText;
	private EditText phoneEditText;
	
	private LinearLayout toLoginView;
	private TextView toLogin;
    private TextView text_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.g4_tucao);

		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		top_view_text = (TextView) findViewById(R.id.top_view_text);
		top_view_text.setText("吐槽我们");
		top_right_text = (TextView) findViewById(R.id.top_right_text);
		top_right_text.setText("提交");
		top_right_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed before the checks, so text made only of spaces counts as
				// empty; afterTextChanged uses the same trimmed length for the counter.
				String context = contextEditText.getText().toString().trim();
				if(TextUtils.isEmpty(context)){
					ToastView toast = new ToastView(G4_TucaoActivity.this,
							"你好，请描述你遇到的问题...");
			    	toast.setGravity(Gravity.CENTER, 0, 0);
			    	toast.show();
				}
                else if(context.length()>200){
                    ToastView toast = new ToastView(G4_TucaoActivity.this,
                            "亲，字数太多了！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
				else{
					// The phone number is sent trimmed and may be empty; nothing here checks its
					// format.
					String phone = phoneEditText.getText().toString().trim();
					tucaoModel.tucao(context, phone);
				}
			}
		});
		
		contextEditText = (EditText) findViewById(R.id.context);
        // The activity itself is the watcher, so text_num keeps its layout text until the first
        // edit.
        contextEditText.addTextChangedListener(this);
        text_num = (TextView) findViewById(R.id.text_num);
		phoneEditText = (EditText) findViewById(R.id.phone);
		
		toLoginView = (LinearLayout) findViewById(R.id.toLoginView);
		toLogin = (TextView) findViewById(R.id.toLogin);
		
		// An empty uid means the user is not signed in; the prompt starts sign-in with request
		// code 1, and onActivityResult handles the result.
		if (TextUtils.isEmpty(SESSION.getInstance().uid)) {
			toLoginView.setVisibility(View.VISIBLE);
			toLogin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(G4_TucaoActivity.this,A0_SigninActivity.class);
					startActivityForResult(intent, 1);
				}
			});
		}else{
			toLoginView.setVisibility(View.GONE);
		}
		
		tucaoModel = new TucaoModel(this);
		// Registered right after the model is created so that the /tucao response reaches
		// OnMessageResponse.
		tucaoModel.addResponseListener(this);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/tucao")) {
			baseResponse response = new baseResponse();
			response.fromJson(jo);
			// Only succeed == 1 counts as success; any other value shows the error toast.
			if (response.status.succeed == 1) {		
				mDialog = new MyDialog(this, "吐槽成功","恭喜你获得一张优惠券。");
				mDialog.show();
				// The buttons are attached after show(); both dismiss the dialog and finish the
				// activity, and the positive one first opens the bonus list.
				mDialog.setPositiveButton("去看看", new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			            mDialog.dismiss();
			            Intent intent = new Intent(G4_TucaoActivity.this, E7_MyBonusActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.activity_open_enter_slide_in_left, R.anim.activity_open_exit_fade_back);
			            finish();
			        }
			    });
				
				mDialog.setNegativeButton("知道了", new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			            mDialog.dismiss();
			            finish();
			        }
			    });
			}
			else{
				ToastView toast = new ToastView(G4_TucaoActivity.this,
						response.status.error_desc);
		    	toast.setGravity(Gravity.CENTER, 0, 0);
		    	toast.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)  
    {  
        // requestCode is not checked, so any OK result reads SESSION again and shows or hides the
        // prompt the same way onCreate does; a cancelled sign-in leaves the prompt as it is.
        if(resultCode==RESULT_OK)  
        { 
        	if (TextUtils.isEmpty(SESSION.getInstance().uid)) {
        		toLoginView.setVisibility(View.VISIBLE);
        		toLogin.setOnClickListener(new View.OnClickListener() {

    				@Override
    				public void onClick(View v) {
    					Intent intent = new Intent(G4_TucaoActivity.this,A0_SigninActivity.class);
    					startActivityForResult(intent, 1);
    				}
    			});
    		}else{
    			toLoginView.setVisibility(View.GONE);
    		}
        }
        super.onActivityResult(requestCode, resultCode, data);  
    } 

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts the trimmed text, so leading and trailing spaces are left out; for example "  abc
        // " shows 3/200.
        String context = contextEditText.getText().toString().trim();

        text_num.setText(context.length()+"/200");
        // The toast appears on every edit while the text is over 200 characters, not only when it
        // first crosses the limit.
        if(context.length()>200){
            text_num.setTextColor(Color.parseColor("#CB262A"));
            ToastView toast = new ToastView(this, "亲，字数太多了！");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else
            text_num.setTextColor(Color.parseColor("#BBBBBB"));

    }
}
