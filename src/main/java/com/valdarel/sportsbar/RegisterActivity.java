/*
 * Lets a new user register with a phone number, a password typed twice and a verification code
 * requested from the server. The get-code button starts GetRegisterCode and a Handler countdown
 * that keeps the button disabled. The register button checks the input on the UI thread and starts
 * RegisterTask, which registers, then logs in and stores the login. RegisterTask writes
 * mRegisteResponse and mUserBean on the background thread, and mTaskListener reads them in
 * onPostExecute, so those fields carry the outcome rather than the TaskResult, which is always OK.
 * On success the main screen opens and this one finishes; otherwise a server message is toasted.
 */
package com.valdarel.sportsbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.data.RegisterResultBean;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.widget.Titlebar;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private Button mBtnRegister;

	protected LayoutInflater mInflater;
	private String mPhoneNumber;
	private String mPassword;
	private String mPassword2;

	private EditText mPhoneEditText;
	private EditText mPasswordEditTest;
	private EditText mPasswordEditTest2;
	private EditText mVerifyEditText;

	private Button mVerifyCodeBtn;
	private Drawable mVerifyCodeBackground;

	private String mVerifyCode;

	/**
	 * Seconds left before the code button is enabled again; set to 59 on each click and lowered
	 * once per second by mCountDownRunnable.
	 */
	private int mCounter;
	/**
	 * Both are filled by RegisterTask on the background thread; mRegisteResponse is null until the
	 * first register call returns.
	 */
	RegisterResultBean mRegisteResponse;
	UserBean mUserBean;

	RegisterTask mRegisterTask;
	private TaskListener mTaskListener = new TaskListener() {
		// Created in onPreExecute and dismissed in onPostExecute, so one dialog spans one
		// RegisterTask run.
		ProgressDialog dialog;

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onCancelled(GenericTask task) {
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (task instanceof RegisterTask) {
				if (result == TaskResult.OK) {
					if (dialog.isShowing())
						dialog.dismiss();

					if (mRegisteResponse != null) {
						// mUserBean stays null unless registration gave a user id and login answered;
						// without it only the register message is shown and the screen stays.
						if (mUserBean == null) {
							Toast.makeText(mContext, mRegisteResponse.getMsg(), Toast.LENGTH_SHORT).show();
							return;
						}
						// Both statuses must be "0" to move on; e.g. register "0" with login "1"
						// falls to the last branch and shows the login message.
						if (mRegisteResponse.getStatus().equals("0") && mUserBean.getStatus().equals("0")) {
							showMainActivity(mContext);
							finish();
						} else if (!mRegisteResponse.getStatus().equals("0")) {
							Toast.makeText(mContext, mRegisteResponse.getMsg(), Toast.LENGTH_SHORT).show();
						} else if (!mUserBean.getStatus().equals("0")) {
							Toast.makeText(mContext, mUserBean.getMsg(), Toast.LENGTH_SHORT).show();
						}

					}
				}
			}
		}

		@Override
		public void onPreExecute(GenericTask task) {
			if (task instanceof RegisterTask) {
				dialog = ProgressDialog.show(mContext, "正在注册", "请稍后。。。");
				dialog.setCancelable(true);
			}
		}
	};

	public static void showMainActivity(Context context) {
		Intent intnt = new Intent(context, MainActivity.class);
		context.startActivity(intnt);
	}

	/**
	 * Runs once per second: from 59 the first run shows 58, and the run about 59 seconds after the
	 * click brings the counter to 0, enables the button and restores the saved background.
	 */
	private Runnable mCountDownRunnable = new Runnable() {

		@Override
		public void run() {
			mCounter--;
			if (mCounter > 0) {
				mVerifyCodeBtn.setText(mCounter+"秒后重发");
				mHandler.postDelayed(mCountDownRunnable, 1000);
			} else {
				mVerifyCodeBtn.setEnabled(true);
				mVerifyCodeBtn.setText("获取验证码");
				mVerifyCodeBtn.setBackgroundDrawable(mVerifyCodeBackground);
			}
		}
	};

	private Handler mHandler = new Handler();

	/**
	 * Takes no arguments and binds the title bar and form views, so it must run after
	 * setContentView, as onCreate does.
	 */
	private void findViewById() {
		Titlebar header = (Titlebar) findViewById(R.id.titlebar);
		header.tv_main_title_txt.setText("注册");
		header.tv_main_title_right.setVisibility(View.GONE);
		header.tv_main_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});
		mPhoneEditText = (EditText) findViewById(R.id.et_phone);
		mPasswordEditTest = (EditText) findViewById(R.id.et_password);
		mPasswordEditTest2 = (EditText) findViewById(R.id.et_password2);
		mVerifyEditText = (EditText) findViewById(R.id.et_v_code);

		mVerifyCodeBtn = (Button) findViewById(R.id.btn_getver);

		mBtnRegister = (Button) findViewById(R.id.btn_register);
		mVerifyCodeBtn.setOnClickListener(this);
		mBtnRegister.setOnClickListener(this);
		
	}

	void register() {
		// Inputs are copied into fields here on the UI thread because RegisterTask reads these
		// fields, not its params, in the background.
		mPhoneNumber = mPhoneEditText.getText().toString().trim();
		mPassword = mPasswordEditTest.getText().toString().trim();
		mPassword2 = mPasswordEditTest2.getText().toString().trim();
		mVerifyCode = mVerifyEditText.getText().toString().trim();

		if (mPhoneNumber.length() == 0) {
			Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
		} else if (mPassword.length() == 0 || mPassword.length() > 12) {
			Toast.makeText(this, "请输入不大于12位的密码", Toast.LENGTH_SHORT).show();
		} else if (mPassword2.length() == 0) {
			Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
		} else if (!mPassword.equals(mPassword2)) {
			Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
		} else if (mVerifyCode.length() == 0) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {
			mRegisterTask = new RegisterTask();
			mRegisterTask.setListener(mTaskListener);
			// An empty params array is enough because the task takes its inputs from the fields
			// set above.
			mRegisterTask.execute(new TaskParams[0]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			register();
			break;
		case R.id.btn_getver:
			mVerifyCodeBtn.setEnabled(false);
			// The current background is saved before the gray color replaces it, so the countdown
			// can put it back when it ends.
			mVerifyCodeBackground = mVerifyCodeBtn.getBackground();
			mVerifyCodeBtn.setBackgroundColor(this.getResources().getColor(R.color.gray));
			mCounter = 59;
			GetRegisterCode getCheckCodeTask = new GetRegisterCode();
			getCheckCodeTask.execute(new TaskParams[] { new TaskParams() });
			// The first countdown tick is posted one second after the click, while the code
			// request runs in the background.
			mHandler.postDelayed(mCountDownRunnable, 1000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_register);
		mInflater = this.getLayoutInflater();
		findViewById();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending countdown tick so the runnable does not touch this activity's views
		// after it is destroyed.
		mHandler.removeCallbacks(mCountDownRunnable);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private class RegisterTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams[] params) {
			MyssxfApi api = new MyssxfApi(mContext);
			mRegisteResponse = api.register(mPhoneNumber, mPassword, mVerifyCode);
			// Login is tried only when registration reports status "0" and returns a user id;
			// otherwise mUserBean is not assigned here.
			if (mRegisteResponse.getStatus().equals("0") && mRegisteResponse.getUserId() != null) {
				mUserBean = api.login(mPhoneNumber, mPassword);
				if (mUserBean != null && mUserBean.getStatus().equals("0")) {
					// The login is stored only after a successful login, before onPostExecute
					// opens the main screen.
					DBUtil.saveLoginInfo(mUserBean, mContext);
				}
			}
			return TaskResult.OK;
		}
	}

	private class GetRegisterCode extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams[] params) {
			MyssxfApi api = new MyssxfApi(mContext);
			// Sends the phone field text trimmed, as mPhoneNumber is trimmed for
			// registration.
			api.getCheckCode(mPhoneEditText.getText().toString().trim());

			// The result of the code request is not read; OK is returned either way and the
			// countdown runs on its own.
			return TaskResult.OK;
		}

	}

}
