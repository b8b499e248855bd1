/*
 * Shows one venue's booking screen: venue details, sport-type buttons, a row of bookable dates,
 * and a grid of priced time slots in which the user picks a run of consecutive slots on one field
 * and submits it as an order. Loading runs in two stages. GetBusinessBaseInfoTask fills
 * mBusinessDetailBaseResult, and baseInfoListener then either shows the no-field layout or builds
 * the category and date views and starts GetBusinessInfoTask. That task fills
 * mBusinessDetailResult for the current mDate and sport type, and listener then rebuilds the time
 * column, the field header and the price grid. Clicks on grid cells update priceViewList, which
 * the order summary text and OrderSubmitTask both read.
 */
package com.valdarel.sportsbar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdarel.sportsbar.api.CommonUrl;
import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.BusinessDes;
import com.valdarel.sportsbar.data.BusinessDetailBaseResult;
import com.valdarel.sportsbar.data.BusinessDetailOrderResult;
import com.valdarel.sportsbar.data.CourseBean;
import com.valdarel.sportsbar.data.Fields;
import com.valdarel.sportsbar.data.GetBookingCourseTypeData;
import com.valdarel.sportsbar.data.ImageBean;
import com.valdarel.sportsbar.data.OrderPostObject;
import com.valdarel.sportsbar.data.OrderTextViewCount;
import com.valdarel.sportsbar.data.PriceInfo;
import com.valdarel.sportsbar.data.SubmitResponseBean;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.util.DateUtils;
import com.valdarel.sportsbar.view.CircleView;
import com.valdarel.sportsbar.view.PriceTextView;
import com.valdarel.sportsbar.widget.CustomScrollView;
import com.valdarel.sportsbar.widget.CustomScrollView.AbortAnimationListener;
import com.valdarel.sportsbar.widget.CustomScrollView.FlingListener;
import com.valdarel.sportsbar.widget.CustomScrollView.ScrollListener;
import com.valdarel.sportsbar.widget.CustomScrollView.ScrollViewListener;
import com.valdarel.sportsbar.widget.RoundedImageView;
import com.valdarel.sportsbar.widget.Titlebar;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BusinessDetailActivity extends BaseActivity implements OnClickListener{

	Animation animation;
	/**
	 * Request code used when the login screen is opened for a result. When the login screen
	 * closes, onResume runs loadData again and rebuilds the screen.
	 */
	private static final int USER_LOGIN = 10001;
	private TextView mVenNameView;
	private TextView mVenPrice;
	private TextView mVenAddr;
	private TextView mVenTele;
	private LinearLayout mVenueContainer;
	private ProgressBar mPbLoad;
	Titlebar titlebar;
	RatingBar rb_point;
	private TextView tvNoFiledTitleLeft,tvNoFiledVenueName,tvNoFiledVenueLocation,tvNoFiledVenuePhone;
	private ImageView ivNoFiledVenueImg;
	private ViewGroup rlNoFiledView,llNoFieldVenueLocation,llNoFiledVenuePhone,llNoFiledBusinessDes,llHasFiledView,llBusinessDetail;
	private float mDensity;
	private ImageView mVenueImage;
	private LinearLayout mCategoryLayout;   
	private List<CircleView> mCategoryButtonList = new ArrayList<CircleView>();   //运动类型按钮列表
	GetBusinessBaseInfoTask mGetBusinessBaseInfoTask;
	private int mCategorySelectedIndex;     //比赛类型选择index
	private int mCategorySelectedFieldTypeId; //比赛类型
	private int mBusinessId;
	private String mLatitude;
	private String mLongitude;
	private String mCategoryId;
	LayoutInflater mInflater;
	private Button mSubmitBtn;
	private int mScreenWidth;
	private int mItemWidth;
	private int mItemHeight;
	private Display mDisplay;

	/**
	 * Shared scratch reference, overwritten on each pass by initDataView and
	 * checkViewSelectedRule; it holds no lasting state between calls.
	 */
	private PriceTextView priceTextView;
	private LinearLayout mDayOfWeekLayout;
	private List<LinearLayout> mDayOfWeekHolderViewList = new ArrayList<LinearLayout>();
	private List<TextView> mDateViewList = new ArrayList<TextView>();
	private List<TextView> mWeekViewList = new ArrayList<TextView>();
	/**
	 * One entry per time row, wrapping the label created in initTimeView with a counter that
	 * starts at 0.
	 */
	private List<OrderTextViewCount> mTimeCountViewList = new ArrayList<OrderTextViewCount>();
	/**
	 * One entry per field header cell from initPlaceView, each with a counter that starts at 0.
	 */
	List<OrderTextViewCount> mFieldCountViewList = new ArrayList<OrderTextViewCount>();
	/**
	 * One vertical column per field, in field order, so index i here matches the X_ value of the
	 * cells inside that column.
	 */
	private List<LinearLayout> mReserveDataViewList = new ArrayList<LinearLayout>();
	private CustomScrollView mTimeLineScrollView,mVenueFieldScrollView;
	private LinearLayout mVenueFiledLayout;
	private LinearLayout mLeftTimeLayout;
	/**
	 * Date in yyyy/MM/dd form. It is sent with every detail request and shown at the start of the
	 * order summary.
	 */
	private String mDate;
	private TextView mOrderInfo;
	HashMap<String,List<CourseBean>> map = new HashMap<String,List<CourseBean>>();
	HashMap<String,Boolean> date_map = new HashMap<String,Boolean>();
	List<GetBookingCourseTypeData> courseTypeList = new ArrayList<GetBookingCourseTypeData>();
	List<TextView> dataViewList = new ArrayList<TextView>();
	List<String> dateStringList = new ArrayList<String>();
	List<Long> date_list = new ArrayList<Long>();
	private CustomScrollView mReserveDataScrollView;
	private LinearLayout mReserveDataLayout;
	/**
	 * Written by GetBusinessInfoTask and read by the grid builders, the cell click handler and
	 * OrderSubmitTask to map a column index to a field id.
	 */
	BusinessDetailOrderResult mBusinessDetailResult;
	GetBusinessInfoTask mGetBusinessInfoTask;
	/**
	 * Handles the end of the second load stage. initTimeView, initPlaceView and initDataView each
	 * clear their old views first, so a later category or date change rebuilds the grid in place.
	 */
	private TaskListener listener = new TaskListener() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {

		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if(task instanceof GetBusinessInfoTask && result == TaskResult.OK){
				mPbLoad.setVisibility(View.GONE);
				llBusinessDetail.setEnabled(true);
				// Builds the time column, then the field header, then the grid, all from the same
				// mBusinessDetailResult, so their rows and columns line up by index.
				initTimeView();
				initPlaceView();
				initDataView();
				refreshUI();
			}
		}

		@Override
		public void onCancelled(GenericTask task) {
		}
	};
	//获取场馆基本信息
	BusinessDetailBaseResult mBusinessDetailBaseResult;
	/**
	 * Current selection of grid cells. It is kept sorted by Y_ before each click check, and the
	 * order summary and the submit task also read it.
	 */
	Object mObject;
	ArrayList<PriceTextView> priceViewList = new ArrayList<PriceTextView>();
	/**
	 * Fields of the last detail result. initDataView assigns it, and checkViewSelectedRule
	 * iterates it together with mReserveDataViewList.
	 */
	List<Fields> Fields = null;
	/**
	 * Result of the last order submission, written by OrderSubmitTask and read by
	 * submitOrderListner.
	 */
	private SubmitResponseBean response;
	/**
	 * Handles the end of the first load stage and decides which of the two layouts the screen
	 * uses.
	 */
	private TaskListener baseInfoListener = new TaskListener() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if(task instanceof GetBusinessBaseInfoTask && result == TaskResult.OK){
				if(mBusinessDetailBaseResult != null){
					// An empty-venue flag of "1" switches to the simpler no-field layout, and no
					// booking data is requested.
					if(mBusinessDetailBaseResult != null && "1".equals(mBusinessDetailBaseResult.getEmptyVenue())){
						showNoFiledView();
					}else{
						// The category buttons are built before the detail task starts, because
						// the task reads mCategorySelectedFieldTypeId, which initCategoryViews
						// sets.
						initCategoryViews();
						mGetBusinessInfoTask = new GetBusinessInfoTask();
						mGetBusinessInfoTask.setListener(listener);
						mGetBusinessInfoTask.execute();
						mVenueContainer.setVisibility(View.VISIBLE);
						mSubmitBtn.setVisibility(View.VISIBLE);
						if(mBusinessDetailBaseResult != null){
							// Syncs the local toggle state with the server so that the next tap on
							// the title-bar icon flips from the right starting value.
							isFavorAdded = mBusinessDetailBaseResult.isFavorAdded();
							if(mBusinessDetailBaseResult.isFavorAdded()){
								titlebar.tv_main_title_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_ratingbar_small_press, 0);
							}else{
								titlebar.tv_main_title_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_ratingbar_small_normal, 0);
							}
						}
						// Date buttons come from the base result's available dates, independent of
						// the detail task started above.
						initDayOfWeek();
						refreshUI();
					}
				}
			}
		}

		@Override
		public void onCancelled(GenericTask task) {
		}
	};
	/**
	 * Fills the alternate layout from the base result alone: the first picture if there is one,
	 * then title, address, phone, and one key/value row for each description entry.
	 */
	private void showNoFiledView(){
		llHasFiledView.setVisibility(View.GONE);
		rlNoFiledView.setVisibility(View.VISIBLE);
		if(mBusinessDetailBaseResult.getPics()!=null && mBusinessDetailBaseResult.getPics().size()>0){
			UrlImageViewHelper.setUrlDrawable(ivNoFiledVenueImg,mBusinessDetailBaseResult.getPics().get(0).getImageUrl());
		}
		tvNoFiledVenueName.setText(mBusinessDetailBaseResult.getTitle());
		tvNoFiledVenueLocation.setText(mBusinessDetailBaseResult.getAddr());
		tvNoFiledVenuePhone.setText(mBusinessDetailBaseResult.getTel());
		ArrayList<BusinessDes> desList = mBusinessDetailBaseResult.getKeyValueMap();
		llNoFiledBusinessDes.removeAllViews();
		if(desList!=null){
			for(int i=0;i<desList.size();i++){
				addBusinessVenueDesc(desList.get(i));
			}
		}



	}
	/**
	 * Inflates one description row with the same horizontal margin on both sides and appends it to
	 * the no-field description container.
	 */
	private void addBusinessVenueDesc(BusinessDes des){
		View view = mInflater.inflate(R.layout.item_business_desc, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dimen_twenty_five), 0, getResources().getDimensionPixelSize(R.dimen.dimen_twenty_five), 0);
		view.setLayoutParams(layoutParams);
		TextView tvKey,tvValue;
		tvKey = (TextView) view.findViewById(R.id.desKey);
		tvValue = (TextView) view.findViewById(R.id.desValue);
		tvKey.setText(des.Key);
		tvValue.setText(des.Value);
		llNoFiledBusinessDes.addView(view);

	}
	/**
	 * Overload with no parameters that binds every view through Activity.findViewById(int) and
	 * attaches the click handlers. onCreate calls it once, after setContentView.
	 */
	private void findViewById(){
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		titlebar.setTitle("场馆详情");
		titlebar.tv_main_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Starts with the not-favorited icon. baseInfoListener later sets the real state.
		titlebar.tv_main_title_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_ratingbar_small_normal, 0);
		titlebar.tv_main_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Favoriting needs a logged-in user in StaticData. Without one, the login screen
				// opens and the toggle stays unchanged.
				if(StaticData.userBean == null){
					Intent intent = new Intent(BusinessDetailActivity.this,
							LoginActivity.class);
					BusinessDetailActivity.this.startActivityForResult(intent,
							USER_LOGIN);
					return ;
				}
				// The flag flips before the request runs, and each task's listener updates the
				// icon only when its task reports OK.
				isFavorAdded = !isFavorAdded;
				if(isFavorAdded){
					addCollectionVenueTask task = new addCollectionVenueTask();
					task.setListener(collectionListener);
					task.execute(new TaskParams[]{new TaskParams()});
				}else{
					cancelCollectionVenueTask task = new cancelCollectionVenueTask();
					task.setListener(cancelCollectionListener);
					task.execute(new TaskParams[]{new TaskParams()});
				}

			}
		});
		llHasFiledView = (ViewGroup) findViewById(R.id.llHasFiledView);
		mSubmitBtn = (Button) findViewById(R.id.tv_count);
		mSubmitBtn.setOnClickListener(this);
		mOrderInfo = (TextView) findViewById(R.id.tv_order_info);
		mOrderInfo.setText("");
		mVenueContainer = (LinearLayout) findViewById(R.id.venue_container);
		mPbLoad = (ProgressBar) findViewById(R.id.pb_load);
		mVenueImage = (RoundedImageView) findViewById(R.id.img_pic);
		mVenueImage.setOnClickListener(this);
		llBusinessDetail = (ViewGroup) findViewById(R.id.llBusinessDetail);
		mVenNameView = (TextView) findViewById(R.id.venue_name);
		mVenPrice = (TextView) findViewById(R.id.venue_price);
		mVenAddr = (TextView) findViewById(R.id.venue_address);
		mVenAddr.setOnClickListener(this);
		mVenTele = (TextView) findViewById(R.id.venue_telephony);
		mVenTele.setOnClickListener(this);
		mCategoryLayout = (LinearLayout) findViewById(R.id.venue_category_content);
		mDayOfWeekLayout = (LinearLayout) findViewById(R.id.venue_day_content);
		mTimeLineScrollView = (CustomScrollView) findViewById(R.id.scv_venue_time);
		mLeftTimeLayout = (LinearLayout) findViewById(R.id.llt_time);
		mVenueFieldScrollView = (CustomScrollView) findViewById(R.id.csv_place_num);
		mVenueFiledLayout = (LinearLayout) findViewById(R.id.llt_place_num);
		mReserveDataScrollView = (CustomScrollView) findViewById(R.id.sv_order);
		mReserveDataLayout = (LinearLayout) findViewById(R.id.llt_data);;
		// The field header and the time column ignore touches. They move only when the price grid
		// scrolls, through the listeners set in setListener.
		mVenueFieldScrollView.setTouchEnable(false);
		mTimeLineScrollView.setTouchEnable(false);
		rlNoFiledView = (ViewGroup) findViewById(R.id.rlNoFiledView);
		llNoFieldVenueLocation = (ViewGroup) findViewById(R.id.llVenueLocation);
		llNoFiledVenuePhone = (ViewGroup) findViewById(R.id.llVenuePhone);
		llNoFiledBusinessDes = (ViewGroup) findViewById(R.id.llBusinessDes);
		ivNoFiledVenueImg = (ImageView) findViewById(R.id.ivVenueImg);
		tvNoFiledTitleLeft = (TextView) findViewById(R.id.tv_main_title_left);
		tvNoFiledVenueName = (TextView) findViewById(R.id.tvVenueName);
		tvNoFiledVenueLocation = (TextView) findViewById(R.id.tvVenueLocation);
		tvNoFiledVenuePhone = (TextView) findViewById(R.id.tvVenuePhone);
		tvNoFiledTitleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		llNoFiledVenuePhone.setOnClickListener(this);
		llNoFieldVenueLocation.setOnClickListener(this);

	}
	/**
	 * Makes the price grid drive the two header strips. Horizontal scrolls and flings move the
	 * field header, vertical scrolls move the time column, and stopping the grid's animation also
	 * stops the header's.
	 */
	private void setListener(){
		mReserveDataScrollView.setAbortAnimationListner(new AbortAnimationListener(){

			@Override
			public void abortAnimation() {
				mVenueFieldScrollView.setAbortAnimateStop();
			}

		});
		mReserveDataScrollView.setScrollListener(new ScrollListener(){

			@Override
			public void scrollTo(int x, int y) {
				// Only the x offset is passed on, because the field header scrolls horizontally in
				// step with the grid columns.
				mVenueFieldScrollView.scrollTo(x, 0);
			}

		});
		mReserveDataScrollView.setFlingListener(new FlingListener(){

			@Override
			public void flingListener(int velocityX, int velocityY) {
				mVenueFieldScrollView.fling(velocityX, 0);
			}

		});
		mReserveDataScrollView.setScrollViewListener(new ScrollViewListener(){

			@Override
			public void onScrollChanged(CustomScrollView scrollView, int x, int y,
										int oldx, int oldy) {
				// Only the y offset is passed on, so the time labels stay aligned with the grid
				// rows.
				mTimeLineScrollView.scrollTo(0, y);
			}
		});
	}
	/**
	 * Resets the screen to a loading state and starts the first of the two load stages. The submit
	 * button and venue container stay hidden until baseInfoListener shows them.
	 */
	void loadData(){
		UserBean userBean = DBUtil.getLoginInfo(this);
		if(userBean != null){
			// user_id is set only when stored login info exists; otherwise it keeps its previous
			// value.
			user_id = userBean.getUserid();
		}
		mSubmitBtn.setVisibility(View.GONE);
		mVenueContainer.setVisibility(View.GONE);
		mPbLoad.setVisibility(View.VISIBLE);
		llBusinessDetail.setEnabled(false);
		mGetBusinessBaseInfoTask = new GetBusinessBaseInfoTask();
		mGetBusinessBaseInfoTask.setListener(baseInfoListener);
		mGetBusinessBaseInfoTask.execute();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_detail);
		if(CommonUrl.MobclickAgent)
			MobclickAgent.onEvent(this, "show_business_detail");
		mInflater = getLayoutInflater();
		// Defaults to -1 when the intent carries no business_id, and that value is still sent in
		// the requests.
		mBusinessId = getIntent().getIntExtra("business_id",-1);
		mLatitude = getIntent().getStringExtra("latitude");
		mLongitude = getIntent().getStringExtra("longitude");
		mCategoryId = getIntent().getStringExtra("category_id");
		// From hour 18 onward the default booking date moves to the next day by adding
		// 24*60*60*1000 ms to the current time.
		if(DateUtils.getHourCurrent() >=18){
			mDate = DateUtils.getDate(System.currentTimeMillis() + 24*60*60*1000,"yyyy/MM/dd");;
		}else{
			mDate = DateUtils.getDate(System.currentTimeMillis(),"yyyy/MM/dd");
		}
		// findViewById must run before setListener, because setListener reads the scroll views
		// that it binds.
		findViewById();
		setListener();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	@Override
	public void onResume(){
		super.onResume();
		// Reloading on every resume means the screen is rebuilt after returning from login, maps,
		// photos or payment.
		loadData();
		mDisplay = getWindowManager().getDefaultDisplay();
		mScreenWidth = mDisplay.getWidth();
		// Cell size scales from a 1080-pixel-wide design. A 720-pixel screen gives 720*180/1080 =
		// 120 wide and 120*77/180 = 51 high (integer division).
		mItemWidth = mScreenWidth*180/1080;
		mItemHeight = mItemWidth*77/180;
		DisplayMetrics dm = new DisplayMetrics();
		mDisplay.getMetrics(dm);
		// scaledDensity is used in initDayOfWeek for the gap between date buttons. At 3.0 the gap
		// is 2*3.0 = 6 pixels.
		mDensity = dm.scaledDensity;

	}

	/**
	 * Fills the venue header from the base result. When there is no usable first picture, a fixed
	 * remote image is loaded, with the launcher icon as placeholder.
	 */
	private void refreshUI(){
		if(mBusinessDetailBaseResult !=null){
			if (mBusinessDetailBaseResult.getPics() != null && mBusinessDetailBaseResult.getPics().size() >0 && mBusinessDetailBaseResult.getPics().get(0) != null ) {
				UrlImageViewHelper.setUrlDrawable(mVenueImage, mBusinessDetailBaseResult.getPics().get(0).getImageUrl(), R.drawable.ic_launcher);
			}else{
				UrlImageViewHelper.setUrlDrawable(mVenueImage, "http://p1.meituan.net/deal/__43668404__3102313.jpg", R.drawable.ic_launcher);
			}
			mVenNameView.setText(mBusinessDetailBaseResult.getTitle());
			// The price range text is a fixed literal and does not come from the result.
			String price = "10~30元/小时";
			mVenPrice.setText(price);
			mVenAddr.setText(mBusinessDetailBaseResult.getAddr());
			mVenTele.setText(mBusinessDetailBaseResult.getTel());
		}

	}

	/**
	 * Rebuilds one button per field type and selects the one matching mCategoryId. Each click
	 * marks the tapped button and reloads the grid for its type.
	 */
	private void initCategoryViews(){
		mCategoryLayout.removeAllViews();
		mCategoryButtonList.clear();
		if (mBusinessDetailBaseResult == null || mBusinessDetailBaseResult.getFieldTypes() == null) {
			return;
		}
		// A missing or "0" category id selects the first field type, and in that case
		// getFieldTypes must not be empty. When the chosen id matches no entry,
		// mCategorySelectedIndex keeps its previous value and the highlight below falls on that
		// button.
		if(mCategoryId == null || "0".equals(mCategoryId)){
			mCategorySelectedFieldTypeId = Integer.valueOf(mBusinessDetailBaseResult.getFieldTypes().get(0));
		}else{
			mCategorySelectedFieldTypeId = Integer.valueOf(mCategoryId);
		}

		for(int i = 0; i < mBusinessDetailBaseResult.getFieldTypes().size();i++){
			final CircleView categoryBtn = createViewForCategoryList();
			categoryBtn.setText(getCategoryName(Integer.valueOf(mBusinessDetailBaseResult.getFieldTypes().get(i))));
			categoryBtn.setFieldId(Integer.valueOf(mBusinessDetailBaseResult.getFieldTypes().get(i)));
			// Field types arrive as strings, so each one is parsed before it is compared with the
			// selected id.
			if(Integer.valueOf(mBusinessDetailBaseResult.getFieldTypes().get(i)) == mCategorySelectedFieldTypeId){
				mCategorySelectedIndex = i;
				categoryBtn.setSelected(true);
			}else{
				categoryBtn.setSelected(false);
			}

			mCategoryButtonList.add(categoryBtn);
			mCategoryLayout.addView(categoryBtn);
			categoryBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The clicked view is found by scanning the list. Only the matching button
					// starts a new detail request, and every other button is reset to unselected
					// with black text.
					for(int i = 0; i < mCategoryButtonList.size();i++ ){
						if(mCategoryButtonList.get(i).equals(v)){
							mCategorySelectedFieldTypeId = mCategoryButtonList.get(i).getFieldId();
							mCategorySelectedIndex = i;
							mCategoryButtonList.get(i).setSelected(true);
							mCategoryButtonList.get(i).setTextColor(getResources().getColor(android.R.color.white));
							mGetBusinessInfoTask = new GetBusinessInfoTask();
							mGetBusinessInfoTask.setListener(listener);
							mGetBusinessInfoTask.execute();
						}else{
							mCategoryButtonList.get(i).setSelected(false);
							mCategoryButtonList.get(i).setTextColor(getResources().getColor(android.R.color.black));
						}
					}

				}
			});
		}
		// Applies the white-text selected style that the loop above does not set, using
		// mCategorySelectedIndex.
		mCategoryButtonList.get(mCategorySelectedIndex).setSelected(true);
		mCategoryButtonList.get(mCategorySelectedIndex).setTextColor(getResources().getColor(android.R.color.white));
	}

	/**
	 * Ids 1, 2, 3, 5 and 6 each map to their own sport label. Any other id, including 4, falls
	 * back to the same label as id 3.
	 */
	private String getCategoryName(int index){
		String name;
		switch (index) {
			case 1:
				name = "篮球";
				break;
			case 2:
				name = "乒乓球";
				break;
			case 3:
				name = "羽毛球";
				break;
			case 5:
				name = "网球";
				break;
			case 6:
				name = "足球";
				break;
			default:
				name = "羽毛球";
		}
		return name;
	}

	/**
	 * Each category button is a square of btn_height_huge on each side, with a 20-pixel gap on the
	 * right and 10 pixels above and below.
	 */
	private CircleView createViewForCategoryList(){
		CircleView categoryBtn = (CircleView)LayoutInflater.from(this).inflate(R.layout.business_category_item, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.btn_height_huge), getResources().getDimensionPixelSize(R.dimen.btn_height_huge));
		layoutParams.setMargins(0,10,20,10);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		categoryBtn.setLayoutParams(layoutParams);
		return categoryBtn;
	}

	/**
	 * Keeps the selection a run of consecutive slots in one field column, where X_ is the field
	 * index and Y_ the slot index. It expects priceViewList to be sorted by Y_. It returns false
	 * when the click cannot extend the run, and the caller then restarts the selection with that
	 * cell alone.
	 */
	private boolean checkClickCorrect(PriceTextView view){
		boolean flag = true;
		// Clicking a selected cell deselects it. If it is not the first cell, every later cell
		// (higher Y_) is dropped too, so with 3,4,5 selected, clicking 4 leaves just 3.
		if(priceViewList.contains(view)){
			setPriceNotChecked(view);
			int unselectedY = view.getY_();
			if(view != priceViewList.get(0)){
				ArrayList<PriceTextView> removeList = new ArrayList<PriceTextView>();
				for(PriceTextView textView : priceViewList){
					if(textView.getY_() > unselectedY ){
						removeList.add(textView);
						setPriceNotChecked(textView);
					}
				}
				if(removeList.size() >0){
					priceViewList.removeAll(removeList);
				}
			}
			// When the clicked cell was the first in the run, only that cell is removed, and the
			// rest still form a run.
			priceViewList.remove(view);

		}else{
			if(priceViewList.size() ==0){
				priceViewList.add(view);
				setPriceChecked(view);
			}else if(priceViewList.size() == 1){
				PriceTextView firstView = priceViewList.get(0);
				if( firstView.getX_() != view.getX_()){
					flag = false;
				}else{
					if((view.getY_() == firstView.getY_() + 1) || (view.getY_() == firstView.getY_()-1)){
						priceViewList.add(view);
						setPriceChecked(view);
					}else{
						flag = false;
					}
				}
			}else{
				// With two or more cells selected, the new cell must extend either end of the run,
				// at first Y_ - 1 or last Y_ + 1.
				PriceTextView firstView = priceViewList.get(0);
				PriceTextView lastView = priceViewList.get(priceViewList.size()-1);
				if(firstView.getX_() != view.getX_()){
					flag =false;
				}else{
					if((view.getY_() == firstView.getY_()-1) || (view.getY_() == lastView.getY_()+1) ){
						priceViewList.add(view);
						setPriceChecked(view);
					}else{
						flag = false;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Marks a cell chosen and applies the orange selected background with white text.
	 */
	private void setPriceChecked(PriceTextView priceView){
		priceView.setSelected(true);
		priceView.setChoosed(true);
		priceView.setBackgroundColor(getResources().getColor(R.color.orange_btn));
		priceView.setTextColor(getResources().getColor(R.color.white));

	}

	/**
	 * Restores the green unselected background. It does not reset the choosed flag that
	 * setPriceChecked set.
	 */
	private void setPriceNotChecked(PriceTextView priceView){
		priceView.setSelected(false);
		priceView.setBackgroundResource(R.drawable.btn_green_select_place_corner);
		priceView.setTextColor(getResources().getColor(R.color.black));

	}

	/**
	 * Builds the grid column by column: one vertical layout per field and one cell per price slot.
	 * Cells carry their coordinates and PriceInfo for the click handler. Clearing priceViewList
	 * here drops any selection from the previous date or category.
	 */
	private void initDataView(){
		mReserveDataLayout.removeAllViews();
		mReserveDataViewList.clear();
		priceViewList.clear();
		mOrderInfo.setText("");

		if(mBusinessDetailResult ==null || mBusinessDetailResult.getFieldInfo() == null){
			return ;
		}
		Fields = mBusinessDetailResult.getFieldInfo().getFields();
		if(Fields == null)
			return ;
		for(int i = 0; i < Fields.size(); i++){
			LinearLayout layoutRow = createLinearLayoutForReserveList();
			// A null field or a null price list stops the build, so only the columns before it
			// appear.
			if(Fields.get(i) == null || Fields.get(i).getPriceInfo() ==null){
				return ;
			}
			for (int j = 0; j < Fields.get(i).getPriceInfo().size(); j++) {
				PriceInfo priceInfo = Fields.get(i).getPriceInfo().get(j);
				priceTextView = createTextViewForReserveList();
				priceTextView.setText(priceInfo.getPrice());
				// Status "0" makes a cell enabled and clickable. Any other status greys it out and
				// disables it. The first and last columns get their own border backgrounds.
				if("0".equals(priceInfo.getStatus())){
					if(i == 0){
						priceTextView.setBackgroundResource(R.drawable.bg_data_price_border_right_bottom);
					}else if(i == Fields.size()-1){
						priceTextView.setBackgroundResource(R.drawable.bg_border_bottom);
					}
					priceTextView.setEnabled(true);
				}else{
					priceTextView.setBackgroundResource(R.drawable.btn_gray_select_place_corner);
					priceTextView.setEnabled(false);
				}
				// X_ is the field (column) index and Y_ the slot (row) index. checkClickCorrect
				// and the comparators rely on these values.
				priceTextView.setX_(i);
				priceTextView.setY_(j);
				priceTextView.setChoosed(false);
				priceTextView.setPriceInfo(priceInfo);
				layoutRow.addView(priceTextView);
				priceTextView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						PriceTextView priceTextView = (PriceTextView) v;

						// Sorts by row first, because checkClickCorrect reads the first and last
						// entries as the ends of the run.
						Collections.sort(priceViewList, comparatorPriceY);
						boolean flag = checkClickCorrect(priceTextView);
						// On an invalid click every selected cell is cleared and the clicked cell
						// becomes the only selection.
						if(!flag){
							for(PriceTextView priceView : priceViewList){
								setPriceNotChecked(priceView);
							}
							priceViewList.clear();
							setPriceChecked(priceTextView);
							priceViewList.add(priceTextView);
						}
						if(priceViewList.size() >0){
							// list is the same object as priceViewList, so the sorts below reorder
							// the selection itself. The next click sorts it by Y_ again.
							ArrayList<PriceTextView> list = priceViewList;
							Collections.sort(list, comparatorPriceX);
							// All selected cells share one column, so the first cell's X_ gives
							// the field whose id is shown.
							int fieldId = Integer.valueOf(mBusinessDetailResult.getFieldInfo().getFields().get(list.get(0).getX_()).getId());
							Collections.sort(list,comparatorStartHour);
							String startHour = list.get(0).getPriceInfo().getStartHour();
							// The end time is one hour after the last slot's start hour. Slots
							// starting at 9 and 10 priced 20 and 30 show 9:00 - 11:00 with a total
							// of 50.
							String endHour = String.valueOf((Integer.valueOf(list.get(list.size()-1).getPriceInfo().getStartHour()) + 1));
							int priceTotal = 0;
							for(int i=0;i<list.size();i++){
								PriceTextView ptv = list.get(i);
								priceTotal += Integer.valueOf(ptv.getPriceInfo().getPrice());
							}
							String priceTotalShow = String.valueOf(priceTotal);
							String dateText = new StringBuilder().append(mDate).append("  ").toString();
							String fieldText = new StringBuilder().append(fieldId).append("号场地").append("  ").toString();
							String timeText = new StringBuilder().append(startHour).append(":00 - ").append(endHour).append(":00").append("  ").toString();
							String priceText  = "总计: " + priceTotalShow + "元";
							mOrderInfo.setText(dateText + fieldText  + timeText  + priceText);
						}else{
							mOrderInfo.setText("");
						}
					}
				});

			}
			mReserveDataViewList.add(layoutRow);
			mReserveDataLayout.addView(layoutRow);
		}
	}

	/**
	 * Orders cells by slot index. checkClickCorrect needs this order to treat the first and last
	 * entries as the ends of the run.
	 */
	private Comparator<PriceTextView> comparatorPriceY = new Comparator<PriceTextView>(){

		@Override
		public int compare(PriceTextView ptv1, PriceTextView ptv2) {
			return ptv1.getY_()-ptv2.getY_();
		}

	};

	/**
	 * Orders cells by field index. The callers read only the first element afterwards.
	 */
	private Comparator<PriceTextView> comparatorPriceX = new Comparator<PriceTextView>(){

		@Override
		public int compare(PriceTextView ptv1, PriceTextView ptv2) {
			return ptv1.getX_()-ptv2.getX_();
		}

	};

	/**
	 * Orders cells by numeric start hour, so "9" comes before "10" even though string order would
	 * put it after.
	 */
	private Comparator<PriceTextView> comparatorStartHour = new Comparator<PriceTextView>(){

		@Override
		public int compare(PriceTextView ptv1, PriceTextView ptv2) {
			return Integer.valueOf(ptv1.getPriceInfo().getStartHour()).intValue() - Integer.valueOf(ptv2.getPriceInfo().getStartHour()).intValue();
		}
	};

	/**
	 * Makes only the cell directly below the given one in the same column clickable and every
	 * other grid cell unclickable. It walks mReserveDataViewList and Fields by the same indices,
	 * so the two must come from the same build.
	 */
	protected void checkViewSelectedRule(View v){
		PriceTextView priceTextView2 = (PriceTextView) v;
		for(int i = 0; i < Fields.size(); i++){
			LinearLayout layoutRow = mReserveDataViewList.get(i);
			for (int j = 0; j < Fields.get(i).getPriceInfo().size(); j++) {
				priceTextView =(PriceTextView) layoutRow.getChildAt(j);
				if((priceTextView2.getX_() == priceTextView.getX_()) && (priceTextView.getY_() == priceTextView2.getY_() + 1)){
					priceTextView.setClickable(true);
				}else{
					priceTextView.setClickable(false);
				}
			}
		}
	}

	/**
	 * Column container for one field: vertical, with content width and full height.
	 */
	private LinearLayout createLinearLayoutForReserveList(){
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(layoutParams);
		return linearLayout;
	}

	/**
	 * Grid cells use the same width and height dimens as the field header cells, which keeps the
	 * columns aligned.
	 */
	private PriceTextView createTextViewForReserveList(){
		PriceTextView textView =  (PriceTextView)LayoutInflater.from(this).inflate(R.layout.business_order_item, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.business_detail_order_width), 
				getResources().getDimensionPixelSize(R.dimen.business_detail_order_height));
		textView.setLayoutParams(layoutParams);
		return textView;
	}

	/**
	 * Builds one header label per field, in the same order as the grid columns. Every label except
	 * the last has a right border.
	 */
	private void initPlaceView(){
		mVenueFiledLayout.removeAllViews();
		mFieldCountViewList.clear();

		if(mBusinessDetailResult ==null || mBusinessDetailResult.getFieldInfo() == null
				|| mBusinessDetailResult.getFieldInfo().getFields() == null){
			return ;
		}
		for(int i=0;i<mBusinessDetailResult.getFieldInfo().getFields().size();i++){
			TextView textView =(TextView) LayoutInflater.from(this).inflate(R.layout.business_order_place_item, null);
			if(i != mBusinessDetailResult.getFieldInfo().getFields().size()-1){
				textView.setBackgroundResource(R.drawable.bg_border_right_bottom);
			}else{
				textView.setBackgroundResource(R.drawable.bg_border_bottom_1dip);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(R.dimen.business_detail_order_width), 
					getResources().getDimensionPixelSize(R.dimen.business_detail_order_height));
			textView.setLayoutParams(layoutParams);
			textView.setText(mBusinessDetailResult.getFieldInfo().getFields().get(i).getName());
			textView.setTextColor(getResources().getColor(R.color.black));
			mVenueFiledLayout.addView(textView);
			OrderTextViewCount orderTextViewCount = new OrderTextViewCount();
			orderTextViewCount.setView(textView);
			orderTextViewCount.setCount(0);
			mFieldCountViewList.add(orderTextViewCount);
		}
	}

	/**
	 * Row labels come from the first field's slots only. They line up with the other columns only
	 * when every field lists the same slots in the same order.
	 */
	private void initTimeView(){
		mLeftTimeLayout.removeAllViews();
		mTimeCountViewList.clear();
		if(mBusinessDetailResult ==null || mBusinessDetailResult.getFieldInfo() == null
				|| mBusinessDetailResult.getFieldInfo().getFields() == null || mBusinessDetailResult.getFieldInfo().getFields().get(0) == null
				|| mBusinessDetailResult.getFieldInfo().getFields().get(0).getPriceInfo() == null){
			return;
		}
		for(int i=0;i<mBusinessDetailResult.getFieldInfo().getFields().get(0).getPriceInfo().size();i++){
			LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.business_order_time_item, null);
			TextView textView = (TextView) linearLayout.findViewById(R.id.tv_duration);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(R.dimen.business_detail_time_width), 
					getResources().getDimensionPixelSize(R.dimen.business_detail_order_height));
			textView.setLayoutParams(layoutParams);
			String startHour = mBusinessDetailResult.getFieldInfo().getFields().get(0).getPriceInfo().get(i).getStartHour();
			// Start hours arrive as plain hour numbers, so ":00" turns "9" into "9:00".
			startHour += ":00";
			textView.setText(startHour);
			mLeftTimeLayout.addView(linearLayout);

			OrderTextViewCount orderTextViewCount = new OrderTextViewCount();
			orderTextViewCount.setView(textView);
			orderTextViewCount.setCount(0);
			mTimeCountViewList.add(orderTextViewCount);
		}
	}

	/**
	 * Builds one button per available date, each showing the weekday and the month/day. The raw
	 * date string is stored as the date view's tag, and a click reads it back into mDate.
	 */
	private void initDayOfWeek() {
		mDayOfWeekLayout.removeAllViews();
		mDayOfWeekHolderViewList.clear();
		mDateViewList.clear();
		mWeekViewList.clear();
		if(mBusinessDetailBaseResult ==null || mBusinessDetailBaseResult.getDateAvailable() ==null){
			return;
		}
		List<String> dateList = mBusinessDetailBaseResult.getDateAvailable();
		for (int i = 0; i < dateList.size(); i++) {
			LinearLayout dayLayout = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.order_detail_item, null);
			TextView dataView = (TextView) dayLayout.findViewById(R.id.tv_date);
			final TextView weekView = (TextView) dayLayout.findViewById(R.id.tv_week);
			dayLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mOrderInfo.setText("");
					// Every date button turns grey except the clicked one. The clicked button's
					// tag becomes mDate, and the grid reloads for that date with the current sport
					// type.
					for(int i=0;i<mDayOfWeekHolderViewList.size();i++){
						mPbLoad.setVisibility(View.VISIBLE);
						llBusinessDetail.setEnabled(false);
						if(mDayOfWeekHolderViewList.get(i).equals(v)){
							mDayOfWeekHolderViewList.get(i).setBackgroundResource(R.drawable.selector_order_title_green_bg);
							LinearLayout layout = mDayOfWeekHolderViewList.get(i);
							mDate = (String)mDateViewList.get(i).getTag();
							mGetBusinessInfoTask = new GetBusinessInfoTask();
							mGetBusinessInfoTask.setListener(listener);
							mGetBusinessInfoTask.execute();
						}else{
							mDayOfWeekHolderViewList.get(i).setBackgroundResource(R.drawable.selector_order_title_gray_bg);
						}
					}
				}
			});
			weekView.setText(getDayOfWeek(dateList.get(i)));
			dataView.setText(getMonthAndDay(dateList.get(i)));
			dataView.setTag(dateList.get(i));
			dayLayout.setBackgroundResource(R.drawable.selector_order_title_gray_bg);
			mDayOfWeekHolderViewList.add(dayLayout);
			mDateViewList.add(dataView);
			mWeekViewList.add(weekView);
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParam.rightMargin = (int)(2*mDensity);
			dayLayout.setLayoutParams(layoutParam);
			mDayOfWeekLayout.addView(dayLayout);
		}
		// The first date button starts highlighted.
		mDayOfWeekHolderViewList.get(0).setBackgroundResource(R.drawable.selector_order_title_green_bg);
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
	 * weekday names from 0 to 6. An unparsable string falls back to the first name.
	 */
	private String getDayOfWeek(String dates){
		String[] weekDaysName = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
		String[] ss = {"0","1","2","3","4","5","6"};
		SimpleDateFormat myFormatter = new java.text.SimpleDateFormat("yyyy/MM/dd");
		String result;
		try {
			Date date = myFormatter.parse(dates);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int intWeek = (cal.get(Calendar.DAY_OF_WEEK)) - 1;
			result = weekDaysName[intWeek];
		} catch (ParseException e) {
			e.printStackTrace();
			result = weekDaysName[0];
		}
		return result;
	}

	private String getMonthAndDay(String dates){
		SimpleDateFormat myFormatter = new java.text.SimpleDateFormat("yyyy/MM/dd");
		String result;
		try {
			Date date = myFormatter.parse(dates);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Calendar.MONTH is zero-based, so 1 is added. A string whose month part is 06 and day
			// part is 01 gives 6月1日. Parse failures return a fixed fallback string.
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			result = new StringBuilder().append(month).append("月").append(day).append("日").toString();
		} catch (ParseException e) {
			e.printStackTrace();
			result = "2015/6/1";
		}
		return result;
	}

	/**
	 * Parses a yyyy/MM/dd string and returns Date.toString() of it. Parse failures return a fixed
	 * fallback string.
	 */
	private String getBusinessDateInfo(String dates){
		SimpleDateFormat myFormatter = new java.text.SimpleDateFormat("yyyy/MM/dd");
		String result;
		try {
			Date date = myFormatter.parse(dates);
			result = date.toString();
		} catch (ParseException e) {
			e.printStackTrace();
			result = "2015/6/1";
		}
		return result;
	}

	//获取场馆基本信息
	private class GetBusinessBaseInfoTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams[] params) {
			MyssxfApi api = new MyssxfApi(BusinessDetailActivity.this);
			// Stores the result in the activity field, which baseInfoListener reads when the task
			// finishes. The task reports OK whatever the call returns.
			mBusinessDetailBaseResult = api.getBaseBusinessInfo(String.valueOf(mBusinessId));
			return TaskResult.OK;
		}   
	}
	/**
	 * Fetches the slot grid for the current business, mDate and mCategorySelectedFieldTypeId. The
	 * values are read when the task runs, so they must be set before execute.
	 */
	private class GetBusinessInfoTask extends GenericTask {
		@Override
		protected TaskResult _doInBackground(TaskParams[] params) {
			MyssxfApi api = new MyssxfApi(BusinessDetailActivity.this);
			mBusinessDetailResult = api.getBusinessInfo(String.valueOf(mBusinessId), mDate, mCategorySelectedFieldTypeId);
			return TaskResult.OK;
		}
	}

	/**
	 * Dispatches clicks for the venue picture, the address, the phone number and submit. The
	 * address and phone cases cover views in both layouts.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.img_pic:
				// Opens the photo viewer with every picture URL under the "url" extra. Nothing
				// opens when the picture list is null.
				List<ImageBean> list = mBusinessDetailBaseResult.getPics();
				ArrayList<String> urlList = new ArrayList<String>();
				if(list != null){
					for(ImageBean imageBean : list){
						urlList.add(imageBean.getImageUrl());
					}
					Intent intent = new Intent(this,PhotoViewActivity.class);
					intent.putStringArrayListExtra("url", urlList);
					startActivity(intent);
				}
				break;
			case R.id.llVenueLocation:
			case R.id.venue_address:
				// The coordinates come from the launching intent as strings and are parsed to
				// doubles for the map screen.
				Intent intent = new Intent(this, MapViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putDouble("longitude", Double.valueOf(mLongitude));
				bundle.putDouble("latitude", Double.valueOf(mLatitude));
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.llVenuePhone:
			case R.id.venue_telephony:
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ mBusinessDetailBaseResult.getTel())));
				break;
			case R.id.tv_count:
				// Submitting requires stored login info, then a non-empty selection, then a user
				// in StaticData.
				UserBean userBean1 = DBUtil.getLoginInfo(this);
				if(userBean1 == null){
					Intent intent1 = new Intent(this,
							LoginActivity.class);
					this.startActivityForResult(intent1,
							USER_LOGIN);
					return ;
				}
				if(priceViewList.size() == 0){
					Toast.makeText(this, "没有选中任何场次",
							Toast.LENGTH_SHORT).show();
					return ;
				}
				if(StaticData.userBean == null){
					Intent intent1 = new Intent(BusinessDetailActivity.this,LoginActivity.class);
					startActivity(intent1);
				}else if(StaticData.userBean.getLoginType() == 0 || StaticData.userBean.getPhoneIn()){
					OrderSubmitTask submitOrderTask = new OrderSubmitTask();
					submitOrderTask.setListener(submitOrderListner);
					submitOrderTask.execute();
				}else {
					Intent intent2 = new Intent(BusinessDetailActivity.this,BindTelActivity.class);
					startActivity(intent2);
				}
				break;
		}
	}

	/**
	 * Handles the submit result. A missing response or order id clears the grid highlights and
	 * shows an error; otherwise the payment screen opens with the order details.
	 */
	private TaskListener submitOrderListner = new TaskListener() {

		@Override
		public String getName() {
			return getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {

		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if(task instanceof  OrderSubmitTask && result == TaskResult.OK){
				if(response == null || response.getOrderId() == null){
					for(int i = 0; i < priceViewList.size();i++){
						PriceTextView tv = priceViewList.get(i);
						setPriceNotChecked(tv);
					}
					// Status "139" gets its own message, which points the user to finish an unpaid
					// booking. Every other failure gets a generic network error.
					if(response != null && "139".equals(response.getStatus())){
						Toast.makeText(BusinessDetailActivity.this, "请先到“我的订场”完成未支付订单", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(BusinessDetailActivity.this, "网络问题，提交失败", Toast.LENGTH_SHORT).show();
					}
				}else{
					Intent intent = new Intent(BusinessDetailActivity.this,PayOrderActivity.class);
					intent.putExtra("order_id", response.getOrderId());
					intent.putExtra("order_addr", response.getAddress());
					intent.putExtra("order_startTime", response.getStartTime());
					intent.putExtra("order_endTime", response.getEndTime());
					intent.putExtra("order_price", response.getPrice());
					intent.putExtra("order_venueName", response.getVenueName());
					// The payment screen receives the moment it was opened, as a millisecond
					// string.
					intent.putExtra("order_start_time", String.valueOf(System.currentTimeMillis()));
					startActivity(intent);
				}
				// The selection is emptied whether or not the submit succeeded. On success the
				// highlights stay until the grid is rebuilt.
				priceViewList.clear();
			}
		}

		@Override
		public void onCancelled(GenericTask task) {
		}

	};

	/**
	 * Builds the order body in its constructor on the calling thread, so the task captures the
	 * selection as it was when the task was created.
	 */
	private class OrderSubmitTask extends GenericTask{
		private OrderPostObject opo = new OrderPostObject();
		private OrderSubmitTask(){
			initOrderPostParams();
		}
		private void initOrderPostParams(){
			// resId keeps priceViewList's current order, which the cell handler last sorted by
			// start hour. A cell without PriceInfo leaves a 0 in its slot.
			int[] resId = new int[priceViewList.size()];
			int VenueId = mBusinessId;
			if(priceViewList.size() == 0){
				Toast.makeText(BusinessDetailActivity.this, "没有选中任何场次",
						Toast.LENGTH_SHORT).show();
				return ;
			}
			for(int i=0;i<priceViewList.size();i++){
				PriceTextView ptv = priceViewList.get(i);
				if(ptv.getPriceInfo() != null){
					resId[i] = Integer.valueOf(ptv.getPriceInfo().getResId());
				}
			}
			ArrayList<PriceTextView> list = priceViewList;
			// All cells in a valid selection share one column, so the first cell's X_ after
			// sorting gives the field id.
			Collections.sort(list, comparatorPriceX);
			int fieldId = Integer.valueOf(mBusinessDetailResult.getFieldInfo().getFields().get(list.get(0).getX_()).getId());
			opo.FieldId = fieldId;
			opo.ResId = resId;
			opo.HallId = VenueId;
		}
		@Override
		protected TaskResult _doInBackground(TaskParams[] params) {
			MyssxfApi api = new MyssxfApi(BusinessDetailActivity.this);
			// mBusinessId is passed both as the first argument and as HallId, which
			// initOrderPostParams copies from the same field.
			response = api.submitOrder(mBusinessId,
					Integer.valueOf(StaticData.userBean.getUserid()), opo.HallId, opo.FieldId, opo.ResId,StaticData.userBean.getAccessToken());
			return TaskResult.OK;
		}

	}
	/**
	 * Local favorite state. The title-bar click flips it and baseInfoListener resets it from the
	 * server.
	 */
	private boolean isFavorAdded;
	private TaskListener collectionListener = new TaskListener() {
		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {

		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// Switches the title icon to the favorited drawable once the add task reports OK.
			if(task instanceof addCollectionVenueTask && result == TaskResult.OK){
				titlebar.tv_main_title_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_ratingbar_small_press, 0);
			}
		}

		@Override
		public void onCancelled(GenericTask task) {
		}

	};

	private TaskListener cancelCollectionListener = new TaskListener() {
		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {

		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// Switches the title icon back to the normal drawable once the cancel task reports OK.
			if(task instanceof cancelCollectionVenueTask && result == TaskResult.OK){
				titlebar.tv_main_title_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_ratingbar_small_normal, 0);
			}
		}

		@Override
		public void onCancelled(GenericTask task) {
		}

	};

	boolean shoucangResult;
	String order_type = "";
	int page = 1 ;
	boolean shareReuslt = false;
	String  token = "";
	/**
	 * Set from stored login info in loadData.
	 */
	String user_id = "";
	private class addCollectionVenueTask extends GenericTask{

		@Override
		protected TaskResult _doInBackground(TaskParams[] params) {
			MyssxfApi api = new MyssxfApi(BusinessDetailActivity.this);
			// Adds this venue to the user's favorites. The task reports OK whatever the call
			// returns.
			api.collectionVenue(Integer.valueOf(StaticData.userBean.getUserid()), StaticData.userBean.getAccessToken(),String.valueOf(mBusinessId));
			return TaskResult.OK;
		}

	}

	private class cancelCollectionVenueTask extends GenericTask{

		@Override
		protected TaskResult _doInBackground(TaskParams[] params) {
			MyssxfApi api = new MyssxfApi(BusinessDetailActivity.this);
			// Removes this venue from the user's favorites. The task reports OK whatever the call
			// returns.
			api.cancelCollection(mBusinessId, Integer.valueOf(StaticData.userBean.getUserid()), StaticData.userBean.getAccessToken());
			return TaskResult.OK;
		}

	}

}
