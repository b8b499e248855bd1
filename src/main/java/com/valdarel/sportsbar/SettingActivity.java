/*
 * Shows the settings screen with a logout button and an about-us entry. Logout runs LogoutTask,
 * which in the background saves null in place of the stored login and the cached profile and
 * clears StaticData.userBean. The listener shows a progress dialog in onPreExecute; in
 * onPostExecute it dismisses the dialog, opens the login screen and finishes this activity.
 */
package com.valdarel.sportsbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.widget.Titlebar;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private Button mBtnLogout;
	private RelativeLayout mAboutUsLayout;
	LogoutTask mLogoutTask;

	private TaskListener listener = new TaskListener() {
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
			if (task instanceof LogoutTask) {
				if (result == TaskResult.OK) {
					if (dialog.isShowing())
						dialog.dismiss();
					showLoginActivity(mContext);
					// Finishing means Back does not return to settings after logout.
					finish();
				}
			}
		}

		@Override
		public void onPreExecute(GenericTask task) {
			if (task instanceof LogoutTask) {
				dialog = ProgressDialog.show(mContext, "正在退出", "请稍后。。。");
				dialog.setCancelable(true);
			}
		}
	};

	private void findViewById() {
		Titlebar header = (Titlebar) findViewById(R.id.titlebar);
		header.tv_main_title_txt.setText("设置");
		header.tv_main_title_right.setVisibility(View.GONE);
		header.tv_main_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mBtnLogout = (Button) findViewById(R.id.btn_logout);
		mBtnLogout.setOnClickListener(this);

		mAboutUsLayout = (RelativeLayout) findViewById(R.id.item_about_us);
		mAboutUsLayout.setOnClickListener(this);
		

	}

	private void updatatoken() {
		
	}
	
	void logout() {
		mLogoutTask = new LogoutTask();
		mLogoutTask.setListener(listener);
		// LogoutTask reads no inputs, so an empty params array is passed.
		mLogoutTask.execute(new TaskParams[] {});
	}

	/**
	 * Static, so it needs only a Context and no SettingActivity instance.
	 */
	public static void showLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// clear the activities above the login activity before going to it
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NEW_TASK lets the activity be started from any Context, not only from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void showAboutUsActivity(Context context) {
		Intent intent = new Intent(context, AboutUsActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_logout:
			logout();
			break;
		case R.id.item_about_us:
			showAboutUsActivity(this);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_settings);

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

	private class LogoutTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams[] params) {
			// Saves null in place of the stored login info.
			DBUtil.saveLoginInfo(null, mContext);
			// The profile cached beside the login goes too, or the mine tab would keep showing it.
			DBUtil.saveUserInfoBean(null, mContext);
			// The in-memory copy is cleared as well as the stored ones, so code reading StaticData
			// sees no user.
			StaticData.userBean = null;
			return TaskResult.OK;
		}

	}

	private class UpdatePushTokenTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams[] params) {
			return TaskResult.OK;
		}
	}

}
