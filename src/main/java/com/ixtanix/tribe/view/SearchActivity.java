/*
 * Lets the user type a query, shows matching entries from the stored search history while typing,
 * and pages through results fetched by SearchPresenter into an XListView. Typing, tapping the edit
 * box, clearing or deleting history all rebuild the history list through openHistoryView. search()
 * saves the query, hides the keyboard and requests page 1, and results come back through
 * serachListResult, which parses them with SetNewsList. The shared page counter decides whether a
 * result replaces the list (page 1) or is appended (page above 1). SetNewsList steps the counter
 * back when a later page fails or is empty.
 */
package com.ixtanix.tribe.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BaseActivity;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.presenter.SearchPresenter;
import com.ixtanix.tribe.view.VInterface.ISearchActivity;
import com.ixtanix.tribe.view.controlsView.adapter.SearchHistoryAdapter;
import com.ixtanix.tribe.view.controlsView.adapter.SearchListAdapter;
import com.ixtanix.tribe.view.controlsView.listview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements ISearchActivity,
		View.OnClickListener {

	/**
	 * Request code passed to startActivityForResult when a result's details are opened.
	 */
	public final static int RECEIVERRESULT = 20;

	private LinearLayout searchBtn;
	private EditText searchEdit;
	private ImageView cleanEidtBtn;
	private Button CleanAll;
	private ListView listView;
	private LinearLayout historyView;
	private SearchListAdapter searchListAdapter;
	private SearchHistoryAdapter adapter;// 搜索历史的适配器
	private ArrayList<String> historyList = new ArrayList<String>();// 历史记录
	private ImageView noDataImage;
	private XListView searchListView;
	private SearchPresenter searchPresenter;
	/**
	 * Page sent with each request. search and onRefresh set it to 1, onLoadMore adds one, and
	 * SetNewsList subtracts one again when a later page brings nothing.
	 */
	private int page = 0;// 页码
	/**
	 * Holds only the first page's items; later pages are appended through the adapter instead.
	 */
	private ArrayList<NewsEntity> newslist = new ArrayList<NewsEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_page);
		setmNeedBackGesture(true);
		initView();

	}

	/**
	 * 初始化界面控件
	 */
	public void initView() {
		RelativeLayout titlebar=(RelativeLayout)findViewById(R.id.title_tar_RelativeLayout);
		titlebar.setBackgroundResource(R.color.subscribe_item_disabled_bg);
		TextView title=(TextView)findViewById(R.id.title_tar_text);
		title.setText(getResources().getString(R.string.search));
		title.setTextColor(getResources().getColor(R.color.title_gray_color));
		historyView = (LinearLayout) findViewById(R.id.list_RelativeLayout);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchBtn = (LinearLayout) findViewById(R.id.search_btn);
		cleanEidtBtn = (ImageView) findViewById(R.id.clean_edit);
		listView = (ListView) findViewById(R.id.history_list);
		CleanAll = (Button) findViewById(R.id.clean_allBtn);
		noDataImage = (ImageView) findViewById(R.id.not_date_image);
		searchListView = (XListView) findViewById(R.id.search_listView);
		searchEdit.setOnClickListener(this);
		searchEdit.addTextChangedListener(textWatcher);
		searchBtn.setOnClickListener(this);
		CleanAll.setOnClickListener(this);
		cleanEidtBtn.setOnClickListener(this);
		titlebar.setOnClickListener(this);
		historyView.setOnClickListener(this);
		noDataImage.setVisibility(View.GONE);
		listView.setOnItemClickListener(itemClickListener);
		// One listener serves both lists and tells them apart by the parent's view id.
		searchListView.setOnItemClickListener(itemClickListener);
		searchListView.setXListViewListener(new XListView.IXListViewListener() {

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
		});
		searchEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					search();
				}
				// Returning false lets the edit box still handle the Enter key itself after the
				// search starts.
				return false;
			}
		});
		listView.setDivider(null);
		searchPresenter = new SearchPresenter();
		searchPresenter.setiSearchActivity(this);
		// Paging stays off until a first page of results arrives; serachListResult switches both
		// on.
		searchListView.setPullRefreshEnable(false);// 上刷新
		searchListView.setPullLoadEnable(false);// 下刷新
		searchListView.setDivider(null);
	}

	/**
	 * 获取搜索历史
	 */
	public void getHistory() {
		// Replaces historyList with the presenter's full list; openHistoryView, search and the
		// list listeners all read this field afterwards.
		historyList = searchPresenter.getSearchHistoryList();
	}

	/**
	 * 模糊匹配出相关的历史记录
	 * 
	 * @param string
	 */
	public void getRelatedList(String string) {
		historyList = searchPresenter.getRelatedList(string);
	}

	/**
	 * 历史记录
	 */
	public void openHistoryView() {
		// Non-empty text narrows the history to related entries; empty text shows the whole
		// history.
		if (!searchEdit.getText().toString().equals("")) {
			getRelatedList(searchEdit.getText().toString());
		} else {
			getHistory();
		}
		if (historyList.size() > 0) {
			historyView.setVisibility(View.VISIBLE);
			// A new adapter is built each time so the rows match the current historyList, which
			// the delete listener also indexes.
			adapter = new SearchHistoryAdapter(historyList, this);
			adapter.setHistorylisten(historylisten);
			listView.setAdapter(adapter);
		} else {
			historyView.setVisibility(View.GONE);
		}
	}
	/**
	 * 搜索
	 */
	public void search() {
		noDataImage.setVisibility(View.GONE);
		if (!searchEdit.getText().toString().equals("")) {
			// The full history is reloaded first, because typing may have left historyList holding
			// only the filtered entries, and the save call is given that list.
			getHistory();
			searchPresenter.savesearchHistorylist(historyList, searchEdit
					.getText().toString());
			historyView.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			// A new query always starts at page 1, so its result replaces the old list.
			page = 1;
			RequestsData();
		}
	}

	/**
	 * 请求搜索数据
	 */
	public void RequestsData() {
		// An empty box sends no request at all.
		if (!searchEdit.getText().toString().equals("")) {
			searchPresenter.getSearchData(searchEdit.getText().toString(),
					String.valueOf(page));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		historyView.setVisibility(View.GONE);
		// Returning to the page hides the history and resets the counter, so the next result is
		// handled as a first page.
		page = 1;
	}

	@Override
	public void serachListResult(String result) {
		// An empty result only stops the refresh spinner; the list and the page counter are left
		// as they were.
		if (searchListView != null && !result.equals("")) {
			if (historyView != null) {
				historyView.setVisibility(View.GONE);
			}
			// The page is read before SetNewsList, which may lower it; a failed or empty first
			// page stays at 1.
			if (page == 1) {
				// The old items are cleared and a new adapter is built with the current query
				// text.
				newslist.removeAll(newslist);
				newslist = SetNewsList(result);
				searchListAdapter = new SearchListAdapter(SearchActivity.this,
						newslist, searchEdit.getText().toString());
				searchListAdapter.setItemSubLinenter(itemSubLinenter);
				searchListView.setAdapter(searchListAdapter);
				searchListView.stopRefresh();
				searchListView.setOnItemClickListener(itemClickListener);
				searchListView.setPullRefreshEnable(true);
				searchListView.setPullLoadEnable(true);
			} else if (page > 1) {
				searchListView.stopLoadMore();
				// Example: an empty page 3 comes back as an empty list after SetNewsList has set
				// page back to 2, and load-more is then switched off.
				ArrayList<NewsEntity> list = SetNewsList(result);
				if (list.size() > 0) {
					searchListAdapter.addItem(list);
				} else {
					searchListView.setPullLoadEnable(false);
				}
			}
			// Only the first-page list is checked, so the empty image appears when a first page
			// holds no items.
			if (newslist.size() == 0) {
				noDataImage.setVisibility(View.VISIBLE);
			}
		} else {
			searchListView.stopRefresh();
		}
	}

	/**
	 * Parses a response with a "flag" field and a "data" array. Items are built only when flag
	 * equals "success". A parse error is caught and leaves flag empty, so it counts as a failure.
	 * Any failure returns an empty list and lowers page when it is above 1.
	 */
	public ArrayList<NewsEntity> SetNewsList(String result) {
		String falg = "";
		JSONArray jsonArray = null;
		ArrayList<NewsEntity> list = new ArrayList<NewsEntity>();
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			falg = jsonObject.getString("flag");
			jsonArray = jsonObject.getJSONArray("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ("success".equals(falg)) {
			for (int i = 0; i < jsonArray.size(); i++) {
				NewsEntity news = new NewsEntity();
				JSONObject object = jsonArray.getJSONObject(i);
				news.setNewsId(object.getInteger("newsId"));
				news.setNewsSign(object.getString("sign"));
				news.setNewsSource(object.getString("source"));
				news.setNewsTitle(object.getString("title"));
				news.setNewsTime(object.getString("createTime"));
				news.setPicOne(object.getString("image"));
				// Items keep the order of the JSON array.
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
	protected void onResume() {
		// Analytics page tracking runs only when the app is not in debug mode.
		if (!AppApplication.getApp().isDebug()) {
			MobclickAgent.onPageStart("searchActivity");
			MobclickAgent.onResume(this);
		}
		super.onResume();
		// Redraws the rows, so read state changed on the details page shows on return.
		if(searchListView!=null&&searchListAdapter!=null){
			searchListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		if (!AppApplication.getApp().isDebug()) {
			MobclickAgent.onPageEnd("searchActivity");
			MobclickAgent.onPause(this);
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Every click except one on the edit box hides the history and the keyboard first;
		// clearing the text then fires the text watcher, which may show the history again.
		if (historyView != null && v.getId() != R.id.search_edit) {
			historyView.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
		switch (v.getId()) {
		case R.id.search_btn:
			search();
			break;
		case R.id.clean_allBtn:
			searchPresenter.cleanHistory();
			// Rebuilding after the clear hides the history view once the list is empty.
			openHistoryView();
			break;
		case R.id.search_edit:
			openHistoryView();
			break;
		case R.id.clean_edit:
			searchEdit.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * 历史记录删除监听
	 */
	private SearchHistoryAdapter.Historylisten historylisten = new SearchHistoryAdapter.Historylisten() {
		@Override
		public void delete(int postion) {
			// postion indexes historyList, which must still be the list the adapter shows;
			// openHistoryView then reloads it.
			searchPresenter.delete(historyList.get(postion));
			openHistoryView();
		}
	};
	/**
	 * 点击监听 ID
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (parent.getId()) {
			case R.id.history_list:
				// setText fires the text watcher, which rebuilds the history before search() hides
				// it again.
				searchEdit.setText(historyList.get(position));
				search();
				break;
			case R.id.search_listView:
				Intent intent = new Intent(AppApplication.getApp(),
						DetailsActivity.class);
				// The adapter index is the position minus one, because the list's first row is not
				// an adapter item.
				intent.putExtra("news",
						searchListAdapter.getItem(position - 1));
				startActivityForResult(intent, RECEIVERRESULT);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				break;
			}
		}
	};

	/**
	 * 文字改变监听
	 * */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every edit, so the history adapter is rebuilt on each keystroke.
			openHistoryView();
			if (!searchEdit.getText().toString().equals("")) {

				cleanEidtBtn.setVisibility(View.VISIBLE);
			} else {
				cleanEidtBtn.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * 已读状态查询
	 */
	private SearchListAdapter.ItemSubLinenter itemSubLinenter = new SearchListAdapter.ItemSubLinenter() {

		@Override
		public boolean isRead(int ID) {
			// The adapter asks this for each item it draws, by news id.
			return searchPresenter.isRead(ID);
		}
	};
	/***
	 * 返回监听
	 */
	@Override
	public void onBackPressed() {
		// The closing slide animation is set right after finish().
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}
}
