/*
 * Shows a grid of categories and a sliding-up panel with a pull-to-refresh list of venues,
 * switched between a sale tab and a free tab. loadList picks the city, shows cached data from
 * ACache at once, and starts background GenericTasks. Each task writes its response into a field
 * of the fragment. The shared mTaskListener then reads that field in onPostExecute, merges the
 * page into the tab's list, updates the adapter and writes the list back to the cache. Paging uses
 * one counter per tab: page 1 replaces a list and later pages append to it. setActivity must be
 * called before the fragment resumes, because mMainActivity is used without a null check.
 */
package com.valdarel.sportsbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valdarel.sportsbar.adapter.CategoriesGridAdapter;
import com.valdarel.sportsbar.adapter.SalesBusinessListAdapter;
import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.data.BusinessBean;
import com.valdarel.sportsbar.data.BusinessResultBean;
import com.valdarel.sportsbar.data.CategoriesBean;
import com.valdarel.sportsbar.data.CitiesBean;
import com.valdarel.sportsbar.data.GetIndexResponse;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.ACache;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.view.SameModeTab;
import com.valdarel.sportsbar.view.SameModeTab.TabChangedListener;
import com.valdarel.sportsbar.widget.SlidingUpPanelLayout;
import com.valdarel.sportsbar.widget.SlidingUpPanelLayout.PanelSlideListener;
import com.valdarel.sportsbar.widget.SlidingUpPanelLayout.PanelState;
import com.valdarel.sportsbar.widget.Titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the refresh button and as the list's last-item listener, which
 * drives paging.
 */
public class NavFragment extends Fragment implements OnClickListener, OnLastItemVisibleListener {

	private static final String TAG = "NavFragment";

	private Context mContext;
	/**
	 * Holds three keys, "mGetIndexResponse", "mSaleBusinessResultBean" and
	 * "mFreeBusinessResultBean". loadList reads them and onPostExecute writes them.
	 */
	private ACache mCache;

	/**
	 * Set only through setActivity. onResume, both search handlers and initCategories dereference
	 * it.
	 */
	private MainActivity mMainActivity;

	private EditText mEditSearch;

	private String mUserId;

	private ProgressBar mDownloadingBar;

	private ImageView mRefreshImg;
	private RelativeLayout mReflashLayout;

	private LayoutInflater mLayoutInflater;

	private GridView mCategoryGridView;
	private CitiesBean mCityBean;
	private List<CategoriesBean> mCategories = new ArrayList<CategoriesBean>();
	/**
	 * The default city id, replaced in loadList by the stored city's id. It is sent with every
	 * request.
	 */
	private String mCity = "340100";

	/**
	 * Written by GetIndexTask in the background and read by onPostExecute once that task
	 * completes.
	 */
	private GetIndexResponse mGetIndexResponse;

	private PullToRefreshListView mHotVenueListView;
	private SalesBusinessListAdapter mMainHotAdapter;
	/**
	 * The adapter is pointed at this list or at mFreeBusinessList depending on the tab. Each list
	 * holds every page loaded so far.
	 */
	List<BusinessBean> mSaleBusinessList = new ArrayList<BusinessBean>();
	List<BusinessBean> mFreeBusinessList = new ArrayList<BusinessBean>();
	/**
	 * Holds the latest response page. After a successful page its businesses are replaced by the
	 * whole accumulated list, so the cached copy holds all pages.
	 */
	private BusinessResultBean mSaleBusinessResultBean;
	private BusinessResultBean mFreeBusinessResultBean;
	/**
	 * Each page counter starts at 1. It is reset to 1 on pull, refresh click, tab change and (for
	 * sale) panel expansion, and raised by onLastItemVisible.
	 */
	private int mSaleCurPage = 1;
	private int mFreeCurPage = 1;

	private View mDownloadFailFootView; // http数据下拉到无数据时的提示
	private boolean mOnSalePrompt = true; // 促销营业厅或免费营业厅推荐供用户选择
	private boolean isWaitData = false; // 当页面滑动停止，
										// 不再接受滚动时，判断是否还有数据，isWaitData=true;如果有准备数据，isWaitData=false;
	private boolean mSldingExpanded = true; // 滑动是否已经展开
	private SlidingUpPanelLayout mSlidingUpLayout;
	private ImageView ivSlideHandle; // 滑动提示箭头

	private GetIndexTask mGetIndexTask;
	private GetPromptSaleVenuesTask mGetSaleTask;
	private GetPromptFreeVenuesTask mGetFreeTask;
	private SameModeTab promp_tab;

	/**
	 * Listing types passed to getOnSaleBusinessesList.
	 */
	private static final String SALE_VENUE = "bargain";
	private static final String FREE_VENUE = "free";
	/**
	 * One listener is shared by all three task kinds. onPostExecute branches on the task's class.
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
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (task instanceof GetIndexTask) {
				if (result == TaskResult.OK) {
					mRefreshImg.clearAnimation();
					// Only a non-null response with status "0" replaces the categories and is
					// cached. Any other response leaves the current grid in place.
					if ((mGetIndexResponse != null) && (mGetIndexResponse.getStatus().equals("0")) && (!mGetIndexResponse.getStatus().equals("exception"))) {
						mReflashLayout.setVisibility(View.GONE);
						mCategories.clear();
						mCategories.addAll(mGetIndexResponse.getCategories());
						mCache.put("mGetIndexResponse", mGetIndexResponse);
						initCategories();
					}
				} else {
					mReflashLayout.setVisibility(View.VISIBLE);
				}

			} else if (task instanceof GetPromptSaleVenuesTask) {
				// Called before any check, so the pull indicator stops whatever the outcome.
				mHotVenueListView.onRefreshComplete();
				if (result == TaskResult.OK) {
					if (mSaleBusinessResultBean.getStatus().equals("0")) {
						if ((mSaleBusinessResultBean.getBusinesses() != null) && (mSaleBusinessResultBean.getBusinesses().size() > 0)) {
							// The page is appended only while the sale tab is selected. Otherwise
							// the page is dropped, and the list as it stood is what gets cached
							// below.
							if (mOnSalePrompt) {
								// 更新
								if (mSaleCurPage == 1) {
									// A page-1 response replaces the list. For example, with three
									// pages of 10 loaded, a pull leaves 10 items.
									mSaleBusinessList.clear();
								}
								mSaleBusinessList.addAll(mSaleBusinessResultBean.getBusinesses());

								mHotVenueListView.setVisibility(View.VISIBLE);
								mReflashLayout.setVisibility(View.GONE);
								// The footer is removed before it may be re-added, so it is never
								// attached twice.
								mHotVenueListView.getRefreshableView().removeFooterView(mDownloadFailFootView);
								mMainHotAdapter.setBusinessList(mSaleBusinessList);
								mMainHotAdapter.notifyDataSetChanged();
								if (mSaleBusinessList.size() < 1) {
									mHotVenueListView.getRefreshableView().addFooterView(mDownloadFailFootView);
								}
							}
							// 更新本地
							mSaleBusinessResultBean.setBusinesses(mSaleBusinessList);
							mCache.put("mSaleBusinessResultBean", mSaleBusinessResultBean);
							// Clearing the flag lets the next onLastItemVisible request the
							// following page.
							isWaitData = false;
						} else {
							// On the sale tab, an empty first page hides the list. An empty later page only tells
							// the user there is nothing more.
							if (mSaleCurPage == 1 && mOnSalePrompt) {
								mHotVenueListView.setVisibility(View.GONE);
							} else if (mOnSalePrompt) {
								Toast.makeText(mContext, "没有了", Toast.LENGTH_SHORT).show();
							}

							isWaitData = false;
						}
					} else {
						// A status other than "0" hides the list on page 1 and only shows a toast
						// on later pages, and only while the sale tab is shown.
						if (mOnSalePrompt) {
							if (mSaleCurPage == 1) {
								mHotVenueListView.setVisibility(View.GONE);
							} else {
								Toast.makeText(mContext, "没有数据了", Toast.LENGTH_SHORT).show();
							}
						}
						isWaitData = false;
					}
				} else

				{
					// A failed task is treated the same way as a non-"0" status.
					if (mOnSalePrompt) {
						if (mSaleCurPage == 1) {
							mHotVenueListView.setVisibility(View.GONE);
						} else {
							Toast.makeText(mContext, "没有数据了", Toast.LENGTH_SHORT).show();
						}
					}
					isWaitData = false;
				}

			} else if (task instanceof GetPromptFreeVenuesTask) {
				// The free tab's pages join its list and cache as the sale pages join theirs.
				mHotVenueListView.onRefreshComplete();
				// Cleared on every free result, success or not, so paging can continue.
				isWaitData = false;
				// page is null when the response is missing, its status is not "0", or it has no
				// businesses.
				List<BusinessBean> page = (mFreeBusinessResultBean != null && "0".equals(mFreeBusinessResultBean.getStatus())) ? mFreeBusinessResultBean.getBusinesses() : null;
				if (page != null && page.size() > 0) {
					if (mFreeCurPage == 1) {
						mFreeBusinessList.clear();
					}
					mFreeBusinessList.addAll(page);
					// As on the sale side, the cache receives the full accumulated list rather
					// than just this page.
					mFreeBusinessResultBean.setBusinesses(mFreeBusinessList);
					mCache.put("mFreeBusinessResultBean", mFreeBusinessResultBean);
					// The tab listener already points the adapter at mFreeBusinessList, so a
					// notify is enough to redraw.
					if (!mOnSalePrompt) {
						mHotVenueListView.setVisibility(View.VISIBLE);
						mMainHotAdapter.notifyDataSetChanged();
					}
				} else if (!mOnSalePrompt && mFreeCurPage > 1) {
					Toast.makeText(mContext, "没有了", Toast.LENGTH_SHORT).show();
				}
			}
			// Hidden after every task completion, whichever task it was.
			mDownloadingBar.setVisibility(View.GONE);
		}

		@Override
		public void onCancelled(GenericTask task) {

		}
	};

	public void setActivity(MainActivity activity) {
		mMainActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_main, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Selects the activity's first radio button each time this fragment resumes.
		mMainActivity.setRadioButton(0);
	}

	/**
	 * Runs after onCreateView, so getView() is non-null here. findViewByIds must run before
	 * loadList, because loadList touches the list views.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mContext = getActivity();
		mCache = ACache.get(mContext);
		mLayoutInflater = LayoutInflater.from(mContext);

		mFreeCurPage = 1;
		mSaleCurPage = 1;

		findViewByIds();

		loadList();
	}

	/**
	 * Reads the layout's own panel state rather than mSldingExpanded.
	 */
	public boolean isSldingPanelExpanded() {
		return mSlidingUpLayout != null && mSlidingUpLayout.getPanelState() == PanelState.EXPANDED;
	}

	public void collapsePrompList() {

		if (mSlidingUpLayout != null) {
			mSlidingUpLayout.setPanelState(PanelState.COLLAPSED);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void findViewByIds() {
		// 顶部ui
		Titlebar tb_title = (Titlebar) getView().findViewById(R.id.dragview_handle);
		tb_title.setTitle("推荐页");
		tb_title.tv_main_title_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				collapsePrompList();
			}
		});

		mDownloadingBar = (ProgressBar) getView().findViewById(R.id.pb_load);
		mRefreshImg = (ImageView) getView().findViewById(R.id.reflash_btn);
		mRefreshImg.setOnClickListener(this);
		mReflashLayout = (RelativeLayout) getView().findViewById(R.id.reflash_layout);

		// 搜索条
		mEditSearch = (EditText) getView().findViewById(R.id.venue_search);

		// Done, Go and Search with non-empty text open the venue list with "0", then clear the box
		// and hide the keyboard. Returning true consumes every editor action, including empty
		// ones.
		mEditSearch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
					if (v.getText() != null && v.getText().length() > 0) {
						String searchString = mEditSearch.getText().toString();
						mMainActivity.goVenueListFragment(searchString, "0");
						mEditSearch.setText("");
						hideInputMT();
					}
				}
				return true;
			}
		});

		// 66 is KeyEvent.KEYCODE_ENTER. The search starts on key-down. Both key-down and key-up of
		// Enter return true, so the key never reaches the EditText. Unlike the editor-action path,
		// the text is kept.
		mEditSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				if (66 == keyCode) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if ((mEditSearch.getText() != null) && (mEditSearch.getText().length() > 0)) {
							hideInputMT();
							String searchString = mEditSearch.getText().toString();
							mMainActivity.goVenueListFragment(searchString, "0");

						}
					}
					ret = true;
				}
				return ret;
			}
		});

		// 底部营业厅列表
		mSlidingUpLayout = (SlidingUpPanelLayout) getView().findViewById(R.id.sliding_layout);
		// The panel starts collapsed, its handle showing at the bottom.
		mSlidingUpLayout.setPanelState(PanelState.COLLAPSED);
		mSlidingUpLayout.setDragHandleView(mSlidingUpLayout.findViewById(R.id.dragview_handle));
		mSlidingUpLayout.setPanelSlideListener(new PanelSlideListener() {

			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				Log.i(TAG, "onPanelSlide, offset " + slideOffset);
			}

			@Override
			public void onPanelExpanded(View panel) {
				Log.i(TAG, "onPanelExpanded");
				mSldingExpanded = true;
				// Fetches sale page 1 each time the panel expands, so the list restarts rather
				// than appending a page it already holds.
				mSaleCurPage = 1;
				// Starts the sale fetch directly, not through loadVenue, so no progress bar is
				// shown. It runs even when the free tab is selected, in which case onPostExecute
				// does not show the page.
				mGetSaleTask = new GetPromptSaleVenuesTask();
				mGetSaleTask.setListener(mTaskListener);
				mGetSaleTask.execute();
			}

			@Override
			public void onPanelCollapsed(View panel) {
				Log.i(TAG, "onPanelCollapsed");
				mSldingExpanded = false;
			}

			@Override
			public void onPanelAnchored(View panel) {
				Log.i(TAG, "onPanelAnchored");
			}

			@Override
			public void onPanelHidden(View panel) {
				Log.i(TAG, "onPanelHidden");
			}
		});
		ivSlideHandle = (ImageView) getView().findViewById(R.id.ivSlideHandle);
		// Starts the endless bounce on the slide-handle arrow.
		imageViewFlash(ivSlideHandle);

		mHotVenueListView = (PullToRefreshListView) getView().findViewById(R.id.main_list);
		mMainHotAdapter = new SalesBusinessListAdapter(mContext, mSaleBusinessList);
		mHotVenueListView.setAdapter(mMainHotAdapter);
		// Reaching the last row triggers onLastItemVisible, which loads the next page.
		mHotVenueListView.setOnLastItemVisibleListener(this);

		// Asks the parent and grandparent not to intercept touch events, so the list can scroll
		// inside the sliding panel.
		mHotVenueListView.getParent().requestDisallowInterceptTouchEvent(true);
		mHotVenueListView.getParent().getParent().requestDisallowInterceptTouchEvent(true);

		// A pull-down restarts the current tab at page 1.
		mHotVenueListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (mOnSalePrompt) {
					mSaleCurPage = 1;
				} else {
					mFreeCurPage = 1;
				}
				loadVenue();
			}
		});

		// 营业厅列表的底部提示
		mDownloadFailFootView = mLayoutInflater.inflate(R.layout.fragment_main_footer_error, null);

		// 底部图标列表
		mCategoryGridView = (GridView) getView().findViewById(R.id.vp_categories);

		// 促销和免费tab
		promp_tab = (SameModeTab) getView().findViewById(R.id.promp_tab);
		// Index 0 is the sale tab and index 1 is the free tab.
		promp_tab.setOnTabChangedListener(new TabChangedListener() {

			@Override
			public void onTabChanged(int index, View container) {
				switch (index) {
				case 0:
					mOnSalePrompt = true;
					// Points the adapter at the chosen tab's list before fetching, so the previous
					// tab's items are not shown while loading. The fetch restarts that tab at
					// page 1.
					mMainHotAdapter.setBusinessList(mSaleBusinessList);
					mMainHotAdapter.notifyDataSetChanged();
					mSaleCurPage = 1;
					loadVenue();
					break;
				case 1:
					mOnSalePrompt = false;
					mMainHotAdapter.setBusinessList(mFreeBusinessList);
					mMainHotAdapter.notifyDataSetChanged();				
					mFreeCurPage = 1;
					loadVenue();
					
					break;
				default:
					break;
				}
			}
		});
	}

	private void hideInputMT() {
		if (getActivity().getCurrentFocus() != null) {
			((InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((getActivity().getCurrentFocus()).getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Adds a global layout listener that scrolls root so scrollToView sits above the keyboard. For
	 * example, with a root height of 1920 and rect.bottom 1100, the hidden height is 820, which is
	 * over 120, so the keyboard counts as shown. A view at y 1000 with height 150 then gives a
	 * scroll of 50, plus 10.
	 */
	private void controlKeyboardLayout(final View root, final View scrollToView) {

		root.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				// 获取root在窗体的可视区域
				root.getWindowVisibleDisplayFrame(rect);
				// 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
				int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
				// 若不可视区域高度大于120，则键盘显示
				if (rootInvisibleHeight > 120) {
					int[] location = new int[2];
					// 获取scrollToView在窗体的坐标
					scrollToView.getLocationInWindow(location);
					// 计算root滚动高度，使scrollToView完整显示在可见区域内
					int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
					// The extra 10 pixels leave a gap between the view and the keyboard.
					root.scrollTo(0, srollHeight + 10);
				} else {
					// 键盘隐藏
					root.scrollTo(0, 0);
				}
			}
		});
	}

	/**
	 * Moves the image from 10 pixels down back to its place over 1000 ms, restarting forever, so
	 * the arrow keeps hopping up.
	 */
	private void imageViewFlash(ImageView iv) {

		// 动画效果
		Animation animation = new TranslateAnimation(0, 0, 10, 0);
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		iv.startAnimation(animation);
	}

	/**
	 * Shows the progress bar and starts the task for the selected tab. The task reads that tab's
	 * page counter when it runs, so callers set the counter first.
	 */
	private void loadVenue() {

		mDownloadingBar.setVisibility(View.VISIBLE);

		if (mOnSalePrompt) {
			mGetSaleTask = new GetPromptSaleVenuesTask();
			mGetSaleTask.setListener(mTaskListener);
			mGetSaleTask.execute();
		} else {
			mGetFreeTask = new GetPromptFreeVenuesTask();
			mGetFreeTask.setListener(mTaskListener);
			mGetFreeTask.execute();
		}
	}

	/**
	 * isWaitData lets only one paging request run at a time. For example, with sale page 2 shown,
	 * reaching the end sets the page to 3 and blocks further requests until onPostExecute clears
	 * the flag.
	 */
	@Override
	public void onLastItemVisible() {
		if (!isWaitData) {
			isWaitData = true;
			if (mOnSalePrompt) {
				mSaleCurPage++;
			} else{
				mFreeCurPage++;
			}
			loadVenue();
		}
	}

	/**
	 * Picks the city, shows the cached categories and always starts an index fetch. Each venue
	 * list is then shown from the cache if present, or fetched if not.
	 */
	void loadList() {

		mCityBean = DBUtil.getCity(mContext);
		// When no city is stored, a default city is built and marked selected and load-net.
		if (mCityBean == null) {
			mCityBean = new CitiesBean();
			mCityBean.setCity_id("340100");
			mCityBean.setCity_name("合肥");
			mCityBean.setLatitude("31.8206");
			mCityBean.setLongitude("117.2272");
			mCityBean.setSelect(true);
			mCityBean.setLoadNet(true);
		}
		mCity = mCityBean.getCity_id();

		mGetIndexResponse = (GetIndexResponse) mCache.getAsObject("mGetIndexResponse");
		// The cached index is used only when both its categories and sort list are non-empty. The
		// network fetch below runs in either case.
		if (mGetIndexResponse != null && mGetIndexResponse.getCategories().size() > 0 && mGetIndexResponse.getSortList().size() > 0) {
			mCategories.clear();
			mCategories.addAll(mGetIndexResponse.getCategories());
			initCategories();
		}
		mGetIndexTask = new GetIndexTask();
		mGetIndexTask.setListener(mTaskListener);
		mGetIndexTask.execute();

		// 列表
		mFreeBusinessResultBean = (BusinessResultBean) mCache.getAsObject("mFreeBusinessResultBean");
		// With a cached free list, no request is made at start. A later pull, tab change or
		// refresh click fetches fresh data.
		if (mFreeBusinessResultBean != null && mFreeBusinessResultBean.getBusinesses().size() > 0) {
			mFreeBusinessList.clear();
			mFreeBusinessList.addAll(mFreeBusinessResultBean.getBusinesses());
			// The cached free list is shown only when the free tab is selected.
			if (!mOnSalePrompt) {
				// 更新
				mHotVenueListView.setVisibility(View.VISIBLE);
				mReflashLayout.setVisibility(View.GONE);
				mHotVenueListView.getRefreshableView().removeFooterView(mDownloadFailFootView);
				mMainHotAdapter.setBusinessList(mFreeBusinessList);
				mMainHotAdapter.notifyDataSetChanged();
				mHotVenueListView.onRefreshComplete();
			}

		} else {
			mGetFreeTask = new GetPromptFreeVenuesTask();
			mGetFreeTask.setListener(mTaskListener);
			mGetFreeTask.execute();
		}
		
		mSaleBusinessResultBean = (BusinessResultBean) mCache.getAsObject("mSaleBusinessResultBean");
		// Mirrors the free-list branch for the sale tab, which is the selected tab when the
		// fragment is first created.
		if (mSaleBusinessResultBean != null && mSaleBusinessResultBean.getBusinesses().size() > 0) {
			mSaleBusinessList.clear();
			mSaleBusinessList.addAll(mSaleBusinessResultBean.getBusinesses());
			if (mOnSalePrompt) {
				// 更新
				mHotVenueListView.setVisibility(View.VISIBLE);
				mReflashLayout.setVisibility(View.GONE);
				mHotVenueListView.getRefreshableView().removeFooterView(mDownloadFailFootView);
				mMainHotAdapter.setBusinessList(mSaleBusinessList);
				mMainHotAdapter.notifyDataSetChanged();
				mHotVenueListView.onRefreshComplete();
				if (mSaleBusinessResultBean.getBusinesses().size() < 1) {
					mHotVenueListView.getRefreshableView().addFooterView(mDownloadFailFootView);
				}
			}
		} else {
			mGetSaleTask = new GetPromptSaleVenuesTask();
			mGetSaleTask.setListener(mTaskListener);
			mGetSaleTask.execute();
		}
	}

	/**
	 * Copies the categories into a new list, so the grid adapter never holds mCategories itself.
	 * Lays them out in 3 columns with a transparent selector. The progress bar becomes INVISIBLE,
	 * keeping its space in the layout.
	 */
	private void initCategories() {
		mDownloadingBar.setVisibility(View.INVISIBLE);
		List<CategoriesBean> gridList = new ArrayList<CategoriesBean>();
		for (int i = 0; i < mCategories.size(); i++) {
			gridList.add(mCategories.get(i));
		}
		mCategoryGridView.setAdapter(new CategoriesGridAdapter(mMainActivity, gridList));
		mCategoryGridView.setClickable(true);
		mCategoryGridView.setFocusable(true);
		mCategoryGridView.setNumColumns(3);
		mCategoryGridView.setGravity(Gravity.CENTER_VERTICAL);
		mCategoryGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * The refresh button restarts only the current tab's list at page 1. It does not refetch the
	 * index.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.reflash_btn) {
			if (mOnSalePrompt) {
				mSaleCurPage = 1;
			} else {
				mFreeCurPage = 1;
			}
			loadVenue();
		}

	}

	/**
	 * Returns OK whatever the request yields. onPostExecute judges success from the stored
	 * response's status.
	 */
	private class GetIndexTask extends GenericTask {
		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi myssxfApi = new MyssxfApi(mContext);
			mGetIndexResponse = myssxfApi.getIndex(mCity);
			return TaskResult.OK;
		}
	}

	/**
	 * mFreeCurPage is read when the task runs, so it must be set before execute. The result lands
	 * in mFreeBusinessResultBean for onPostExecute.
	 */
	private class GetPromptFreeVenuesTask extends GenericTask {
		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi myssxfApi = new MyssxfApi(mContext);
			mFreeBusinessResultBean = myssxfApi.getOnSaleBusinessesList(mCity, FREE_VENUE, String.valueOf(mFreeCurPage));

			return TaskResult.OK;
		}
	}

	/**
	 * Reads mSaleCurPage at run time and stores the page in mSaleBusinessResultBean, which
	 * onPostExecute reads.
	 */
	private class GetPromptSaleVenuesTask extends GenericTask {
		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			MyssxfApi myssxfApi = new MyssxfApi(mContext);
			mSaleBusinessResultBean = myssxfApi.getOnSaleBusinessesList(mCity, SALE_VENUE, String.valueOf(mSaleCurPage));

			return TaskResult.OK;
		}
	}

}
