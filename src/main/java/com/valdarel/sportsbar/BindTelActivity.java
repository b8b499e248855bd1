/*
 * Binds a phone number to the logged-in account. Tapping the get-code button starts a background
 * code request and a one-second Handler countdown on the button. Tapping check validates both
 * fields, stores them in fields and runs BindTelTask. That task sends the credentials taken from
 * StaticData.userBean in onCreate. On success it rewrites the stored login with the new user id
 * and a phone flag. The beans it fills on the worker thread are read afterwards by the listener,
 * which either finishes the screen or shows a message.
 */
package com.valdarel.sportsbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.BindTelResponseBean;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.widget.Titlebar;

/**
 * 账号绑定界面
 */
public class BindTelActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText et_v_code;
	private EditText et_phone;
	private Button btnCheck;

	/**
	 * Written by BindTelTask on the worker thread and read in onPostExecute once the task is done.
	 */
	public BindTelResponseBean mBindTelResponseBean;
	private Handler mHandler = new Handler();
	/**
	 * Seconds left before the code can be requested again. It is set to 59 on a tap and
	 * decremented before each display.
	 */
	private int mCounter;
	private Button mVerifyCodeBtn;
	/**
	 * Holds the button's own background while it is shown in gray, so it can be restored when the
	 * countdown ends.
	 */
	private Drawable mVerifyCodeBackground;
	/**
	 * Trimmed phone and code captured by check() just before BindTelTask starts; the task reads
	 * them from these fields.
	 */
	private String textPhone;
	private String textVode;
	private UserBean mUserBean;
	/**
	 * Snapshot of the global login taken in onCreate; its id, login type and token are the
	 * credentials sent with the bind.
	 */
	private UserBean userBean;
	Titlebar titlebar;

	/**
	 * Each run lowers the counter and reschedules itself one second later while it is still
	 * positive. Trace: 59 becomes 58 on the first run and "58秒后重发" is shown. The run that reaches
	 * 0 re-enables the button, so the button is locked for 59 seconds in total.
	 */
	private Runnable mCountDownRunnable = new Runnable() {
		public void run() {
			mCounter--;
			if (mCounter > 0) {
				mVerifyCodeBtn.setText(String.valueOf(mCounter)
						+ "秒后重发");
				mHandler.postDelayed(mCountDownRunnable, 1000);
			} else {
				mVerifyCodeBtn.setEnabled(true);
				mVerifyCodeBtn.setText("获取验证码");
				mVerifyCodeBtn.setBackgroundDrawable(mVerifyCodeBackground);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_tel);
		et_v_code = (EditText) findViewById(R.id.et_v_code);
		et_phone = (EditText) findViewById(R.id.et_phone);
		btnCheck = (Button) findViewById(R.id.btn_check);
		mVerifyCodeBtn = (Button) findViewById(R.id.btn_getver);
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		titlebar.setTitle("账号绑定");
		titlebar.tv_main_title_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnCheck.setOnClickListener(this);
		mVerifyCodeBtn.setOnClickListener(this);
		userBean = StaticData.userBean;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending countdown tick so the runnable does not touch the button after the
		// activity is gone.
		mHandler.removeCallbacks(mCountDownRunnable);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check:
			check();
			break;
		case R.id.btn_getver:
			if (TextUtils.isEmpty(et_phone.getText().toString())) {
				Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
				return;
			}
			// Disabling the button first stops repeat taps from starting a second request and a
			// second countdown chain while one is running.
			mVerifyCodeBtn.setEnabled(false);
			mVerifyCodeBackground = mVerifyCodeBtn.getBackground();
			mVerifyCodeBtn.setBackgroundColor(getResources().getColor(
					R.color.gray));
			mCounter = 59;

			// No listener is attached and the result is ignored. The countdown starts whether or
			// not the request succeeds.
			GetRegisterCode task = new GetRegisterCode();
			task.execute(new TaskParams());

			// 开始倒计时
			mHandler.postDelayed(mCountDownRunnable, 1000);
			break;
		default:
			break;
		}
	}

	/**
	 * 校验输入并提交绑定
	 */
	private void check() {
		textPhone = et_phone.getText().toString().trim();
		textVode = et_v_code.getText().toString().trim();
		// The phone is checked before the code, and only when both are non-empty does the bind
		// run.
		if (textPhone.length() == 0) {
			Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
		} else if (textVode.length() == 0) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {
			BindTelTask RegisterTask = new BindTelTask();
			// The listener owns the progress dialog and all outcome handling; without it the bind
			// would run silently.
			RegisterTask.setListener(mTaskListener);
			RegisterTask.execute();
		}
	}

	/**
	 * 绑定手机号的网络任务，成功后更新本地登录信息
	 */
	private class BindTelTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi api = new MyssxfApi(BindTelActivity.this);
			// The stored user id is parsed to an int for the API.
			mBindTelResponseBean = api.check(Integer.valueOf(userBean
					.getUserid()), userBean.getLoginType(), textPhone, userBean.getAccessToken() , textVode);
			// Only status "0" together with a non-zero new id counts as a bind that changes local
			// data. Any other response is kept only so its message can be shown.
			if (mBindTelResponseBean.getStatus().equals("0")
					&& mBindTelResponseBean.getNewId()!=0) {
				mUserBean = DBUtil.getLoginInfo(getThis());
				if(mUserBean!=null)
				{
					mUserBean.setUserid(String.valueOf(mBindTelResponseBean.getNewId()));
					mUserBean.setPhoneIn(true);
				}
				// The updated login is persisted and made global only when the stored record's own
				// status is "0".
				if (mUserBean != null
						&& mUserBean.getStatus().equals("0")) {
					DBUtil.saveLoginInfo(mUserBean, getThis());
					StaticData.userBean = mUserBean;
				}
			}
			// Always reports OK. Whether the bind worked is decided in onPostExecute from the two
			// beans.
			return TaskResult.OK;
		}

	}

	/**
	 * Gives inner and anonymous classes the outer activity as a Context.
	 */
	private Context getThis() {
		return BindTelActivity.this;
	}

	private TaskListener mTaskListener = new TaskListener() {
		// Created in onPreExecute and dismissed in onPostExecute, so both calls share this one
		// instance.
		ProgressDialog dialog;

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			if (task instanceof BindTelTask) {
				dialog = ProgressDialog.show(getThis(), "正在验证",
						"请稍后。。。");
				dialog.setCancelable(true);
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (task instanceof BindTelTask) {
				if (result == TaskResult.OK) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					if (mBindTelResponseBean != null) {
						// mUserBean stays null unless the bind gave a new id and a login is stored;
						// without it only the server's message is shown and the screen stays.
						if (mUserBean == null) {
							Toast.makeText(getThis(), mBindTelResponseBean.getMsg(),
									Toast.LENGTH_SHORT).show();
							return;
						}
						// Example: the bind returns "0" but the stored login has status "1". The
						// first branch fails and so does the second, so the stored login's message
						// is shown and the screen stays open.
						if (mBindTelResponseBean.getStatus().equals("0")
								&& mUserBean.getStatus().equals("0")) {
							finish();
						} else if (!mBindTelResponseBean.getStatus().equals("0")) {
							Toast.makeText(getThis(),
									mBindTelResponseBean.getMsg(),
									Toast.LENGTH_SHORT).show();
						} else if (!mUserBean.getStatus().equals("0")) {
							Toast.makeText(getThis(), mUserBean.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

		}

		@Override
		public void onCancelled(GenericTask task) {

		}

	};

	/**
	 * Asks the server to send a verification code for the entered phone; the response is
	 * discarded.
	 */
	private class GetRegisterCode extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi api = new MyssxfApi(BindTelActivity.this);
			// The phone is read trimmed when the task runs, so later edits to the field are
			// picked up.
			api.getCheckCode(et_phone.getText().toString().trim());
			return TaskResult.OK;
		}

	}
}
