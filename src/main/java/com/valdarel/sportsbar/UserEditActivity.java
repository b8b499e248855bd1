/*
 * onCreate reads the saved login and picks the user id: the extra, or else the logged-in user's.
 * It shows the saved profile and then fetches the service's copy. Values live in the m-fields:
 * readProfile fills them from a profile, the row dialogs and onNumberPicked change them, and
 * showProfile redraws every row from them. Both tasks share one TaskAdapter that tells them apart
 * by type. The fetch saves and shows a good profile without a message; the save shows progress and
 * closes on success. Only bt_submit sends anything, so edits are lost on back.
 */
package com.valdarel.sportsbar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.data.GetCreditResponse;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.data.UserInfoBean;
import com.valdarel.sportsbar.data.UserInfoPostObject;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskAdapter;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.util.NumberPickerUtils;
import com.valdarel.sportsbar.util.UserUtils;
import com.valdarel.sportsbar.widget.GeneralListItem;
import com.valdarel.sportsbar.widget.Titlebar;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.Locale;

/**
 * Profile editing, started by MineFragment with the user_id extra: shows the profile from the
 * service and sends the changed nickname, sex, favourite sport and birthday with updateUserInfos.
 * Result 10000 tells MineFragment to refresh. The avatar is only shown.
 */
public class UserEditActivity extends BaseActivity implements View.OnClickListener,
		SimpleNumberPickerDialogFragment.NumberPickerListener {

	/**
	 * Passed to setResult only after the service accepts a save.
	 */
	public static final int RESULT_USER_EDITED = 10000;

	private GeneralListItem mItemAvatar;
	private GeneralListItem mItemName;
	private GeneralListItem mItemGender;
	private GeneralListItem mItemSports;
	private GeneralListItem mItemBirthday;

	private String mUserId;
	private UserBean mUserBean;
	/**
	 * Written in the fetch task's _doInBackground and read in onPostExecute; it stays null if the
	 * service returned nothing.
	 */
	private UserInfoBean mUserInfoBean;
	private GetCreditResponse mUpdateResponse;

	/**
	 * Empty until a profile with a nickname arrives; save refuses to send while it is empty.
	 */
	private String mNickName = "";
	private int mSex = UserUtils.DEFAULT_GENDER;
	/** Sport type as UserUtils.SPORT_TYPE numbers it; 0 when none was chosen. */
	private int mGoodAt = 0;
	/**
	 * Also the fallback: a profile with an empty Birth keeps this value.
	 */
	private String mBirth = UserUtils.DEFAULT_BIRTH;
	/**
	 * Empty means no avatar, and showProfile then passes null so the placeholder drawable shows.
	 */
	private String mAvatar = "";

	private class GetProfileInfoTask extends GenericTask {
		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi api = new MyssxfApi(UserEditActivity.this);
			// Uses the access token of the login read in onCreate.
			mUserInfoBean = api.getProfileInfo(mUserId, mUserBean.getAccessToken());
			return TaskResult.OK;
		}
	}

	private class UpdateUserInfoTask extends GenericTask {
		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi api = new MyssxfApi(UserEditActivity.this);
			// Sends every current value, changed or not, with the avatar as it was read.
			mUpdateResponse = api.updateUserInfos(mUserId, mBirth, mNickName, mSex, mGoodAt, mAvatar,
					mUserBean.getAccessToken());
			return TaskResult.OK;
		}
	}

	private TaskAdapter listener = new TaskAdapter() {
		ProgressDialog dialog;

		@Override
		public void onPreExecute(GenericTask task) {
			// Only the save shows a dialog and the fetch runs quietly, so dialog is used only in
			// the save branch below.
			if (task instanceof UpdateUserInfoTask) {
				dialog = ProgressDialog.show(UserEditActivity.this, "正在保存", "请稍后。。。");
				dialog.setCancelable(true);
			}
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (task instanceof GetProfileInfoTask) {
				// A failed or missing profile leaves the saved copy on screen, with no message.
				if (mUserInfoBean != null && "0".equals(mUserInfoBean.getStatus())) {
					// The fresh profile replaces the saved copy before it is shown, so the next
					// opening starts from it.
					DBUtil.saveUserInfoBean(mUserInfoBean, UserEditActivity.this);
					readProfile(mUserInfoBean);
				}
			} else if (task instanceof UpdateUserInfoTask) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if (mUpdateResponse != null && "0".equals(mUpdateResponse.getStatus())) {
					Toast.makeText(UserEditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
					setResult(RESULT_USER_EDITED);
					finish();
				} else if (mUpdateResponse != null) {
					Toast.makeText(UserEditActivity.this, mUpdateResponse.getMsg(), Toast.LENGTH_SHORT).show();
				}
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
		setContentView(R.layout.activity_user_edit);
		findViewById();

		mUserBean = DBUtil.getLoginInfo(this);
		mUserId = getIntent().getStringExtra("user_id");
		// An empty extra counts as missing.
		if (mUserId == null || mUserId.length() == 0) {
			mUserId = mUserBean.getUserid();
		}
		// The saved profile shows at once; the service's copy replaces it when it arrives.
		UserInfoBean saved = DBUtil.getUserInfoBean(this);
		if (saved != null) {
			readProfile(saved);
		}
		// Called even without a saved profile so the rows show the defaults; readProfile also
		// redraws when it has one.
		showProfile();
		GetProfileInfoTask task = new GetProfileInfoTask();
		task.setListener(listener);
		task.execute();
	}

	private void findViewById() {
		Titlebar titlebar = (Titlebar) findViewById(R.id.titlebar);
		titlebar.tv_main_title_txt.setText("个人资料");
		titlebar.tv_main_title_right.setVisibility(View.GONE);
		titlebar.tv_main_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The avatar row only shows the picture, in the row's icon: there is no upload.
		mItemAvatar = (GeneralListItem) findViewById(R.id.item_user_avatar);
		mItemAvatar.tv_listitem_tv.setText("头像");
		mItemName = initItem(R.id.item_user_name, "昵称");
		mItemGender = initItem(R.id.item_user_gender, "性别");
		mItemSports = initItem(R.id.item_user_sports, "喜欢的运动");
		mItemBirthday = initItem(R.id.item_user_birthday, "生日");
		findViewById(R.id.bt_submit).setOnClickListener(this);
	}

	/** A row that edits a value: its label, no icon, the value on its right. */
	private GeneralListItem initItem(int id, String label) {
		GeneralListItem item = (GeneralListItem) findViewById(id);
		item.tv_listitem_tv.setText(label);
		item.iv_listitem_iv.setVisibility(View.GONE);
		item.setOnClickListener(this);
		return item;
	}

	/** Takes the values of a profile; a value the profile lacks keeps what is shown. */
	private void readProfile(UserInfoBean bean) {
		UserInfoPostObject info = bean.getUserInfo();
		if (info == null) {
			return;
		}
		// Sex and GoodAt are boxed, so null means absent rather than 0.
		if (info.NickName != null) {
			mNickName = info.NickName;
		}
		if (info.Sex != null) {
			mSex = info.Sex;
		}
		if (info.GoodAt != null) {
			mGoodAt = info.GoodAt;
		}
		// Unlike the other strings, Birth must also be non-empty, so an empty date never replaces
		// the current one.
		if (info.Birth != null && info.Birth.length() > 0) {
			mBirth = info.Birth;
		}
		if (info.Avatar != null) {
			mAvatar = info.Avatar;
		}
		showProfile();
	}

	private void showProfile() {
		mItemName.tv_listitem_tv2.setText(mNickName);
		mItemGender.tv_listitem_tv2.setText(UserUtils.getShowGender(mSex));
		// Sport types start at 1 while SPORT_NAME is indexed from 0.
		mItemSports.tv_listitem_tv2.setText(mGoodAt > 0 ? UserUtils.getSportName(mGoodAt - 1) : "");
		mItemBirthday.tv_listitem_tv2.setText(mBirth);
		// An empty address becomes null, so the helper shows ic_launcher instead of attempting a
		// load.
		UrlImageViewHelper.setUrlDrawable(mItemAvatar.iv_listitem_iv, mAvatar.length() > 0 ? mAvatar : null,
				R.drawable.ic_launcher);
	}

	private void editNickName() {
		final EditText editText = new EditText(this);
		editText.setSingleLine(true);
		editText.setText(mNickName);
		new AlertDialog.Builder(this).setTitle("昵称").setView(editText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Trimmed first: a name of only spaces counts as empty, shows the prompt
						// and leaves mNickName unchanged.
						String name = editText.getText().toString().trim();
						if (name.length() == 0) {
							Toast.makeText(UserEditActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
						} else {
							mNickName = name;
							showProfile();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	private void editBirthday() {
		// Example: "1990-03-05" gives year 1990, month 2 and day 5, because the picker counts
		// months from 0.
		String[] parts = mBirth.split("-");
		int year = 1985, month = 0, day = 1;
		try {
			year = Integer.parseInt(parts[0]);
			month = Integer.parseInt(parts[1]) - 1;
			day = Integer.parseInt(parts[2]);
		} catch (RuntimeException e) {
			// A birthday not in yyyy-MM-dd form starts the picker at UserUtils.DEFAULT_BIRTH.
		}
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				// Adds the month back, so 5 March 1990 arrives as (1990, 2, 5) and is stored as
				// "1990-03-05"; Locale.US keeps the digits ASCII whatever the device locale.
				mBirth = String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d);
				showProfile();
			}
		}, year, month, day);
		dialog.setTitle(R.string.title_user_birthday);
		dialog.show();
	}

	/** From SimpleNumberPickerDialogFragment: the picked sex, or the picked index into SPORT_TYPE. */
	@Override
	public void onNumberPicked(int type, int value) {
		if (type == SimpleNumberPickerDialogFragment.FORMATTER_TYPE_GENDER) {
			mSex = value;
		} else if (type == SimpleNumberPickerDialogFragment.FORMATTER_TYPE_SPORT) {
			mGoodAt = UserUtils.SPORT_TYPE[value];
		}
		showProfile();
	}

	private void save() {
		// Checked again here because a profile can arrive with an empty nickname.
		if (mNickName.length() == 0) {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
			return;
		}
		UpdateUserInfoTask task = new UpdateUserInfoTask();
		task.setListener(listener);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_user_name:
			editNickName();
			break;
		case R.id.item_user_gender:
			// This overload's arguments are the initial value, the title and the picker type.
			NumberPickerUtils.showSimplePickerDialog(this, mSex, R.string.title_user_gender,
					SimpleNumberPickerDialogFragment.FORMATTER_TYPE_GENDER, this);
			break;
		case R.id.item_user_sports:
			// The sport picker takes the 1-based sport type as its initial value.
			NumberPickerUtils.showSimplePickerDialog(this, mGoodAt > 0 ? mGoodAt : 1, R.string.title_user_sports,
					SimpleNumberPickerDialogFragment.FORMATTER_TYPE_SPORT, this);
			break;
		case R.id.item_user_birthday:
			editBirthday();
			break;
		case R.id.bt_submit:
			save();
			break;
		default:
			break;
		}
	}
}
