/*
 * Shows one channel's news list in an XListView, with pull-to-refresh and load-more paging
 * requested through NewsListPresenter. The presenter calls back newsListResult with the raw JSON
 * and ResultCache with cached entries. On first start, the cached list is requested after a 600 ms
 * delay. ResultCache shows that cache when offline and then calls the list's EnterRefresh. page
 * holds the page being requested, and oldPageIndex holds the page to restore when a response is
 * empty. EnterRefresh and IsCacheData mark the first refresh and a cache-backed display, which
 * change how a result is merged. Page 1 results go through RefreshCount, which counts new items
 * and shows a toast while the fragment is resumed.
 */
package com.ixtanix.tribe.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.network.HttpConnect;
import com.ixtanix.tribe.presenter.LogManage;
import com.ixtanix.tribe.presenter.NewsListPresenter;
import com.ixtanix.tribe.view.DetailsActivity;
import com.ixtanix.tribe.view.MyActivity;
import com.ixtanix.tribe.view.VInterface.IMyActivity;
import com.ixtanix.tribe.view.VInterface.INewsfragment;
import com.ixtanix.tribe.view.controlsView.adapter.NewsAdapter;
import com.ixtanix.tribe.view.controlsView.listview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class Newsfragment extends Fragment implements INewsfragment {
	private static final int ANDROID_ACCESS_CXF_WEBMESSAGE = 1;
	private Activity activity;
	private ArrayList<NewsEntity> newsList = new ArrayList<>();
	private XListView newlistView = null;
	private NewsAdapter newsAdapter;
	/**
	 * The channelId and page query parameters are appended to this base URL in RequestsData.
	 */
	private String BaseURL = AppApplication.getApp().getBaseUrl()
			+ "?r=api/get-news-list";
	public int channel_id;
	private int page;
	private IMyActivity iMyActivity;
	public int windowHeight = 0;
	private HttpConnect httpConnect;
	public boolean IsInit = false;
	public boolean EnterRefresh = false;
	private LinearLayout toastLayout, list_item_layout;
	/**
	 * True while the shown list came from cache while offline. A load-more then restarts at page
	 * 1, and a result replaces the list instead of appending to it.
	 */
	public boolean IsCacheData = false;
	public boolean isShowing = false;
	/**
	 * Holds the page value from before the latest change, restored when a request returns an empty
	 * string.
	 */
	private int oldPageIndex;
	private NewsListPresenter newsListPresenter;
	private TextView toastText;
	/**
	 * Holds the latest cached list. During the first refresh, new items are counted against it
	 * instead of newsList.
	 */
	private ArrayList<NewsEntity> CacheList = new ArrayList<>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = 1;
		oldPageIndex = page;
		Bundle argumensts = getArguments();
		channel_id = argumensts != null ? argumensts.getInt("id", 0) : 0;
		// The presenter gets the activity stored by onAttach, which the fragment lifecycle runs
		// before onCreate.
		newsListPresenter = new NewsListPresenter(activity);
		newsListPresenter.setiNewsfragment(this);
	}

	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
		IsInit = true;
	}

	public void onStart() {
		super.onStart();
		// With no data or no view yet, the first load is scheduled after 600 ms. Otherwise the
		// click listener is reattached and the existing rows are redrawn.
		if (newsList.size() == 0 || newlistView == null) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					oldPageIndex = page;
					page = 1;
					EnterRefresh = true;
					newsListPresenter.setchannel(channel_id, page);
					newsListPresenter.getNewsCacheList();
				}

			}, 600);
		} else {
			newlistView.setOnItemClickListener(itemClickListener);
			newsAdapter.notifyDataSetChanged();
		}
	}

	public void onActivityCreated(Bundle saveInstanceState) {
		super.onActivityCreated(saveInstanceState);
	}

	public static final int getWindowsHeight(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.heightPixels;
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	public View onCreateView(LayoutInflater inflate, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_fragment, null);
		newlistView = (XListView) view.findViewById(R.id.newsListView);
		toastLayout = (LinearLayout) view.findViewById(R.id.toast_layout);
		toastText = (TextView) view.findViewById(R.id.hint_text);
		list_item_layout = (LinearLayout) view
				.findViewById(R.id.list_item_LinearLayout);

		newlistView.setDivider(null);
		// The adapter wraps the current newsList reference, so a later reassignment of newsList
		// needs setNewslist or a new adapter to show.
		newsAdapter = new NewsAdapter(activity, newsList);
		newlistView.setAdapter(newsAdapter);
		newlistView.setPullLoadEnable(true);
		windowHeight = getWindowsHeight(activity);
		toastLayout.setAlpha(0.8f);
		newlistView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				oldPageIndex = page;
				// 网络正常时才重置页码
				if (newsListPresenter.isConnection()) {
					// When offline, page stays unchanged, so the request repeats the same page.
					page = 1;
				}
				RequestsData();
			}

			@Override
			public void onLoadMore() {
				oldPageIndex = page;
				if (newsListPresenter.isConnection()) {
					// After a cache-backed display, load-more asks for page 1 so network data
					// replaces the cache. Otherwise it asks for the next page. When offline, page
					// is left unchanged.
					if (IsCacheData) {
						page = 1;
					} else {
						page += 1;
					}
				}
				RequestsData();
			}
		});

		return view;
	}

	/** 初始化请求数据 */
	public void RequestsData() {
		String URL = BaseURL + "&channelId=" + channel_id + "&page=" + page;
		// The model caches only page 1, so it is told which page this is.
		newsListPresenter.setchannel(channel_id, page);
		newsListPresenter.setURl(URL);
		newsListPresenter.getList();
	}

	/** 获得网络传递数据后，处理方法 */
	public ArrayList<NewsEntity> SetNewsList(String result) {
		// Parse errors leave the flag empty, which counts as failure. A successful empty later
		// page moves page back by one, so asking at page 4 leaves page 3 and the next load
		// retries page 4. On failure page only goes back while above 1.
		String falg = "";
		JSONArray jsonArray = null;
		ArrayList<NewsEntity> list = new ArrayList<>();
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			falg = jsonObject.getString("flag");
			jsonArray = jsonObject.getJSONArray("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ("success".equals(falg)) {
			// list.add(i, news) at the running index keeps the response order.
			for (int i = 0; i < jsonArray.size(); i++) {
				NewsEntity news = new NewsEntity();
				JSONObject object = jsonArray.getJSONObject(i);
				news.setNewsId(object.getInteger("newsId"));
				news.setNewsSign(object.getString("sign"));
				news.setNewsSource(object.getString("source"));
				news.setNewsTitle(object.getString("title"));
				news.setNewsTime(object.getString("createTime"));
				news.setPicOne(object.getString("image"));
				list.add(i, news);
			}
			if (jsonArray.size() == 0 && page > 1) {
				page--;
			}
		} else {
			if (page > 1) {
				page--;
			}
		}
		return list;
	}

	@Override
	public void newsListResult(String result) {
		System.out.println("newsListResult" + page + "_" + oldPageIndex);
		// An empty result, or a view that is not yet created, goes to the else branch, which stops
		// both spinners and restores oldPageIndex.
		if (newlistView != null && !result.equals("")) {
			// 如果页码为1
			if (page == 1) {
				ArrayList<NewsEntity> list = SetNewsList(result);
				RefreshCount(list);
				newsAdapter.setNewslist(newsList);
				newlistView.stopRefresh();
				newlistView.setOnItemClickListener(itemClickListener);
				newlistView.setPullLoadEnable(true);
			} else if (page > 1) {
				newlistView.stopLoadMore();
				ArrayList<NewsEntity> list = SetNewsList(result);
				// Appended entries are filtered by newsId against the current list. If page 2
				// returns ids 7, 8 and 9 while 9 is already shown, only 7 and 8 are added.
				if (!IsCacheData) {
					if (list.size() > 0) {
						ArrayList<NewsEntity> refreshList = new ArrayList<>();
						int count = list.size();
						for (int i = 0; i < count; i++) {
							if (!isItemExistList(list.get(i), newsList)) {
								refreshList.add(list.get(i));
							}
						}
						newsAdapter.addItem(refreshList);
					}
				} else {
					if (list.size() > 0) {
						newsList = list;
						newsAdapter.setNewslist(newsList);
					}
				}

			}
			// Both flags are cleared once any non-empty result is handled, so the next result is
			// merged normally.
			EnterRefresh = false;
			IsCacheData = false;
		} else {
			newlistView.stopRefresh();
			newlistView.stopLoadMore();
			page = oldPageIndex;
		}
	}

	// 判断某一项在集合中是否存在
	public boolean isItemExistList(NewsEntity item,
			ArrayList<NewsEntity> newList) {
		// Scans the whole list comparing boxed newsId values with equals, so each call is linear
		// in the list size.
		boolean flag = false;
		for (NewsEntity item1 : newList) {
			if (item.getNewsId().equals(item1.getNewsId())) {
				flag = true;
			}
		}
		return flag;
	}

	/** 刷新提示内容*/
	public void RefreshCount(ArrayList<NewsEntity> list) {
		int count = 0;
		ArrayList<NewsEntity> refreshList = new ArrayList<>();
		int len = list.size();

		for (int i = 0; i < len; i++) {
			boolean flag = false;
			// During the first refresh, new items are counted against the cache. Later they are
			// counted against the displayed list.
			if (EnterRefresh) {
				flag = isItemExistList(list.get(i), CacheList);
			} else {
				flag = isItemExistList(list.get(i), newsList);
			}

			if (!flag) {
				count++;
				refreshList.add(list.get(i));
			}
		}

		// newsList is only replaced here while the fragment is showing. When paused, the fetched
		// page is not merged.
		if (isShowing) {
			// 显示toast
			if (count == 0) {
				toastText.setText(getString(R.string.refresh_text1));
				// On the first refresh, the fetched list replaces everything. Later refreshes with
				// no new items leave the list as it was.
				if (EnterRefresh) {
					newsList.removeAll(newsList);
					newsList = list;
				}

			} else {
				toastText.setText(String.format(
						getString(R.string.refresh_text), count));
				if (EnterRefresh) {
					newsList.removeAll(newsList);
					newsList = list;
				} else {
					// New items go in front of the existing ones. If [5,4] is shown and [7,6,5] is
					// fetched, count is 2 and the list becomes [7,6,5,4].
					len = newsList.size();
					for (int i = 0; i < len; i++) {
						refreshList.add(newsList.get(i));
					}
					newsList.removeAll(newsList);
					newsList = refreshList;
				}
			}
			toastLayout.setVisibility(View.VISIBLE);

			Handler handler = new Handler();
			// The toast is hidden after 2 s, but only if the fragment is still showing.
			handler.postDelayed(new Runnable() {
				public void run() {
					if (isShowing)
						toastLayout.setVisibility(View.GONE);
				}
			}, 2000);
		}
	}

	@Override
	public void ResultCache(ArrayList<NewsEntity> list) {
		CacheList = list;
		// Cache is displayed only when offline during the first refresh. A new adapter is built
		// because newsList now points to the cached list.
		if (!newsListPresenter.isConnection() && EnterRefresh) {
			newsList = list;
			newsAdapter = new NewsAdapter(activity, newsList);
			newlistView.setAdapter(newsAdapter);
			newlistView.setOnItemClickListener(itemClickListener);
			IsCacheData = true;
		}
		newlistView.EnterRefresh();
	}

	public void TimeOutRefresh() {
		Handler handler = new Handler();
		// Calls the list's EnterRefresh again after 600 ms, printing any exception instead of
		// throwing it.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (newlistView != null) {
					try {
						newlistView.EnterRefresh();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		}, 600);
	}

	public void onResume() {
		super.onResume();
		// Setting isShowing lets RefreshCount update the list and show its toast.
		isShowing = true;
		toastLayout.setVisibility(View.GONE);
		// Analytics and the channel log entry run only in non-debug builds: the page start, a
		// Channel_id event with the channel, and a log line with the current time.
		if (!AppApplication.getApp().isDebug()) {
			// 统计方法
			MobclickAgent.onPageStart("Newsfragment_" + channel_id);
			HashMap<String, String> params = new HashMap<>();
			params.put("channel", String.valueOf(channel_id));
			MobclickAgent.onEvent(activity, "Channel_id", params);
			// 日志记录
			LogManage logManage = LogManage.getLogManage();
			logManage.wirteLog(String.valueOf(System.currentTimeMillis()),
					String.valueOf(com.ixtanix.tribe.base.Enum.actionEnum.channelAction.value()),
					String.valueOf(channel_id), "-");
		}
	}

	public void onPause() {
		super.onPause();
		// Clearing isShowing stops RefreshCount from updating the list and makes a pending toast
		// stay visible.
		isShowing = false;
		if (!AppApplication.getApp().isDebug()) {
			// 统计方法
			MobclickAgent.onPageEnd("Newsfragment_" + channel_id);
		}
	}

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent,
				View view, int position,
				long id) {
			// The click position is shifted down by one before lookup, so position 1 opens the
			// adapter's first entry.
			if (newsAdapter.getItem(position - 1) != null) {
				// 实例直接跳转到新闻详情
				Intent intent = new Intent(AppApplication.getApp(),
						DetailsActivity.class);
				intent.putExtra("news",
						newsAdapter.getItem(position - 1));
				intent.putExtra("channel_id", channel_id);
				// The details screen is started for a result with the MyActivity.RECEIVERRESULT
				// request code and slides in from the right.
				startActivityForResult(intent, MyActivity.RECEIVERRESULT);
				activity.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		}
	};

	public void setMainActivityListen(IMyActivity listen) {
		iMyActivity = listen;
	}
}
