/*
 * Builds the "me" tab: a header with the signed-in user's nickname and avatar, plus menu rows for
 * collections, bookings, messages and settings. Login state comes from DBUtil; when a user id is
 * stored, GetProfileInfoTask fetches the profile in the background and the shared listener redraws
 * the header through refreshUserInfo. onActivityCreated must run first, because it sets mContext
 * and binds the views that loadCount and refreshUserInfo use. onResume, onActivityResult and the
 * IsLogin receiver each run loadCount and refreshUserInfo again to pick up login changes.
 */
package com.valdarel.sportsbar;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.GetStaticDataResponse;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.data.UserInfoBean;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.ACache;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.util.Func;
import com.valdarel.sportsbar.widget.CircleImageView;
import com.valdarel.sportsbar.widget.GeneralListItem;
import com.valdarel.sportsbar.widget.Titlebar;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.umeng.socialize.utils.Log;

public class MineFragment extends Fragment implements android.view.View.OnClickListener {

	/**
	 * Used as the request code for the user-edit screen. It equals the login request code 10001,
	 * so onActivityResult handles both screens in the same branch.
	 */
	public static final int RESULT_CODE_USER_EDIT = 10001;
	private ACache mCache;
	private GetStaticDataResponse mGetStaticDataResponse;
	private GeneralListItem mItemCollect;
	private String userId = "";
	/**
	 * Profile shared between the UI thread and GetProfileInfoTask's background work. null means no
	 * profile is cached, which makes refreshUserInfo show the login prompt.
	 */
	private UserInfoBean mUserInfoBean;
	private String mUserId = "";
	private String mDeviceId = "";
	private Context mContext;
	private TextView mOwnerName;
	private CircleImageView mOwnerAvatar;
	private GeneralListItem mItemOrder;
	private GeneralListItem mItemMessage;
	private GeneralListItem mItemSetting;
	private RelativeLayout mPersonalLayout;
	private String avatarUrl;

	private TaskListener listener = new TaskListener() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onCancelled(GenericTask task) {
		}

		// Acts only on GetProfileInfoTask. A result from GetStaticDataTask fails the instanceof
		// check and is dropped here. The profile is stored and drawn only when the task returns OK
		// and the server status is "0".
		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (task instanceof GetProfileInfoTask) {
				if (result == TaskResult.OK) {
					if (mUserInfoBean != null && mUserInfoBean.getStatus().equals("0")) {
						DBUtil.saveUserInfoBean(mUserInfoBean, mContext);
						Log.d("devlog", "mUserInfoBean = " + mUserInfoBean.toString());
						refreshUserInfo();
					}
				}
			}
		}

		@Override
		public void onPreExecute(GenericTask task) {
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

	};

	/**
	 * Stays null while nobody is logged in. onClick checks for null to send the login-gated rows
	 * to LoginActivity.
	 */
	private UserBean mUserBean = null;

	private void goToLogin() {
		Intent mIntent = new Intent(getActivity(), LoginActivity.class);
		startActivityForResult(mIntent, 10001);
	}

	void callPhone() {
		// 拨打电话功能
		DBUtil.getConfig(mContext);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("4000-000-000" + getResources().getString(R.string.unpay_order_warning));
		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog shows the number with dashes, but the dial URI strips them:
				// "4000-000-000" becomes "tel:4000000000". ACTION_CALL can throw, for example
				// without call permission, so the failure is caught and shown as a toast instead
				// of crashing.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000-000-000".replace("-", "")));
				try {
					startActivity(intent);
				} catch (Exception e) {
					Func.toast(mContext, "出错啦!");
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/**
	 * Needs getView() to be non-null, so it works only after onCreateView has returned the
	 * inflated layout. Each list row is given its icon, label and this fragment as click handler.
	 */
	public void findViewById() {
		Titlebar titlebar = (Titlebar) getView().findViewById(R.id.titlebar);
		titlebar.tv_main_title_txt.setText("我");
		titlebar.tv_main_title_right.setVisibility(View.GONE);
		titlebar.tv_main_title_left.setVisibility(View.GONE);

		mPersonalLayout = (RelativeLayout) getView().findViewById(R.id.rlt_per_info);
		mPersonalLayout.setOnClickListener(this);

		mItemCollect = (GeneralListItem) getView().findViewById(R.id.item_collect);
		mItemCollect.iv_listitem_iv.setImageResource(R.drawable.img_mine_collect);
		mItemCollect.tv_listitem_tv.setText("场馆收藏");
		mItemCollect.setOnClickListener(this);

		mItemOrder = (GeneralListItem) getView().findViewById(R.id.item_order);
		mItemOrder.iv_listitem_iv.setImageResource(R.drawable.ic_mine_booking);
		mItemOrder.tv_listitem_tv.setText("我的订场");
		mItemOrder.setOnClickListener(this);

		mItemMessage = (GeneralListItem) getView().findViewById(R.id.item_message);
		mItemMessage.iv_listitem_iv.setImageResource(R.drawable.ic_mine_information);
		mItemMessage.tv_listitem_tv.setText("我的消息");
		mItemMessage.setOnClickListener(this);

		mItemSetting = (GeneralListItem) getView().findViewById(R.id.item_setting);
		mItemSetting.iv_listitem_iv.setImageResource(R.drawable.ic_mine_set);
		mItemSetting.tv_listitem_tv.setText("设置");
		mItemSetting.setOnClickListener(this);

		mOwnerName = (TextView) getView().findViewById(R.id.tv_name);
		mOwnerName.setText("点击登录");

		mOwnerAvatar = (CircleImageView) getView().findViewById(R.id.img_avantar);
	}

	/**
	 * Reloads the cached profile and login record. The background fetch is started only when a
	 * user id is stored. mUserId is captured here so the edit screen in onClick gets the current
	 * id.
	 */
	void loadCount() {
		mUserInfoBean = DBUtil.getUserInfoBean(mContext);
		mUserBean = DBUtil.getLoginInfo(mContext);
		if (mUserBean != null && mUserBean.getUserid() != null) {
			this.mUserId = mUserBean.getUserid();

			GetProfileInfoTask task = new GetProfileInfoTask();
			task.setListener(this.listener);
			// The task runs while this method returns. refreshUserInfo, called right after by the
			// callers, first draws the cached profile, and the listener redraws once the fetch
			// completes.
			task.execute();

			mDeviceId = DBUtil.getDeviceId(getActivity());

		} else {
			mOwnerName.setText("点击登录");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// On first start this repeats the loadCount from onActivityCreated, so two profile fetches
		// can run at once.
		loadCount();
		refreshUserInfo();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// mContext is assigned before loadCount because every DBUtil call and the API client in
		// the tasks use it.
		mContext = getActivity();
		mCache = ACache.get(mContext);
		mGetStaticDataResponse = (GetStaticDataResponse) mCache.getAsObject("StaticDataResponse");

		findViewById();
		loadCount();
		refreshUserInfo();
	}

	private class GetProfileInfoTask extends GenericTask {
		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi sample = new MyssxfApi(mContext);
			// mUserBean is known to be non-null here, because loadCount only executes this task
			// after checking it. The result replaces the shared field before the listener's status
			// check runs.
			mUserInfoBean = sample.getProfileInfo(mUserBean.getUserid(), mUserBean.getAccessToken());
			DBUtil.saveUserInfoBean(mUserInfoBean, mContext);
			return TaskResult.OK;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 10000 on request 10001 reloads the login record and profile, whether it came
		// from the login screen or the edit screen.
		if (requestCode == 10001 && resultCode == 10000) {
			mUserBean = DBUtil.getLoginInfo(mContext);
			refreshUserInfo();
			loadCount();
		}
		// For request 10002 with result 10004, the header goes back to the logged-out prompt and
		// the avatarUrl image.
		if (requestCode == 10002 && resultCode == 10004) {
			mOwnerName.setText("点击登录");
			UrlImageViewHelper.setUrlDrawable(mOwnerAvatar, avatarUrl, R.drawable.ic_launcher);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_collect:
			if (mUserBean == null) {
				goToLogin();
			} else {
				Intent mIntent = new Intent(getActivity(), CollectionListActivity.class);
				startActivity(mIntent);
			}
			break;
		case R.id.item_order:
			if (mUserBean == null) {
				goToLogin();
			} else {
				// Bookings need StaticData.userBean, not mUserBean, to have login type 0 or a
				// bound phone. Otherwise the user is sent to BindTelActivity first.
				if (StaticData.userBean.getLoginType() == 0 || StaticData.userBean.getPhoneIn()) {
					Intent mIntent = new Intent(getActivity(), PayListActivity.class);
					startActivity(mIntent);
				} else {
					startActivity(new Intent(getActivity(), BindTelActivity.class));
				}
			}
			break;
		case R.id.item_setting:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		case R.id.rlt_per_info:
			if (mUserBean == null) {
				goToLogin();
			} else {
				Intent mIntent = new Intent(getActivity(), UserEditActivity.class);

				Bundle mBundle = new Bundle();
				mBundle.putString("user_id", mUserId);
				// UserEditActivity receives the user id and the code "2" as extras.
				mBundle.putString("code", "2");
				mIntent.putExtras(mBundle);

				startActivityForResult(mIntent, RESULT_CODE_USER_EDIT);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.mine_fragment, container, false);

	}

	/**
	 * Handles three cases. With no profile, it shows the login prompt. With a profile but no
	 * nickname, it shows a prompt to set one. Otherwise it shows the nickname and the profile
	 * avatar, or avatarUrl when Avatar is null. ic_launcher is the placeholder in each case.
	 */
	void refreshUserInfo() {
		if (mUserInfoBean != null) {
			if (mUserInfoBean.getUserInfo() != null && mUserInfoBean.getUserInfo().NickName != null) {
				String nickName = mUserInfoBean.getUserInfo().NickName;
				mOwnerName.setText(nickName);
				if (mUserInfoBean.getUserInfo().Avatar == null) {
					UrlImageViewHelper.setUrlDrawable(mOwnerAvatar, avatarUrl, R.drawable.ic_launcher);
				} else {
					UrlImageViewHelper.setUrlDrawable(mOwnerAvatar, mUserInfoBean.getUserInfo().Avatar, R.drawable.ic_launcher);
				}
			} else {
				String nickName = "点击设置";
				mOwnerName.setText(nickName);
			}
		} else {
			mOwnerName.setText("点击登录");
			UrlImageViewHelper.setUrlDrawable(mOwnerAvatar, avatarUrl, R.drawable.ic_launcher);
		}

	}

	private class GetStaticDataTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi sample = new MyssxfApi(mContext);
			// The response is stored only in the field. The shared listener ignores this task
			// type, so nothing is redrawn from it.
			mGetStaticDataResponse = sample.getStaticData();
			return TaskResult.OK;
		}
	}

	/**
	 * When the receiver gets a broadcast, it redraws from the current profile, restarts the
	 * profile fetch and starts a static-data fetch.
	 */
	class IsLogin extends BroadcastReceiver {

		@Override
		public void onReceive(Context cxt, Intent intent) {
			// check the login status and then set all the status.
			refreshUserInfo();
			loadCount();
			GetStaticDataTask task = new GetStaticDataTask();
			task.setListener(listener);
			task.execute();

		}
	}

}
