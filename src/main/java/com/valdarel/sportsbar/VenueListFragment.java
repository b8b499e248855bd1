/*
 * Shows a paged list of businesses for the saved city, narrowed by three popup filters (distance,
 * sort order, category) or replaced by a keyword search. onActivityCreated binds the views, builds
 * the filter lists from cached data and fixed items, and starts the first load 400 ms later. Every
 * later load also goes through loadData, which starts a GetBusinessesListTask. That task reads the
 * shared filter fields, mCurPage and mSearchKeyWord, and stores its answer in mBusinessResultBean.
 * mTaskListener then shows an error, empty or list state and replaces or appends rows in
 * mBusinessList. setActivity must be called before the fragment resumes, since onResume and the
 * title bar's back action use mMainActivity.
 */
package com.valdarel.sportsbar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valdarel.sportsbar.adapter.BusinessListAdapter;
import com.valdarel.sportsbar.adapter.BusinessPopupListAdapter;
import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.BusinessBean;
import com.valdarel.sportsbar.data.BusinessResultBean;
import com.valdarel.sportsbar.data.CategoriesBean;
import com.valdarel.sportsbar.data.CitiesBean;
import com.valdarel.sportsbar.data.GetIndexResponse;
import com.valdarel.sportsbar.data.GetStaticDataResponse;
import com.valdarel.sportsbar.data.LocationData;
import com.valdarel.sportsbar.data.SimpleItem;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.ACache;
import com.valdarel.sportsbar.util.AnimationUtil;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.widget.Titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店列表
 */
public class VenueListFragment extends Fragment implements PullToRefreshBase.OnLastItemVisibleListener,OnClickListener,OnItemClickListener{

	private static final String TAG = "VenueListFragment";
	/**
	 * Fade played on the back_50off overlay; animIn and animOut each load a fresh one into this
	 * field.
	 */
	private Animation alphaAnimation = null;
	private Context mContext;
	/**
	 * One popup list per filter, each paired below with its adapter and backing list; all three
	 * sit inside screen_layout.
	 */
	private ListView mAreaPopupListView;
	private ListView mSortOrderPopupListView;
	private ListView mCategoryPopupListView;
	private BusinessPopupListAdapter mAreaListAdapter;
	private BusinessPopupListAdapter mSortAdapter;
	private BusinessPopupListAdapter mCategoryAdapter;
	
	/**
	 * Backing lists for the three popup adapters. findViewById builds the adapters over these same
	 * objects, so initList clears and refills them in place and then calls notifyDataSetChanged
	 * instead of replacing them.
	 */
	private List<SimpleItem> mAreaList =new ArrayList<SimpleItem>();
	private List<SimpleItem> mSortList =new ArrayList<SimpleItem>();
	private List<SimpleItem> mCategoryList =new ArrayList<SimpleItem>();
	/**
	 * Categories from the cached index response; if the cache is missing or empty this stays empty
	 * and the category popup holds only the "all" item.
	 */
	private List<CategoriesBean> mCategoryBeanList = new ArrayList<CategoriesBean>();
	
	
	/**
	 * Container for the popups and overlay; shown when a filter tab is tapped, hidden when the
	 * popup closes or 400 ms after a choice.
	 */
	private RelativeLayout screen_layout;
	private RelativeLayout rlt_categories;
	private RelativeLayout rlt_quyu;
	private RelativeLayout rlt_order;
	private LinearLayout rlt_tiaojian;
	private TextView mSortOrderTextView;
	private TextView mCategoryTextView;
	private TextView mDistanceTextView;
	/**
	 * Arrow icons: jiantou1 goes with the category popup, jiantou2 with distance and jiantou3 with
	 * sort, as paired in the animIn and animOut calls; each is reset to ic_search_more when its
	 * popup closes or setBack runs.
	 */
	private ImageView jiantou1;
	private ImageView jiantou2;
	private ImageView jiantou3;
	/**
	 * Overlay behind the open popup; it is resized to the list height on each open, and tapping it
	 * closes every popup.
	 */
	private ImageView back_50off;
	/**
	 * Loading footer inflated once in findViewById and reused for every page.
	 */
	private View mFreshingFootView;
	
	
	private PullToRefreshListView mVenueListView;
	private BusinessListAdapter mBusinessListAdapter;
	private ProgressBar pb_loading;
	private EditText mSearchEdit;
	/**
	 * Filled in initList from the saved city and sent with each listing request.
	 */
	private String mCurCityId = "";
	/**
	 * isCanLoadMore is true after a non-empty listing page, not a search. isWaitData is true from a
	 * next-page request until a page with businesses arrives.
	 */
	private boolean isCanLoadMore = false;
	/**
	 * Whether the distance (A), category (C) or sort (S) popup is open; each tab case in onClick
	 * closes the other two first, so at most one of these is true.
	 */
	private boolean isShowA = false;
	private boolean isShowC = false;
	private boolean isShowS = false;
	private boolean isWaitData = false;
	/**
	 * Current position as strings, read once in initList and sent with both the listing and the
	 * search calls.
	 */
	private String latitude = "";
	private String longitude = "";
	/**
	 * Written by the background task and read in onPostExecute; a newer load overwrites it.
	 */
	private BusinessResultBean mBusinessResultBean;
	/**
	 * Rows behind mBusinessListAdapter; a page-1 result replaces them, while later pages append.
	 */
	List<BusinessBean> mBusinessList = new ArrayList<BusinessBean>();
	private RelativeLayout nodata_layout;;
	/**
	 * Page asked for by the next listing request; filter choices, searches and pulls set it to 1,
	 * and onLastItemVisible increments it.
	 */
	private int mCurPage = 1;
	/**
	 * Empty means no distance limit; otherwise it holds the id of the chosen distance item, such
	 * as "1000" for the 1km item.
	 */
	private String mDistanceFilter = "";
	/**
	 * "0" is the "all" category; set from the arguments and from the category popup.
	 */
	public String mCategoryId = "0";
	/**
	 * Id of the chosen sort item, "0" to "3" as built in initList.
	 */
	private String mSortFilter = "0";
	/**
	 * When non-empty, the next task runs a keyword search instead of the filtered listing.
	 */
	public String mSearchKeyWord = "";
	private ImageView reflash_btn;
	private  Animation scaleAnimation = null;
	private RelativeLayout reflash_layout;
	/**
	 * Cache read in initList and getCityId for the index and static-data responses.
	 */
	private ACache mCache;
	/**
	 * Most recent load task, kept so loadData can cancel it before starting another.
	 */
	GetBusinessesListTask mGetBusinessesListTask;
	private ImageButton mIbSearch;
	String user_id = "";
	private MainActivity mMainActivity;
	/**
	 * Clears the keyword so the next load is a listing; the null check lets this run before the
	 * view has been bound.
	 */
	public void categoryOrMineClick() {
		if(mSearchEdit != null){
			mSearchEdit.setText("");
		}
		mSearchKeyWord = "";
		
	}
	/**
	 * Needs getView() to be non-null, so it runs from onActivityCreated. It must also run before
	 * initList, because it creates the adapters that initList notifies.
	 */
	private void findViewById() {
		Titlebar mtitlebar = (Titlebar) getView().findViewById(R.id.titlebar);
		mtitlebar.tv_main_title_txt.setText("商家列表");
		mtitlebar.tv_main_title_right.setText("");
		// Clears the search before leaving, so a later load on this fragment does not run as a
		// search.
		mtitlebar.tv_main_title_left.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				mSearchEdit.setText("");
				mSearchEdit.clearFocus();
				mSearchKeyWord = "";
				mMainActivity.onBackPressed();

			}
		});
		mtitlebar.tv_main_title_right.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
			}
		});
		rlt_tiaojian = (LinearLayout)getView().findViewById(R.id.rlt_tiaojian);
		reflash_layout = (RelativeLayout)getView().findViewById(R.id.reflash_layout);
		nodata_layout = (RelativeLayout)getView().findViewById(R.id.nodata_layout);
		reflash_btn = (ImageView)getView().findViewById(R.id.reflash_btn);
		reflash_btn.setOnClickListener(this);
		
		
		mVenueListView =(PullToRefreshListView)getView().findViewById(R.id.lv_changguan);
		pb_loading =(ProgressBar)getView().findViewById(R.id.pb_loading);
		
		rlt_order = (RelativeLayout)getView().findViewById(R.id.rlt_order);
		rlt_order.setOnClickListener(this);
		rlt_quyu = (RelativeLayout)getView().findViewById(R.id.rlt_quyu);
		rlt_quyu.setOnClickListener(this);
		rlt_categories = (RelativeLayout)getView().findViewById(R.id.rlt_categories);
		rlt_categories.setOnClickListener(this);
		mCategoryTextView = (TextView)getView().findViewById(R.id.tv_category);
		mSortOrderTextView = (TextView)getView().findViewById(R.id.tv_order);
		mDistanceTextView =(TextView)getView().findViewById(R.id.tv_quyu);
		
		back_50off = (ImageView)getView().findViewById(R.id.back_50off);
		back_50off.setOnClickListener(this);
		
		screen_layout =(RelativeLayout)getView().findViewById(R.id.screen_layout);
		mAreaPopupListView =(ListView)getView().findViewById(R.id.pop_list_area);
		mSortOrderPopupListView =(ListView)getView().findViewById(R.id.pop_list_sort);
		mCategoryPopupListView =(ListView)getView().findViewById(R.id.pop_list_categories);
		
		mSortAdapter = new BusinessPopupListAdapter(mContext, mSortList);
		mSortOrderPopupListView.setAdapter(mSortAdapter);
		mAreaListAdapter = new BusinessPopupListAdapter(mContext, mAreaList);
		mAreaPopupListView.setAdapter(mAreaListAdapter);
		
		mCategoryAdapter = new BusinessPopupListAdapter(mContext,mCategoryList);
		mCategoryPopupListView .setAdapter(mCategoryAdapter);
		
		jiantou1 = (ImageView)getView().findViewById(R.id.jiantou1);
		jiantou2 = (ImageView)getView().findViewById(R.id.jiantou2);
		jiantou3 = (ImageView)getView().findViewById(R.id.jiantou3);
		mFreshingFootView = LayoutInflater.from(mContext).inflate(R.layout.loading_view, null);
		//搜索框
		mSearchEdit = (EditText)getView().findViewById(R.id.edit_search);
		mIbSearch = (ImageButton)getView().findViewById(R.id.ibSearch);
		// Restores a keyword that was set before the view was bound.
		if(mSearchKeyWord!=null&&mSearchKeyWord.length()>0)
		{
			mSearchEdit.setText(mSearchKeyWord);
			mSearchEdit.clearFocus();
		}
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the cursor at the end after every change, including the setText calls in
				// the restore and in the delete-key handler.
				mSearchEdit.setSelection(s.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		//监听键盘事件
		mSearchEdit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	         	// A search, go or done action with non-empty text resets the category display,
	         	// goes back to page 1 and runs the search. The method returns true for every
	         	// action, so an action with empty text is consumed and nothing happens.
	         	if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
	         		if (v.getText()==null || v.getText().length()==0) {
	         			
		         	}else{
	         			resetCategoryShow();
	         			mCurPage = 1;
	         			mSearchKeyWord = v.getText().toString();
	         			loadData();
		         	}
						
				}

				return true;
			}
		});

		mSearchEdit.setOnKeyListener(new OnKeyListener() {

			/** 回车键事件 */
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isEnter = false;
				if (KeyEvent.KEYCODE_ENTER == keyCode) {
					isEnter = true;
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						// Only ACTION_DOWN triggers the search, so the matching key-up does not
						// start a second load.
						if (mSearchEdit.getText() != null && mSearchEdit.getText().length() != 0) {
							InputMethodManager imm = (InputMethodManager) mSearchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							resetCategoryShow();
		         			mCurPage = 1;
		         			mSearchKeyWord = mSearchEdit.getText().toString();
						
							loadData();
						}
					}
				} else if (KeyEvent.KEYCODE_DEL == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {//按退格键
					// Removes the last character itself and returns true, so the default deletion
					// does not also remove one. For example, "bar" becomes "ba" wherever the
					// cursor is, and empty text stays empty.
					mSearchKeyWord = mSearchEdit.getText().toString();
             
         			if (mSearchKeyWord.length() > 0) {
          
         				mSearchKeyWord = mSearchKeyWord.substring(0, mSearchKeyWord.length() - 1);
         			}
         			mSearchEdit.setText(mSearchKeyWord);
					isEnter = true;
				} else if(KeyEvent.KEYCODE_BACK == keyCode){//按返回键,清空搜索关键字
					mSearchEdit.setText("");
					mSearchKeyWord = "";
					isEnter = false;
				}
				return isEnter;
			}
		});

	}
	/**
	 * Expects mCategoryList to be non-empty; initList always puts the "all" item at index 0. Only
	 * the selection marks and the label change, and mCategoryId is left as it was.
	 */
	private void resetCategoryShow()
	{
		mCategoryList.get(0).setSelect(true);
		for(int i=1;i<mCategoryList.size();i++)
			{
				mCategoryList.get(i).setSelect(false);
			}
		mCategoryTextView.setText(mCategoryList.get(0).getName());
		mCategoryAdapter.notifyDataSetChanged();
	}
	/**
	 * Hides the keyboard only when some view has focus, since the window token comes from that
	 * view.
	 */
	private void hideInputMT(){
		if (getActivity().getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) mSearchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Rebuilds the three filter lists and marks the items that match the current filter fields; it
	 * needs findViewById to have run first.
	 */
	private void initList() {
		// The cached categories replace mCategoryBeanList only when the cached list is non-empty;
		// otherwise the earlier list is kept.
		mGetIndexResponse = (GetIndexResponse)mCache.getAsObject("mGetIndexResponse");
		if(mGetIndexResponse!=null&&mGetIndexResponse.getCategories().size()>0)
		{
			mCategoryBeanList = mGetIndexResponse.getCategories();
		}
		CitiesBean mCity= DBUtil.getCity(mContext);
		// With no saved city, a default city is saved and then read back, so mCity is the stored
		// record.
		if(mCity ==null){
			//如果没有选择当前城市，保存默认城市
			mCity = new CitiesBean();
			mCity.setCity_id("340100");
			mCity.setCity_name("合肥");
			mCity.setLatitude("31.8206");
			mCity.setLongitude("117.2272");
			mCity.setLoadNet(true);
			mCity.setSelect(true);
			DBUtil.saveCity(mCity, mContext);
			mCity = DBUtil.getCity(mContext);
		}
		//初始化当前位置
		LocationData mLocationInfo= DBUtil.getLocationData(mContext);
		double d1 = mLocationInfo.getLongitude();
		double d2 = mLocationInfo.getLatitude();
		 latitude = String.valueOf(d2);
		 longitude = String.valueOf(d1);
		// Clearing first keeps repeated calls from duplicating items.
		mAreaList.clear();
		mCurCityId =mCity.getCity_id();
		mSortList.clear();
		mSortList.clear();
		mCategoryList.clear();
			
			// Distance items; the id is the limit, with "0" for no limit.
			SimpleItem mRegionBean =new SimpleItem();
			mRegionBean.setId("0");
			mRegionBean.setName("不限距离");
			mRegionBean.setSelect(true);	
			mAreaList.add(mRegionBean);
			
			SimpleItem mRegionBean1 =new SimpleItem();
			mRegionBean1.setId("1000");
			mRegionBean1.setName("1km");
			mRegionBean1.setSelect(false);	
			mAreaList.add(mRegionBean1);
			
			SimpleItem mRegionBean2 =new SimpleItem();
			mRegionBean2.setId("2000");
			mRegionBean2.setName("2km");
			mRegionBean2.setSelect(false);	
			mAreaList.add(mRegionBean2);
			
			SimpleItem mRegionBean3 =new SimpleItem();
			mRegionBean3.setId("3000");
			mRegionBean3.setName("3km");
			mRegionBean3.setSelect(false);	
			mAreaList.add(mRegionBean3);
			
			SimpleItem mRegionBean4 =new SimpleItem();
			mRegionBean4.setId("5000");
			mRegionBean4.setName("5km");
			mRegionBean4.setSelect(false);	
			mAreaList.add(mRegionBean4);
			
			// The label starts as the first item and the loop overrides it on a match. With no
			// arguments mDistanceFilter is "", so no item matches: every item ends unselected and
			// the label stays on the no-limit text. With arguments the default "0" selects the
			// first item.
			mDistanceTextView.setText(mRegionBean.getName());
			
			for (int j = 0; j < mAreaList.size(); j++) {
						if(mDistanceFilter != null && mDistanceFilter.equals(mAreaList.get(j).getId()))
						{
							mAreaList.get(j).setSelect(true);
							mDistanceTextView.setText(mAreaList.get(j).getName());
						}else{
							mAreaList.get(j).setSelect(false);
						}
				
			}
			mAreaListAdapter.notifyDataSetChanged();
			
			// Sort items with ids "0" to "3"; the loop below selects the one matching mSortFilter,
			// and the default "0" picks the first.
			SimpleItem mSort =new SimpleItem();
			SimpleItem mSort1 =new SimpleItem();
			SimpleItem mSort2 =new SimpleItem();
			SimpleItem mSort3 =new SimpleItem();
			mSort.setId("0");
			mSort.setName("智能排序");
			mSort.setSelect(true);
			
			mSort1.setId("1");
			mSort1.setName("从近到远");
			mSort1.setSelect(false);;
			
			mSort2.setId("2");
			mSort2.setName("价格最低");
			mSort2.setSelect(false);
			
			mSort3.setId("3");
			mSort3.setName("价格最高");
			mSort3.setSelect(false);
			 
			mSortList.add(mSort);
			mSortList.add(mSort1);
			mSortList.add(mSort2);
			mSortList.add(mSort3);
			mSortOrderTextView.setText(mSort.getName());
			for (int j = 0; j < mSortList.size(); j++) {
						if(mSortFilter != null && mSortFilter.equals(mSortList.get(j).getId()))
						{
							mSortList.get(j).setSelect(true);
							mSortOrderTextView.setText(mSortList.get(j).getName());
						}else{
							mSortList.get(j).setSelect(false);
						}
			}
			mSortAdapter.notifyDataSetChanged();
			
			// The "all" item with id "0" comes first, followed by the cached categories in cache
			// order. If mCategoryId matches none of them, no item is selected and the label stays
			// on the "all" text.
			SimpleItem mCategoriesBeanAll =new SimpleItem();
			mCategoriesBeanAll.setId("0");
			mCategoriesBeanAll.setName("全部类型");
			
			mCategoryList.add(mCategoriesBeanAll);
		for(int i=0;i<mCategoryBeanList.size();i++)
		{
			SimpleItem mCategoriesBean =new SimpleItem();
			mCategoriesBean.setId(mCategoryBeanList.get(i).getCategory_id());
			mCategoriesBean.setName(mCategoryBeanList.get(i).getCategory_name());
			mCategoryList.add(mCategoriesBean);
		}
			mCategoryTextView.setText(mCategoriesBeanAll.getName());
			for (int j = 0; j < mCategoryList.size(); j++) {
						if(mCategoryId != null && mCategoryId.equals(mCategoryList.get(j).getId()))
						{
							mCategoryList.get(j).setSelect(true);
							mCategoryTextView.setText(mCategoryList.get(j).getName());
						}else{
							mCategoryList.get(j).setSelect(false);
						}
			}
			mCategoryAdapter.notifyDataSetChanged();
	}

	/**
	 * Each popup follows the same sequence: reset the tab colours and arrows, close the popup,
	 * store the choice, mark it selected, then reload page 1 after 400 ms.
	 */
	private void setListener() {
		mAreaPopupListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setBack();
				if(isShowA){
					animOut(mAreaPopupListView,jiantou2);
					isShowA = false;
				}
				mDistanceTextView.setText(mAreaList.get(position).getName());
				// Position 0 is stored as "" rather than its id "0", so the request carries an
				// empty distance.
				mDistanceFilter =  mAreaList.get(position).getId();
				if(position == 0){
					mDistanceFilter = "";
				}
				for (int i = 0; i < mAreaList.size(); i++) {
					if (i == position) {
						mAreaList.get(position).setSelect(true);
						// The reload runs 400 ms later on the main thread. It hides the popup
						// container, shows the progress bar and restarts at page 1.
						new Handler().postDelayed(new Runnable() {
				
							@Override
							public void run() {
								 
								 screen_layout.setVisibility(View.GONE);
								 pb_loading.setVisibility(View.VISIBLE);
								 mCurPage = 1;
								 loadData();
								
								 
							 }
						},400);
						
						mAreaListAdapter.notifyDataSetChanged();
					} else {
						mAreaList.get(i).setSelect(false);
					}
				}
					
			}
		});
		
		mSortOrderPopupListView.setOnItemClickListener(new OnItemClickListener() {

			/*
			 * 排序
			 */
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setBack();
				if(isShowS){
					animOut(mSortOrderPopupListView,jiantou3);
					isShowS = false;
				}
				mSortOrderTextView.setText(mSortList.get(position).getName());
				// No keyword is cleared here, so if a keyword is still set the reload runs as a
				// search and the new sort is not sent.
				mSortFilter = mSortList.get(position).getId();
				for (int i = 0; i < mSortList.size(); i++) {
					if (i == position) {
						mSortList.get(position).setSelect(true);
						new Handler().postDelayed(new Runnable() {
							 
							 @Override
							 public void run() {
								 screen_layout.setVisibility(View.GONE);
								 pb_loading.setVisibility(View.VISIBLE);
								 mCurPage = 1;
								 loadData();
								 
							 }
						 },400);
					
						mSortAdapter.notifyDataSetChanged();
					} else {
						mSortList.get(i).setSelect(false);
					}
				}
			}
		});
		
		mCategoryPopupListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setBack();
				if(isShowC){
					animOut(mCategoryPopupListView,jiantou1);
					isShowC = false;
				}
				// Clears the search so the reload is a listing with the chosen category rather
				// than a keyword search.
				mSearchKeyWord = "";
				mSearchEdit.setText("");
				mSearchEdit.clearFocus();
				mCategoryTextView.setText(mCategoryList.get(position).getName());
				mCategoryId =  mCategoryList.get(position).getId();
				for (int i = 0; i < mCategoryList.size(); i++) {
					if (i == position) {
						mCategoryList.get(position).setSelect(true);
						new Handler().postDelayed(new Runnable() {
							 
							 @Override
							 public void run() {
								 screen_layout.setVisibility(View.GONE);
								 pb_loading.setVisibility(View.VISIBLE);
								 mCurPage = 1;
								 loadData();
								 
							 }
						 },400);
						
						mCategoryAdapter.notifyDataSetChanged();
					} else {
						mCategoryList.get(i).setSelect(false);
					}
				}
			}
		});
		
	}
	
	//添加界面动画效果
	void animIn(final ListView listView,final ImageView imageView){
		// The list is made visible before the scale-in starts so the animation can be seen; the
		// overlay fades in at the same time.
		listView.setVisibility(View.VISIBLE);
		scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.scale_anim_in);
		listView.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		
		alphaAnimation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
		back_50off.startAnimation(alphaAnimation);
	}
	
	
	/**
	 * The list stays visible while it scales out, and is hidden with its arrow reset only in
	 * onAnimationEnd.
	 */
	void animOut(final ListView listView,final ImageView imageView){
		scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.scale_anim_out);
		listView.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				listView.setVisibility(View.GONE);
				imageView.setImageResource(R.drawable.ic_search_more);
				
			}
		});
		alphaAnimation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_out);
		back_50off.startAnimation(alphaAnimation);
	}
	/**
	 * Returns the id of the first cached city whose name is contained in the given text, in cache
	 * order. For example, a city name followed by a suffix matches that city. It returns "" when
	 * the text is null, the static-data cache is missing or empty, or nothing matches.
	 */
	String getCityId(String City){
		String mCityId = "";
		if(City != null){
			mGetStaticDataResponse = (GetStaticDataResponse)mCache.getAsObject("StaticDataResponse");
			List<CitiesBean> mCityList = new ArrayList<CitiesBean>();
			mCityList.clear();
			if(mGetStaticDataResponse!=null&&mGetStaticDataResponse.getData().getCities().size()>0)
			{
				mCityList.addAll(mGetStaticDataResponse.getData().getCities());
			}
			for(int i = 0;i<mCityList.size();i++){	
				if(City.contains(mCityList.get(i).getCity_name())){
					mCityId = mCityList.get(i).getCity_id();	
					break;
				}
			}
		}
        return mCityId;
	}
	
	/**
	 * Of these callbacks, only onPostExecute acts; the others are empty.
	 */
	private TaskListener mTaskListener = new TaskListener() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {

		}
		

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {

			// Only OK is handled, and GetBusinessesListTask always returns OK, so request failures
			// show up through mBusinessResultBean instead.
			if (result == TaskResult.OK) 
				{
					// A keyword search answers all its matches at once, so it has no next page.
					boolean searched = mSearchKeyWord != null && mSearchKeyWord.length() > 0;
					// Once a search result arrives, the keyword is written back into the box and
					// then cleared. So any later load, a filter or a refresh but no scroll, goes
					// through getBusinessesList.
					if(mSearchKeyWord!=null&& mSearchKeyWord.length()>0)
						{
							mSearchEdit.setText(mSearchKeyWord);
							mSearchEdit.clearFocus();
							hideInputMT();
							mSearchKeyWord = "";
						}
						// The progress bar and the refresh spin are stopped for every outcome
						// below.
						pb_loading.setVisibility(View.GONE);
						reflash_btn.clearAnimation();
						
						// On a null result or an error status, page 1 swaps the list for the
						// refresh layout, while later pages only show a toast and keep their rows.
						// isWaitData is not reset in this branch or the empty one.
						if(mBusinessResultBean == null || mBusinessResultBean.getStatus().equals("exception") || mBusinessResultBean.getStatus().equals("error")){
							if(mCurPage == 1){
								mVenueListView.setVisibility(View.GONE);
								reflash_layout.setVisibility(View.VISIBLE);
							}else{
								Toast.makeText(mContext, "没有了", Toast.LENGTH_SHORT).show();
							}
							mVenueListView.onRefreshComplete();
						}else if(mBusinessResultBean.getBusinesses() == null || mBusinessResultBean.getBusinesses().size() == 0){
							if(mCurPage == 1){
								nodata_layout.setVisibility(View.VISIBLE);
								mVenueListView.setVisibility(View.GONE);
							}else{
								Toast.makeText(mContext, "没有了", Toast.LENGTH_SHORT).show();
							}
							mVenueListView.onRefreshComplete();
						} else {
							mVenueListView.setVisibility(View.VISIBLE);
							reflash_layout.setVisibility(View.GONE);
							nodata_layout.setVisibility(View.GONE);
							if(mCurPage > 1){
								((ListView) mVenueListView.getRefreshableView()).addFooterView(mFreshingFootView);
							}
							// Page 1 clears the rows before adding, so a refresh or filter change
							// replaces the list instead of extending it.
							if(mCurPage == 1){
								mBusinessList.clear();
							}
							mBusinessList.addAll(mBusinessResultBean.getBusinesses());

							mVenueListView.setVisibility(View.VISIBLE);
							isWaitData = false;
							mVenueListView.onRefreshComplete();
							mBusinessListAdapter.notifyDataSetChanged();
							((ListView) mVenueListView.getRefreshableView()).removeFooterView(mFreshingFootView);
							isCanLoadMore = !searched;
							
						}
					}
				}
		private void contructListWithAds() {
			List<BusinessBean> resultBeans = mBusinessResultBean.getBusinesses();
			ArrayList<Integer> types = new ArrayList<Integer>();
			for (int i = 0; i < resultBeans.size(); i++) {
				types.add(0);
			}
			if (mCurPage == 1) {
				types.add(2, 1);
			}
		}



		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onCancelled(GenericTask task) {

		}

	};
	private Handler handler = new Handler();
	GetIndexResponse mGetIndexResponse;
	GetStaticDataResponse mGetStaticDataResponse;
	
	/**
	 * Reads the login state fresh on each call, so user_id follows logins made meanwhile. Every
	 * call starts a new task and cancels the earlier one, so only the latest load is shown.
	 */
	void loadData()
	{
		
			if(DBUtil.getLoginInfo(mContext) != null)
			{
				user_id = DBUtil.getLoginInfo(mContext).getUserid();
			}
			else
			{
				user_id = "";
			}
			if (mGetBusinessesListTask != null) {
				mGetBusinessesListTask.cancel(false);
			}
			mGetBusinessesListTask = new GetBusinessesListTask();
			mGetBusinessesListTask.setListener(mTaskListener);
			mGetBusinessesListTask.execute(new TaskParams[0]);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rlt_quyu:
			screen_layout.setVisibility(View.VISIBLE);
			// The overlay is sized to the list height so it covers just the list area below the
			// tabs.
			back_50off.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,mVenueListView.getHeight()));
			// Highlights the tapped tab's label and greys the other two.
			mDistanceTextView.setTextColor(getResources().getColor(R.color.orange_btn));
			mSortOrderTextView.setTextColor(getResources().getColor(R.color.color_63));
			mCategoryTextView.setTextColor(getResources().getColor(R.color.color_63));
			if(isShowS){
				animOut(mSortOrderPopupListView,jiantou3);
				isShowS = false;
			}
			if(isShowC){
				animOut(mCategoryPopupListView,jiantou1);
				isShowC = false;
			}
			// A second tap on the open tab closes it and hides the container; otherwise the popup
			// opens.
			if(isShowA){
				animOut(mAreaPopupListView,jiantou2);
				isShowA = false;
				setBack();
				screen_layout.setVisibility(View.GONE);
			}else{
				animIn(mAreaPopupListView,jiantou2);
				isShowA = true;
			}
			break;
		case R.id.rlt_categories:
			screen_layout.setVisibility(View.VISIBLE);
			back_50off.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,mVenueListView.getHeight()));
			mDistanceTextView.setTextColor(getResources().getColor(R.color.color_63));
			mSortOrderTextView.setTextColor(getResources().getColor(R.color.color_63));
			mCategoryTextView.setTextColor(getResources().getColor(R.color.orange_btn));
			if(isShowS){
				animOut(mSortOrderPopupListView,jiantou3);
				isShowS = false;
			}
			if(isShowA){
				animOut(mAreaPopupListView,jiantou2);
				isShowA = false;
			}
			if(isShowC){
				animOut(mCategoryPopupListView,jiantou1);
				isShowC = false;
				setBack();
				screen_layout.setVisibility(View.GONE);
			}else{
				animIn(mCategoryPopupListView,jiantou1);
				isShowC = true;
			}
			break;
		case R.id.rlt_order:
			screen_layout.setVisibility(View.VISIBLE);
			back_50off.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,mVenueListView.getHeight()));
			mDistanceTextView.setTextColor(getResources().getColor(R.color.color_63));
			mSortOrderTextView.setTextColor(getResources().getColor(R.color.orange_btn));
			mCategoryTextView.setTextColor(getResources().getColor(R.color.color_63));
			if(isShowA){
				animOut(mAreaPopupListView,jiantou2);
				isShowA =false;
			}
			if(isShowC){
				animOut(mCategoryPopupListView,jiantou1);
				isShowC = false;
			}
			if(isShowS){
				animOut(mSortOrderPopupListView,jiantou3);
				isShowS = false;
				setBack();
				screen_layout.setVisibility(View.GONE);
			}	else{
				animIn(mSortOrderPopupListView,jiantou3);
				isShowS = true;
			}
			break;
		// Closes whichever popup is open and hides the container.
		case R.id.back_50off:
			if(isShowC){
				animOut(mCategoryPopupListView,jiantou1);
				isShowC = false;
			}
			if(isShowS){
				animOut(mSortOrderPopupListView,jiantou3);
				isShowS = false;
			}
			if(isShowA){
				animOut(mAreaPopupListView,jiantou2);
				isShowA = false;
			}
			setBack();
			screen_layout.setVisibility(View.GONE);
			break;
		case R.id.reflash_btn:
			// The rotate animation is created once and reused; onPostExecute clears it. mCurPage
			// is not reset, so this reloads the current page.
			if(animation == null){
				animation = AnimationUtil.getRotateAnimation();
			}
			reflash_btn.startAnimation(animation);
			
			loadData();
			break;
		default:
				break;
		}
	}

	private Animation animation;
	
	/**
	 * Request code passed with the login screen started by goToLogin.
	 */
	private static final int PDA_LOGIN_REQUEST_CODE = 10001;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	return inflater.inflate(R.layout.activity_business_list, container, false);
}
	

	@Override
	public void onResume() {
		super.onResume();
		// Requires setActivity to have been called; selects tab 0 each time the fragment resumes.
		mMainActivity.setRadioButton(0);
	}
	
	public void setActivity(MainActivity mActivity) {
		mMainActivity = mActivity;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		mContext = getActivity();
		mCache = ACache.get(mContext);
		if (args != null) {
			// With arguments, a missing region_id becomes "0", which initList matches to the
			// no-limit item; without arguments mDistanceFilter stays "".
			mCategoryId = args.getString("category_id","0");
			mDistanceFilter = args.getString("region_id","0");
			mSortFilter = args.getString("sort","0");
			mCurPage = args.getInt("page",1);
		}
		// Set after the arguments are read, so every first load asks for page 1 whatever "page"
		// held.
		mCurPage = 1;
		findViewById();
		setListener();
		
			if(DBUtil.getLoginInfo(mContext) != null)
			{
				user_id = DBUtil.getLoginInfo(mContext).getUserid();
			}
			else
			{
				user_id = "";
			}
		// The adapter shares mBusinessList, which onPostExecute changes before calling
		// notifyDataSetChanged.
		mBusinessListAdapter = new BusinessListAdapter(mContext, mBusinessList);
		mVenueListView.setAdapter(mBusinessListAdapter);
		mVenueListView.setOnLastItemVisibleListener(this);
		mVenueListView.setOnItemClickListener(this);
		mVenueListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				// A pull reloads from page 1, so paged rows are replaced rather than appended again.
				mCurPage = 1;
				loadData();
			}
		});
	// Runs after findViewById and setListener so the adapters and views exist; the first load
	// follows 400 ms later.
	initList();
	new Handler().postDelayed(new Runnable() {
		
		@Override
		public void run() {
			loadData();
		}
	}, 400);
	}


	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	/**
	 * Opening a business needs a logged-in user; otherwise the login screen is started for a
	 * result.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(StaticData.userBean==null){
			goToLogin();
		}else{
			mSearchKeyWord = "";
			mSearchEdit.setText("");
			// Uses the row id, not the position, as the index into mBusinessList, so it relies on
			// the adapter returning each row's index as its id.
			int mBusinessId =mBusinessList.get((int)id).getId();
			Intent i = new Intent(mContext, BusinessDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("business_id", mBusinessId);
			bundle.putString("category_id", mCategoryId);
			bundle.putString("longitude", mBusinessList.get((int)id).getLongitude());
			bundle.putString("latitude", mBusinessList.get((int)id).getLatitude());
			i.putExtras(bundle);
			mContext.startActivity(i);
		}
	}

	private void goToLogin(){
		startActivityForResult(new Intent(getActivity(),LoginActivity.class), PDA_LOGIN_REQUEST_CODE);
	}
	@Override
	public void onLastItemVisible() {
		// Example: after a page 1 with businesses, scrolling to the end sets isWaitData and asks
		// for page 2. Further triggers are ignored until a page with businesses arrives and resets
		// the flag.
		if (isCanLoadMore && !isWaitData) {
			isWaitData = true;
			mCurPage++;
			loadData();
		}
	}

	/**
	 * Reads the filter fields, mCurPage and mSearchKeyWord when it runs, not when it was created,
	 * so changes made in between take effect.
	 */
	private class GetBusinessesListTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams[] params) {
			MyssxfApi mApi = new MyssxfApi(mContext);
			
			// A keyword search sends only the keyword and position; the listing call also sends
			// the page, city, distance, sort and category.
			if(TextUtils.isEmpty(mSearchKeyWord)){
				mBusinessResultBean =mApi.getBusinessesList(mCurPage, mCurCityId, mDistanceFilter, mSortFilter, mCategoryId, latitude, longitude);
			}else{
				mBusinessResultBean =mApi.getBusinessByWords(mSearchKeyWord, latitude, longitude);

			}
			// Returns OK even when the call failed; onPostExecute checks mBusinessResultBean for
			// null and for error statuses.
			return TaskResult.OK;
		}
		
	}

	/**
	 * Greys all three tab labels and resets all three arrows; it does not close any popup.
	 */
	void setBack(){
		mDistanceTextView.setTextColor(getResources().getColor(R.color.color_63));
		mSortOrderTextView.setTextColor(getResources().getColor(R.color.color_63));
		mCategoryTextView.setTextColor(getResources().getColor(R.color.color_63));
		jiantou1.setImageResource(R.drawable.ic_search_more);
		jiantou2.setImageResource(R.drawable.ic_search_more);
		jiantou3.setImageResource(R.drawable.ic_search_more);
	}
}
