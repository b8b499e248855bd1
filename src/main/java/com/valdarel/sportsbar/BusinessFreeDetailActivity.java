/*
 * Shows the details of a venue offer chosen by the business_id extra. onCreate reads the id, venue
 * name and coordinate strings from the intent, then initUI binds the views and starts
 * SpecialSaleTask. That task fetches the details into mResponseResult on a background thread. The
 * listener then hides the progress bar and fills in the texts and image, or shows an error toast.
 * Tapping the location row opens MapViewActivity with the coordinates, and tapping the phone row
 * opens the dialer.
 */
package com.valdarel.sportsbar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.data.SpecialSaleResult;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class BusinessFreeDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ProgressBar pb_load;
	/**
	 * Falls back to 0 when the extra is absent, and that value is passed to the API unchanged.
	 */
	private int mBusinessId;
	private TextView tv;
	private ImageView ivVenueImg;
	private TextView tvVenueName;
	private TextView tvVenueLocation;
	private TextView tvVenuePhone;
	private TextView tvEffectDate;
	private TextView tvEffectTime;
	private TextView tvExceptDate;
	private TextView tvRule;
	private ViewGroup llVenueLocation;
	private ViewGroup llVenuePhone;
	private SpecialSaleResult mResponseResult;
	/**
	 * The name comes from the launching intent rather than from the fetched details.
	 */
	private String venueName;

	/**
	 * The coordinates stay as strings and are parsed only when the location row is tapped.
	 */
	private String Latitude;
	private String Longitude;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_business_detail);
		Intent intent = getIntent();
		mBusinessId = intent.getIntExtra("business_id", 0);
		venueName = intent.getStringExtra("venueName");
		Latitude = intent.getStringExtra("Latitude");
		Longitude = intent.getStringExtra("Longitude");
		initUI();
	}

	private void initUI() {
		tv = (TextView) findViewById(R.id.tv_main_title_left);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		pb_load = (ProgressBar) findViewById(R.id.pb_load);
		ivVenueImg = (ImageView) findViewById(R.id.ivVenueImg);
		tvVenueName = (TextView) findViewById(R.id.tvVenueName);
		tvVenueLocation = (TextView) findViewById(R.id.tvVenueLocation);
		tvVenuePhone = (TextView) findViewById(R.id.tvVenuePhone);
		tvEffectDate = (TextView) findViewById(R.id.tvEffectDate);
		tvEffectTime = (TextView) findViewById(R.id.tvEffectTime);
		tvExceptDate = (TextView) findViewById(R.id.tvExceptDate);

		llVenueLocation = (ViewGroup) findViewById(R.id.llVenueLocation);
		llVenuePhone = (ViewGroup) findViewById(R.id.llVenuePhone);
		llVenueLocation.setOnClickListener(this);
		llVenuePhone.setOnClickListener(this);

		tvRule = (TextView) findViewById(R.id.tvRule);

		// The bar is shown before the task starts and hidden in onPostExecute on every outcome.
		pb_load.setVisibility(View.VISIBLE);
		SpecialSaleTask task = new SpecialSaleTask();
		task.setListener(listener);
		task.execute(new TaskParams());
	}

	private class SpecialSaleTask extends GenericTask {
		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi api = new MyssxfApi(BusinessFreeDetailActivity.this);
			// Written on the worker thread; onPostExecute and onClick read it afterwards.
			mResponseResult = api.getSpecialDetailInfo(mBusinessId);
			return TaskResult.OK;
		}

	}

	private TaskListener listener = new TaskListener() {

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onPreExecute(GenericTask task) {

		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// Hidden before any branch so the spinner also goes away on an error.
			pb_load.setVisibility(View.GONE);
			// A non-OK result toasts an error. An OK result with a null response leaves the fields
			// blank and shows no message.
			if (task instanceof SpecialSaleTask && result == TaskResult.OK) {
				if (mResponseResult != null) {
					tvVenueName.setText(venueName);
					tvVenueLocation.setText(mResponseResult.getAddr());
					tvVenuePhone.setText(mResponseResult.getTel());
					tvEffectDate.setText(mResponseResult.getEffectDate());
					tvEffectTime.setText(mResponseResult.getEffectTime());
					tvExceptDate.setText(mResponseResult.getExceptDate());
					tvRule.setText(mResponseResult.getRule());
					// The image is optional, so loading is skipped when the response carries none.
					if (mResponseResult.getImage() != null)
						UrlImageViewHelper.setUrlDrawable(ivVenueImg,
								(mResponseResult.getImage().getImageUrl()));
				}
			} else {
				Toast.makeText(BusinessFreeDetailActivity.this, "获取数据错误",
						android.widget.Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onCancelled(GenericTask task) {

		}

		@Override
		public String getName() {
			return null;
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llVenueLocation:
			// The incoming extras use the keys "Latitude" and "Longitude", while the map receives
			// lowercase keys. For example, a string such as "113.26" is passed on as the double
			// 113.26.
			Intent intent = new Intent(this, MapViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putDouble("longitude", Double.valueOf(Longitude));
			bundle.putDouble("latitude", Double.valueOf(Latitude));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.llVenuePhone:
			// 数据未加载完成时没有电话可拨
			if (mResponseResult != null) {
				// ACTION_DIAL opens the dialer with the number filled in; the user still has to
				// place the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ mResponseResult.getTel())));
			}
			break;
		default:
			break;
		}
	}
}
