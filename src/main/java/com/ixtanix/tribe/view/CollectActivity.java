/*
 * Lists the user's collected news. The ids stored through CollectPresenter are sent in one
 * request, and the answer comes back in netWorkResutl, which parses it into NewsEntity rows for a
 * pull-to-refresh list. onStart resets edit mode and reloads page 1 every time the screen comes
 * forward. The title-bar edit button toggles a delete mode in NewsAdapter, and a delete removes
 * the row from the adapter, the stored collection and collectnewsList together.
 */
package com.ixtanix.tribe.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BaseActivity;
import com.ixtanix.tribe.bean.CollectItem;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.presenter.CollectPresenter;
import com.ixtanix.tribe.tool.DataTool;
import com.ixtanix.tribe.view.VInterface.ICollectActivity;
import com.ixtanix.tribe.view.controlsView.adapter.NewsAdapter;
import com.ixtanix.tribe.view.controlsView.listview.XListView;
import com.ixtanix.tribe.view.controlsView.listview.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CollectActivity extends BaseActivity implements ICollectActivity {
	private Activity activity;
	
	private ArrayList<CollectItem> collectnewsList;
	private ArrayList<NewsEntity> newslist;
	private XListView listView;
	private NewsAdapter newsAdapter;

	private String BaseUrl = BASEURL + "?r=api/find-news-by-ids";
	private TextView editbtn;// 编辑按钮

	private RelativeLayout titleLayout;
	private ImageView NotCollect;

	private CollectPresenter collectPresenter;
	/**
	 * Refresh and onStart reset page to 1 and load-more raises it. It is not sent with the request
	 * and only chooses between the replace and append branches in netWorkResutl.
	 */
	private int page = 1;// 数据页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_page);
		setmNeedBackGesture(true);
		activity = this;
		page = 1;
		initView();
	}

	/* 初始化部分 */
	private void initView() {
		listView = (XListView) findViewById(R.id.collect_listview);
		listView.setPullLoadEnable(true);
		listView.setDivider(null);

		titleLayout = (RelativeLayout) findViewById(R.id.title_tar_RelativeLayout);
		titleLayout.setBackgroundResource(R.color.subscribe_item_disabled_bg);
		NotCollect = (ImageView) findViewById(R.id.not_collect_image);

		TextView title_text = (TextView) findViewById(R.id.title_tar_text);
		title_text.setText(R.string.my_collect);
		title_text.setTextColor(getResources().getColor(R.color.title_gray_color));

		LinearLayout linearLayout = new LinearLayout(this);
		editbtn = new TextView(this);
		editbtn.setText(R.string.edit);
		editbtn.setTextSize(12);
		editbtn.setTextColor(getResources().getColor(R.color.title_gray_color));
		LayoutParams titlebtn_params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Only the right padding is converted from 17 dp to pixels; the other sides are 5 px.
		editbtn.setPadding(5, 5, DataTool.dip2px(this, 17), 5);
		editbtn.setGravity(Gravity.CENTER);
		editbtn.setLayoutParams(titlebtn_params);
		editbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Edit mode is kept in isEdit and pushed to the adapter here, and netWorkResutl
				// applies it again whenever it builds a new adapter.
				isEdit = !isEdit;
				newsAdapter.setIsEdit(isEdit);
				changeEditBtn();
			}
		});

		linearLayout.setGravity(Gravity.RIGHT);
		LayoutParams linearLayoutparams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(linearLayoutparams);
		linearLayout.addView(editbtn);
		titleLayout.addView(linearLayout);

		TextView titleText = (TextView) findViewById(R.id.title_tar_text);
		titleText.setTextColor(getResources().getColor(R.color.title_gray_color));

		collectPresenter = CollectPresenter.getCollectManage(AppApplication.getApp().getSqlHelper());
		newslist = new ArrayList<NewsEntity>();
		newsAdapter = new NewsAdapter(activity, newslist);
		newsAdapter.setDeleteLinsten(deleteLinsten);
		newsAdapter.setIsCollectPage(true);
		listView.setAdapter(newsAdapter);
		listView.setXListViewListener(onRefreshListener);
		listView.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * Removes the same position from the adapter, the stored collection and collectnewsList, so
	 * position must index adapter rows and collectnewsList alike. The empty-state image is updated
	 * afterwards.
	 */
	private NewsAdapter.DeleteLinsten deleteLinsten = new NewsAdapter.DeleteLinsten() {
		@Override
		public void delete(int position) {
			newsAdapter.deleteItem(position);
			collectPresenter.delete(collectnewsList.get(position));
			collectnewsList.remove(position);
			isNullCollect();
		}
	};

	private IXListViewListener onRefreshListener = new IXListViewListener() {
		@Override
		public void onRefresh() {
			page = 1;
			RequestsData();
		}

		@Override
		public void onLoadMore() {
			page++;
			RequestsData();
		}
	};

	private OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (!isBack) {
				Intent intent = new Intent(activity, DetailsActivity.class);
				// Adapter indexes are one below list positions here, so position 1 opens the first
				// news item. Nothing opens when the adapter returns null.
				if (null != newsAdapter.getItem(position - 1)) {
					intent.putExtra("news", newsAdapter.getItem(position - 1));
					startActivity(intent);
				}
			}
		}
	};

	boolean isEdit = false;

	public void changeEditBtn() {
		if (isEdit) {
			editbtn.setText(R.string.cancel);
		} else {
			editbtn.setText(R.string.edit);
		}
	}

	private void RequestsData() {
		// The stored collection is read again on every request, so ids collected since the last
		// load are included.
		this.collectnewsList = (ArrayList<CollectItem>) collectPresenter
				.getCollectList();
		isNullCollect();
		String params = "";
		// Each stored id adds one ids[] parameter: ids 3 and 7 give BaseUrl + "&ids[]=3&ids[]=7",
		// and an empty collection sends BaseUrl alone.
		for (int i = 0; i < collectnewsList.size(); i++) {
			params += "&ids[]=" + collectnewsList.get(i).getId();
		}
		collectPresenter.getNetWorkData(BaseUrl + params);
		collectPresenter.setICollectActivity(this);
	}

	private void isNullCollect() {
		System.out.println("collectnewsList.size()" + collectnewsList.size());
		// With nothing collected, the placeholder image shows and pull-up loading is turned off.
		if (collectnewsList.size() > 0) {
			NotCollect.setVisibility(View.GONE);
			listView.setPullLoadEnable(true);
		} else {
			NotCollect.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
		}

	}

	/** 去重 */
	private ArrayList<NewsEntity> RemoveDuplicate(ArrayList<NewsEntity> list) {
		// Keeps only the entries whose newsId is not already in newslist, walking list from its
		// end, so the kept entries come out reversed: list [A, B, C] with B already shown returns
		// [C, A]. Repeats within list itself are not compared with each other.
		ArrayList<NewsEntity> newList = new ArrayList<NewsEntity>();
		for (int i = list.size() - 1; i >= 0; i--) {
			boolean falg = true;
			for (int j = 0; j < newslist.size(); j++) {
				if (list.get(i).getNewsId().equals(newslist.get(j).getNewsId())) {
					falg = false;
					break;
				}
			}
			if (falg) {
				newList.add(list.get(i));
			}
		}
		return newList;
	}

	/** 解析列表 */
	
	public ArrayList<NewsEntity> getList(String string) {
		ArrayList<NewsEntity> list = new ArrayList<NewsEntity>();
		// A response is used only when flag is "success". Any parsing error, including a missing
		// flag, is caught, and the rows parsed so far are returned, possibly none.
		try {

			JSONObject jsonObject = JSON.parseObject(string);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			if (jsonObject.getString("flag").equals("success")) {
				for (int i = 0; i < jsonArray.size(); i++) {
					NewsEntity news = new NewsEntity();
					JSONObject object = jsonArray.getJSONObject(i);

					news.setNewsId(object.getInteger("newsId"));
					news.setNewsSign(object.getString("sign"));
					news.setNewsSource(object.getString("source"));
					news.setNewsTitle(object.getString("title"));
					news.setNewsTime(object.getString("createTime"));
					news.setPicOne(object.getString("image"));
					// i always equals list.size() here, so add(i, ...) appends the rows in data
					// order.
					list.add(i, news);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected void onStart() {
		super.onStart();
		//每次启动都回复到非编辑状态
		isEdit=false;
		changeEditBtn();
		newsAdapter.setIsEdit(isEdit);
		page = 1;
		RequestsData();
	}

	@Override
	public void doBack(View view) {
		super.doBack(view);
	}

	@Override
	public void netWorkResutl(String result) {
		// An empty result or a missing list view only stops the refresh and load-more animations
		// and leaves the rows as they are.
		if (null != listView && !result.equals("")) {
			if (page == 1) {
				// Page 1 builds a new adapter around the freshly parsed list, so the delete
				// listener, the collect-page flag and the edit mode must be set again.
				newslist.removeAll(newslist);
				newslist = getList(result);
				newsAdapter = new NewsAdapter(activity, newslist);
				newsAdapter.setDeleteLinsten(deleteLinsten);
				newsAdapter.setIsCollectPage(true);
				newsAdapter.setIsEdit(isEdit);
				listView.setAdapter(newsAdapter);
				listView.stopRefresh();
			} else {
				listView.stopLoadMore();
				// Load-more results go through RemoveDuplicate, so a response that repeats ids
				// already shown adds nothing.
				ArrayList<NewsEntity> list = getList(result);
				// 去重
				list = RemoveDuplicate(list);
				if (list.size() > 0) {
					newsAdapter.addItem(list);
				}
			}
		} else {
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Here the analytics calls run after super.onPause, and they are skipped when the app
		// reports debug mode.
		if (!AppApplication.getApp().isDebug()) {
			MobclickAgent.onPageEnd("CollectActivity");
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!AppApplication.getApp().isDebug()) {
			MobclickAgent.onPageStart("CollectActivity");
			MobclickAgent.onResume(this);
		}
	}
}
