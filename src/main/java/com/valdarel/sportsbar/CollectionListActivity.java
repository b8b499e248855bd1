/*
 * Shows the signed-in user's collected businesses in a list and lets the user open or remove them.
 * On creation the stored location is read, and a background task fetches the collection through
 * the API. The fetch listener copies the result into the shared list and the adapter, then hides
 * the progress bar. A tap opens the detail screen for that row. A confirmed long press removes the
 * row locally and runs a delete task, whose listener reloads the whole list if the server call
 * fails. The list field, the result bean and the coordinates are shared between the UI callbacks
 * and the tasks.
 */
package com.valdarel.sportsbar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valdarel.sportsbar.adapter.BusinessListAdapter;
import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.BusinessBean;
import com.valdarel.sportsbar.data.BusinessResultBean;
import com.valdarel.sportsbar.data.LocationData;
import com.valdarel.sportsbar.httputil.HttpException;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.view.SwipeMenu;
import com.valdarel.sportsbar.view.SwipeMenuCreator;
import com.valdarel.sportsbar.view.SwipeMenuItem;
import com.valdarel.sportsbar.view.SwipeMenuListView;
import com.valdarel.sportsbar.widget.Titlebar;

import java.util.List;

/**
 *  收藏列表
 */

public class CollectionListActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
{
	/**
	 * Filled by the fetch task during its background step and read by the fetch listener
	 * afterwards; each new fetch task resets it to an empty bean in its constructor.
	 */
	private BusinessResultBean mBusinessResultBean;
	/**
	 * Holds the same list object the adapter gets after a successful fetch, so removing from it
	 * and notifying the adapter drops the row on screen; it stays null until the first successful
	 * fetch assigns it.
	 */
	protected List<BusinessBean> mBusinessList;

	private SwipeMenuListView collec_listview;
	private BusinessListAdapter mAdapter;
	private ProgressBar pb_loading;
	/**
	 * The coordinates are kept as strings because the collection request takes them in that form;
	 * they are set once in initView before the fetch starts.
	 */
	private String latitude="";
	private String longitude="";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_list);
		initView();
	}
	
	private void initView() {
		Titlebar localTitlebar = (Titlebar) findViewById(R.id.titlebar);
		localTitlebar.tv_main_title_txt.setText("收藏列表");
		localTitlebar.tv_main_title_left.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				CollectionListActivity.this.finish();
			}
		});
		
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		// The adapter starts with no list; the fetch listener supplies one later.
		mAdapter = new BusinessListAdapter(this, null);
		collec_listview = (SwipeMenuListView) findViewById(R.id.collec_listview);
		collec_listview.setAdapter(mAdapter);
		collec_listview.setOnItemClickListener(this);
		collec_listview.setOnItemLongClickListener(this);
		
		// The location is read before the task starts, because the task reads the latitude and
		// longitude fields when it runs; String.valueOf turns a longitude of 121.47 into "121.47".
		LocationData localLocationData = DBUtil.getLocationData(this);
		double d1 = localLocationData.getLongitude();
		double d2 = localLocationData.getLatitude();
		latitude = String.valueOf(d2);
		longitude = String.valueOf(d1);
		GetColectionTask task = new GetColectionTask();
		task.setListener(TaskGetCollectionListner);
		task.execute();
	}

	
	private void setSwipeMenu() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Each row's menu gets one item with a red background, a width of 90 dp and a
				// delete icon.
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		collec_listview.setMenuCreator(creator);
		collec_listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
			{
				TaskParams params = new TaskParams();
				params.put("position", position);
				params.put("id", mBusinessList.get(position).getId());
				mBusinessList.remove(position);
				mAdapter.notifyDataSetChanged();
				DeleteColectionTask task = new DeleteColectionTask();
				task.setListener(TaskDeleteCollectionListner);
				task.execute(params);
				return false;
			}
		});

		collec_listview.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				
			}

			@Override
			public void onSwipeEnd(int position) {
				
			}
		});
		collec_listview
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						Toast.makeText(getApplicationContext(),
								position + " long click", Toast.LENGTH_SHORT).show();
						return false;
					}
				});
	}

	/**
	 * Converts density-independent pixels to pixels for this screen and truncates the fraction; on
	 * a display with density 2.0, dp2px(90) gives 180.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// The business id is looked up by position and the coordinates by the row id; all three
		// values travel to the detail screen in one bundle.
		int businessId=mBusinessList.get(paramInt).getId();
		Intent localIntent = new Intent(this, BusinessDetailActivity.class);
		Bundle localBundle=new Bundle();
		localBundle.putInt("business_id", businessId);
		localBundle.putString("longitude", mBusinessList.get((int)paramLong).getLongitude());
		localBundle.putString("latitude", mBusinessList.get((int)paramLong).getLatitude());
		localIntent.putExtras(localBundle);
		startActivity(localIntent);
	}
	
	TaskListener TaskGetCollectionListner = new TaskListener()
	{
		
		@Override
		public void onProgressUpdate(GenericTask paramGenericTask, Object paramObject)
		{}
		
		@Override
		public void onPreExecute(GenericTask paramGenericTask)
		{}
		
		@Override
		public void onPostExecute(GenericTask paramGenericTask, TaskResult paramTaskResult)
		{
			// Only an OK result from a fetch task updates the screen; any other result leaves the
			// list and the progress bar as they were. Because the background step returns OK
			// whenever the API call does not throw, the listener uses whatever bean the API
			// returned.
			if ((paramGenericTask instanceof GetColectionTask) && (paramTaskResult == TaskResult.OK))
			{
				mBusinessList = mBusinessResultBean.getBusinesses();
				mAdapter.setBusinessList(mBusinessList);
				mAdapter.notifyDataSetChanged();
				pb_loading.setVisibility(View.GONE);
				
				
			}
		}
		
		@Override
		public void onCancelled(GenericTask paramGenericTask)
		{}
		
		@Override
		public String getName()
		{
			return null;
		}
	};

	private class GetColectionTask extends GenericTask
	{
		
		

		/**
		 * The constructor runs on the thread that creates the task, so the shared bean is reset
		 * before the background work starts.
		 */
		public GetColectionTask()
		{
			mBusinessResultBean=new BusinessResultBean();
		}

		@Override
		protected TaskResult _doInBackground(TaskParams[] paramArrayOfTaskParams)
		{
			MyssxfApi api=new MyssxfApi(CollectionListActivity.this);
			// The stored user id string is parsed to an Integer for the request, and the returned
			// bean replaces the shared one as a whole.
			mBusinessResultBean=api.getCollectionsList(Integer.valueOf(StaticData.userBean.getUserid()), StaticData.userBean.getAccessToken(), latitude, longitude);
			return TaskResult.OK;
		}
		
		
	}
	
	TaskListener TaskDeleteCollectionListner = new TaskListener()
		{
			
			@Override
			public void onProgressUpdate(GenericTask paramGenericTask, Object paramObject)
			{}
			
			@Override
			public void onPreExecute(GenericTask paramGenericTask)
			{}
			
			@Override
			public void onPostExecute(GenericTask paramGenericTask, TaskResult paramTaskResult)
			{
				// A successful delete needs no further work because the row is already gone; only
				// FAILED triggers a fresh fetch, so the screen shows the server's list again.
				if (paramGenericTask instanceof DeleteColectionTask)
				{
					if (paramTaskResult == TaskResult.OK)
					{
					}
					if (paramTaskResult == TaskResult.FAILED)
					{
						// The reload uses the same listener as the first load, so the list field
						// and the adapter are replaced together.
						GetColectionTask task = new GetColectionTask();
						task.setListener(TaskGetCollectionListner);
						task.execute();
					}
				}
			}
			
			@Override
			public void onCancelled(GenericTask paramGenericTask)
			{}
			
			@Override
			public String getName()
			{
				return null;
			}
		};
	private class DeleteColectionTask extends GenericTask
	{
		
		public DeleteColectionTask()
		{}
		
		@Override
		protected TaskResult _doInBackground(TaskParams[] paramArrayOfTaskParams)
		{
			MyssxfApi api=new MyssxfApi(CollectionListActivity.this);
			
				try
				{
					// Number format and HTTP failures are logged, and the task returns FAILED, not
					// OK.
					BusinessResultBean result = api.cancelCollection(paramArrayOfTaskParams[0].getInt("id"), Integer.valueOf(StaticData.userBean.getUserid()), StaticData.userBean.getAccessToken());
					// A status of "0" counts as success; any other value, including a null status,
					// returns FAILED.
					if (!"0".equals(result.getStatus()))
					{
						return TaskResult.FAILED;
					}
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
					return TaskResult.FAILED;
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
					return TaskResult.FAILED;
				}
			return TaskResult.OK;
		}
		
		
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		 
				// position is final so the dialog callback can still use it after this method
				// returns; an AlertDialog closes itself after either button is pressed.
				new AlertDialog.Builder(CollectionListActivity.this).setMessage("删除该收藏场馆?").setPositiveButton("确定",new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
							{
								TaskParams params = new TaskParams();
								params.put("position", position);
								// The id is read before the remove call, because after the removal
								// that position holds the next row.
								params.put("id", mBusinessList.get(position).getId());
								// The row disappears at once, before the server call, and the
								// list is loaded again if the delete fails.
								mBusinessList.remove(position);
								mAdapter.notifyDataSetChanged();
								DeleteColectionTask task = new DeleteColectionTask();
								task.setListener(TaskDeleteCollectionListner);
								task.execute(params);
								
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
						{
							paramAnonymousDialogInterface.dismiss();
						}
					}).show();
			// Returning true consumes the long press, so the same touch does not also fire
			// onItemClick.
			return true;
	}
}
