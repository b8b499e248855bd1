/*
 * thirdLogin asks StandInSignIn for an identity, keeps it and the login type in fields, and starts
 * ThirdLoginTask. The task reads those fields and leaves the answer in response. The shared
 * TaskAdapter shows a cancellable progress dialog before the call; afterwards it dismisses the
 * dialog and acts on response. The phone button goes to LoginActivity and closes this screen.
 */
package com.valdarel.sportsbar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskAdapter;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.DBUtil;

import signinstub.StandInSignIn;

/**
 * Sign-in with WeChat or QQ, or on to phone login. The platform's identity is sent to the service
 * with loginThird; a login it accepts is saved and opens MainActivity, as LoginActivity does.
 */
public class ThirdLoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set by thirdLogin just before the task starts; the task reads it, so it must not change
	 * while a call is running.
	 */
	private StandInSignIn.Identity mIdentity;
	private int mLoginType;
	private UserBean response;

	private class ThirdLoginTask extends GenericTask {
		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi api = new MyssxfApi(ThirdLoginActivity.this);
			// Whatever loginThird returns, null included, goes into the field that onPostExecute
			// reads; the task itself always reports OK.
			response = api.loginThird(mIdentity.id, mLoginType, mIdentity.nickname, mIdentity.token, mIdentity.avatar);
			return TaskResult.OK;
		}
	}

	private TaskAdapter listener = new TaskAdapter() {
		// Created in onPreExecute, so onPostExecute relies on that having run first.
		ProgressDialog dialog;

		@Override
		public void onPreExecute(GenericTask task) {
			dialog = ProgressDialog.show(ThirdLoginActivity.this, "正在登陆", "请稍后。。。");
			dialog.setCancelable(true);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (response == null) {
				// A null answer closes the dialog and shows no message.
				return;
			}
			// As in LoginActivity: only status "0" is a login; otherwise the service's message shows.
			if ("0".equals(response.getStatus())) {
				StaticData.userBean = response;
				DBUtil.saveLoginInfo(StaticData.userBean, ThirdLoginActivity.this);
				LoginActivity.showMainActivity(ThirdLoginActivity.this);
				finish();
			} else {
				Toast.makeText(ThirdLoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public String getName() {
			return null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_login);
		findViewById(R.id.btn_wechat_login).setOnClickListener(this);
		findViewById(R.id.btn_qq_login).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	/** Asks the platform for the user; it may decline, and then only a message shows. */
	private void thirdLogin(int loginType, String platformName) {
		StandInSignIn.Identity identity = StandInSignIn.signIn(loginType);
		// Null means the platform gave no identity, and no task starts.
		if (identity == null) {
			Toast.makeText(this, platformName + "登录失败", Toast.LENGTH_SHORT).show();
			return;
		}
		mIdentity = identity;
		mLoginType = loginType;
		ThirdLoginTask task = new ThirdLoginTask();
		task.setListener(listener);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wechat_login:
			thirdLogin(StandInSignIn.WECHAT, "微信");
			break;
		case R.id.btn_qq_login:
			thirdLogin(StandInSignIn.QQ, "QQ");
			break;
		case R.id.btn_login:
			startActivity(new Intent(this, LoginActivity.class));
			// finish removes this screen, so back from phone login does not return here.
			finish();
			break;
		default:
			break;
		}
	}
}
