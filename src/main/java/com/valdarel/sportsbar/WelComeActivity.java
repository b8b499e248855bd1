/*
 * Shows a splash screen that loads an advertisement image in the background, then after a fixed
 * delay sends the user to the next screen and closes itself. onCreate starts GetSplashAdTask,
 * whose background step stores the fetched ad in the bean field. The listener's onPostExecute
 * reads that field, sets the image and schedules the routing runnable on mHandler. onDestroy
 * clears that handler so no next screen opens once the splash is gone. The routing picks the
 * guide, login or main screen from the stored user id and the guide flag.
 */
package com.valdarel.sportsbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.data.SplashAdBean;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.util.SPUtils;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class WelComeActivity extends BaseActivity{
	private ImageView ic_ad;
	/**
	 * Written on the task's background thread and read in onPostExecute on the main thread, after
	 * the task has returned OK.
	 */
	private SplashAdBean bean;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome2);
		
		ic_ad = (ImageView) findViewById(R.id.ic_ad);
		// Created in onCreate, so the delayed runnable runs on the main thread, and onDestroy can
		// cancel it through this same instance.
		mHandler = new Handler();
		
		GetSplashAdTask getadTask = new GetSplashAdTask();
		getadTask.setListener(getAdListner);
		
		getadTask.execute(new TaskParams());
	}

	@Override
	protected void onDestroy() {
		// Back during the splash leaves the app: the pending route must not open another screen.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private TaskListener getAdListner = new TaskListener() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onCancelled(GenericTask task) {
			
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// Routing is scheduled only on an OK result; for any other result nothing here opens a
			// next screen.
			if(task instanceof GetSplashAdTask && result==TaskResult.OK){
				UrlImageViewHelper.setUrlDrawable(ic_ad, bean.getAdvImg());
				
				// The 3000 ms (3 second) delay keeps the ad on screen before routing.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						SportsBarApplication.getApp().registerBDLocationService();
						
						// With no user id and the guide not yet done, the guide opens; with no
						// user id and the guide done, the login screen opens; with any stored user
						// id, the main screen opens.
						if(DBUtil.getUserId(WelComeActivity.this)==null&&!SPUtils.getGuideOk(WelComeActivity.this)){
							showGuideActivity(WelComeActivity.this);
						}else if(DBUtil.getUserId(WelComeActivity.this)==null&&SPUtils.getGuideOk(WelComeActivity.this)){
							showThirdLoginActivity(WelComeActivity.this);
						}else{
							showMainActivity(WelComeActivity.this);
						}
						// Finishing removes the splash, so going back from the next screen does
						// not return here.
						finish();
					}
				}, 3000);
				
			}
		}

		@Override
		public void onPreExecute(GenericTask task) {
			
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
			
		}
		
	};
	
	private class GetSplashAdTask extends GenericTask{

		@Override
		protected TaskResult _doInBackground(TaskParams[] params) {
			MyssxfApi api = new MyssxfApi(WelComeActivity.this);
			// The result goes into the outer bean field instead of being returned, and the task
			// reports OK whatever this call yields.
			bean = api.getSplashAds("340100");
			return TaskResult.OK;
		}
		
	}
	public static void showThirdLoginActivity(Activity activity){
		Intent intent=new Intent(activity,ThirdLoginActivity.class);
		activity.startActivity(intent);
	}
	
	public static void showGuideActivity(Activity activity){
		Intent intent=new Intent(activity,GuideActivity.class);
		activity.startActivity(intent);
	}
	
	public static void showMainActivity(Activity activity){
		// Stores tab index 0 before the main screen starts.
		DBUtil.saveTabIndex(0, activity);
		Intent intent=new Intent(activity,MainActivity.class);
		activity.startActivity(intent);
	}
}
