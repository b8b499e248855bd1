/*
 * Collects a phone number and password, runs the login call in a background task, and routes the
 * user onward from the shared listener's onPostExecute. LoginTask leaves the server reply in the
 * response field. On status "0" the reply becomes StaticData.userBean and is saved through DBUtil.
 * If the first-time flag is not yet set, UpdateUserInfoTask uploads the guide choices and
 * firstLoginListener opens MainActivity when it finishes; otherwise MainActivity opens at once.
 * The screen also scrolls to keep the login button above the soft keyboard and acts on results
 * returned by child screens.
 */
package com.valdarel.sportsbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.BaseResponse;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.util.SPUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText mPhoneEditText;

	private EditText mPasswordEditTest;
	protected LayoutInflater mInflater;

	private String user_id;
	private String registration_id;
	private String device_id;
	private Button mBtnLogin;

	private ImageView mCloseImg;

	private TextView mBtnReset;

	private TextView mBtnRegister;

	private String mPhoneNumber;

	private String mPassword;
	
	BaseResponse mBaseResponse;
	LoginTask mLoginTask;
	private Context mContext;
	/**
	 * Saves tab index 0 before starting MainActivity, which reads that index in its onCreate to
	 * choose the first fragment.
	 */
	public static void showMainActivity(Context context){
		DBUtil.saveTabIndex(0, context);
		context.startActivity(new Intent(context, MainActivity.class));
	}
	/**
	 * The reply is stored in the response field rather than returned, and the task always reports
	 * OK, so success is judged from response in the listener.
	 */
	private class LoginTask extends GenericTask {
		@Override
		protected TaskResult _doInBackground(TaskParams... params) {

			MyssxfApi api = new MyssxfApi(mContext);
			response = api.login(mPhoneNumber, mPassword);
			return TaskResult.OK;
		}
	}

	/**
	 * Written by LoginTask in the background and read in the listener's onPostExecute; when it is
	 * null, onPostExecute only dismisses the dialog.
	 */
	UserBean response;

	private class UpdatePushTokenTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi api = new MyssxfApi(LoginActivity.this);
			mBaseResponse = api.updatePushToken(user_id, registration_id,
					device_id);
			return TaskResult.OK;
		}
	}

	private class UpdateUserInfoTask extends GenericTask {
		private int sex = -1;
		private int favSport = -1;

		/**
		 * Reads the guide's sex and sport choices when the task is built on the calling thread, so
		 * it sends the values as they stood when login succeeded.
		 */
		private UpdateUserInfoTask() {
			sex = SPUtils.getGuideSex(mContext);
			favSport = SPUtils.getGuideFavSport(mContext);
		}

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi api = new MyssxfApi(LoginActivity.this);
			// Depends on StaticData.userBean, which the listener assigns just before it creates
			// this task.
			api.updateUserInfos(StaticData.userBean.getUserid(),"", StaticData.userBean.getNickname(), sex, favSport, "", StaticData.userBean.getAccessToken());
			return TaskResult.OK;
		}

	}

	/**
	 * Shared by LoginTask and UpdatePushTokenTask; the progress dialog is created only for
	 * LoginTask, and only a LoginTask result is acted on.
	 */
	private TaskListener listener = new TaskListener() {
		ProgressDialog dialog;

		@Override
		public void onPreExecute(GenericTask task) {
			if (task instanceof LoginTask) {
				dialog = ProgressDialog.show(mContext, "正在登陆", "请稍后。。。");
				dialog.setCancelable(true);
			}
		}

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
			// The dialog created in onPreExecute for the same LoginTask is dismissed here before
			// the reply is examined.
			if (task instanceof LoginTask && result == TaskResult.OK) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if (response != null) {
					// Status "0" means the login succeeded; any other status shows the server's
					// message and keeps the user on this screen.
					if (response.getStatus().equals("0")) {
						StaticData.userBean = response;
						DBUtil.saveLoginInfo(StaticData.userBean, mContext);
						// While the first-time flag is unset, moving to MainActivity waits for
						// firstLoginListener after the profile upload.
						if (!SPUtils.getFirstTimeOk(mContext)) {
							UpdateUserInfoTask task2 = new UpdateUserInfoTask();
							task2.setListener(firstLoginListener);
							task2.execute(new TaskParams());
						} else {
							if (StaticData.userBean != null) {
								DBUtil.saveTabIndex(0,LoginActivity.this);
								mContext.startActivity(new Intent(mContext,MainActivity.class));
								finish();
							}
						}

					} else {
						Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
					}

				}
			}

		}
	};
	private TaskListener firstLoginListener = new TaskListener() {

		@Override
		public void onPreExecute(GenericTask task) {

		}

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

			// Only an OK result sets the first-time flag and opens MainActivity; otherwise the
			// user stays here and the flag stays unset.
			if (task instanceof UpdateUserInfoTask && result == TaskResult.OK) {
				SPUtils.saveFirstTimeStartAppIntoSp(mContext, true);
				if (StaticData.userBean != null) {
					DBUtil.saveTabIndex(0,LoginActivity.this);
					mContext.startActivity(new Intent(mContext,MainActivity.class));
					finish();
				}
			}

		}
	};

	private void findViewById() {
		mPhoneEditText = (EditText) findViewById(R.id.login_username);
		mPasswordEditTest = (EditText) findViewById(R.id.login_password);
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mBtnLogin.setOnClickListener(this);
		mBtnReset = (TextView) findViewById(R.id.btn_reset_psw);
		mBtnReset.setOnClickListener(this);
		// setFlags replaces all of the paint's flags with the underline flag alone.
		mBtnReset.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mBtnRegister = (TextView) findViewById(R.id.btn_register);
		mBtnRegister.setOnClickListener(this);
		mBtnRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		RelativeLayout root = (RelativeLayout) findViewById(R.id.container);
		controlKeyboardLayout(root, mBtnLogin);
	}

	// Scrolls the root up so that scrollToView stays visible above the soft keyboard
	private void controlKeyboardLayout(final View root,
			final View scrollToView) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						root.getWindowVisibleDisplayFrame(rect);
						// Root view height minus the bottom of the visible frame gives the covered
						// height. For example, with a height of 1920 and rect.bottom 1100, 820
						// exceeds 100. A button whose bottom edge is at 1300 then needs 1300 -
						// 1100 = 200, so the root scrolls by 210.
						int rootInvisibleHeight = root.getRootView()
								.getHeight() - rect.bottom;
						// A covered height of 100 or less is treated as no keyboard, and the
						// scroll resets to 0.
						if (rootInvisibleHeight > 100) {
							int[] location = new int[2];
							scrollToView.getLocationInWindow(location);
							int srollHeight = (location[1] + scrollToView
									.getHeight()) - rect.bottom;
							root.scrollTo(0, srollHeight + 10);
						} else {
							root.scrollTo(0, 0);
						}
					}
				});

	}

	/**
	 * Reads the ids saved by DBUtil and sends them with UpdatePushTokenTask; the shared listener
	 * ignores that task's result.
	 */
	private void updatatoken() {
		user_id = DBUtil.getUserId(this);
		device_id = DBUtil.getDeviceId(this);
		registration_id = DBUtil.getRegistrationID(this);

		UpdatePushTokenTask task = new UpdatePushTokenTask();
		task.setListener(listener);
		task.execute();
	}

	void login() {
		// Inputs are trimmed, so input made only of spaces counts as empty and gets the matching
		// prompt instead of a login.
		mPhoneNumber = mPhoneEditText.getText().toString().trim();
		mPassword = mPasswordEditTest.getText().toString().trim();
		if (mPhoneNumber.length() == 0) {
			Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
		} else if (mPassword.length() == 0) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			mLoginTask = new LoginTask();
			mLoginTask.setListener(listener);
			mLoginTask.execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With 10001 or 10003, a result of 10000 is passed on to this screen's caller and the
		// screen closes. With 10002, a result of 10006 fills the fields from the extras and logs
		// in at once.
		if (requestCode == 10001 && resultCode == 10000) {
			setResult(10000);
			finish();

		}
		if (requestCode == 10002 && resultCode == 10006){
			mPhoneEditText.setText(data.getStringExtra("phone"));
			mPasswordEditTest.setText(data.getStringExtra("password"));
			login();
		}
		if(requestCode == 10003 && resultCode == 10000) {
			setResult(10000);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			login();
			break;
		case R.id.btn_register:
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_reset_psw:
			Intent intent1 = new Intent(this, RegisterActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back leads to ThirdLoginActivity and closes this screen rather than returning to the
		// previous one.
		Intent intent=new Intent(this, ThirdLoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before any task can run, because the tasks and listeners use mContext to reach
		// the API, storage and dialogs.
		mContext = this;
		setContentView(R.layout.activity_login);
		mInflater = getLayoutInflater();
		findViewById();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
