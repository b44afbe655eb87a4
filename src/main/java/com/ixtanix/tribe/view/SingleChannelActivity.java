/*
 * Shows one channel's news list and lets the user follow or unfollow that channel. onResume,
 * finding the list empty, asks SingleChannelPresenter for cached news after a delay;
 * relustCacheList receives it, shows it when offline and calls the list's EnterRefresh.
 * Pull-to-refresh and load-more set page and call RequestsData, whose reply arrives in
 * NewlistResult, is parsed by SetNewsList, then merged by RefreshCount or appended without
 * duplicates. page, oldPageIndex, EnterRefresh and IsCacheData are shared across these callbacks
 * and reset after each non-empty reply.
 */
package com.ixtanix.tribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BaseActivity;
import com.ixtanix.tribe.bean.ChannelItem;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.presenter.ChannelPresenter;
import com.ixtanix.tribe.presenter.SingleChannelPresenter;
import com.ixtanix.tribe.tool.DataTool;
import com.ixtanix.tribe.view.VInterface.ISingleChannelActivity;
import com.ixtanix.tribe.view.controlsView.adapter.NewsAdapter;
import com.ixtanix.tribe.view.controlsView.listview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;

//新闻列表页
public class SingleChannelActivity extends BaseActivity implements ISingleChannelActivity{

	private LinearLayout toastLayout;	
	private TextView toastText;
	private XListView listView;
	private NewsAdapter newsAdapter;
	private ArrayList<NewsEntity> newslist=new ArrayList<NewsEntity>();
	/**
	 * page is the page being asked for; oldPageIndex keeps the previous value so an empty reply
	 * can restore it.
	 */
	private int page,channel_id,oldPageIndex;
	private String BaseURL=BASEURL+"?r=api/get-news-list";
	private ChannelItem item;
	private TextView FocusBtn;  
	private int selected=0;//0默认未关注 1、已关注
	/**
	 * Follow state on entry; onBackPressed saves the channel only when selected differs from it.
	 */
	private int oldSelected=0;
	private ChannelPresenter channelPresenter;
	private SingleChannelPresenter singleChannelPresenter;
	/**
	 * Last cached list from relustCacheList; on the first refresh after entry, RefreshCount counts
	 * new items against it instead of newslist.
	 */
	private ArrayList<NewsEntity> CacheList=new ArrayList<NewsEntity>();
	/**
	 * True while the shown list came from the offline cache; the next load-more then replaces the
	 * list instead of appending.
	 */
	private boolean IsCacheData=false;
	private int ChannelId;
	/**
	 * Set by onResume when the list is empty and cleared after any non-empty reply, choosing which
	 * list RefreshCount compares against.
	 */
	public boolean EnterRefresh=false;
	public boolean isShowing=false;//页面是否显示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_page);
		setmNeedBackGesture(true);//允许侧滑返回
		initView();
	}
	
	@SuppressWarnings("deprecation")
	public void initView() {
		// A SQLException here is only printed, leaving channelPresenter null.
		try {
			channelPresenter=ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//客户端刷新提示框
		toastLayout=(LinearLayout)findViewById(R.id.toast_layout);
		toastText=(TextView) findViewById(R.id.hint_text);
		//背景透明度
	    toastLayout.setAlpha(0.8f);
	
		RelativeLayout titleLayout=(RelativeLayout)findViewById(R.id.title_tar_RelativeLayout);
	    titleLayout.setBackgroundResource(R.color.subscribe_item_disabled_bg);
	    //取消关注、关注选项
	    LinearLayout linearLayout=new LinearLayout(this);
	    FocusBtn=new TextView(this);
	    FocusBtn.setTextColor(getResources().getColor(R.color.title_gray_color));
	    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
	    	LinearLayout.LayoutParams.WRAP_CONTENT, 
	    	LinearLayout.LayoutParams.MATCH_PARENT);
	    FocusBtn.setPadding(5, 5, DataTool.dip2px(this, 17), 5);
	    FocusBtn.setGravity(Gravity.CENTER);
	    FocusBtn.setLayoutParams(layoutParams);
	    // Each click flips selected between 0 and 1 and relabels the button; nothing is saved
	    // until back is pressed.
	    FocusBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(selected){
				case 0:
					selected=1;
					break;
				case 1:
					selected=0;
					break;
				}
				chageFocus();
			}
		});
	    linearLayout.setGravity(Gravity.RIGHT);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT));
	    linearLayout.addView(FocusBtn);
	    titleLayout.addView(linearLayout);

	    //初始化列表
		item=(ChannelItem)getIntent().getSerializableExtra("channel");
		channel_id=item.getId();
		page=1;
		oldPageIndex=page;
		selected=item.getSelected();
		oldSelected=selected;
		final TextView title=(TextView)findViewById(R.id.title_tar_text);
		title.setText(item.getName());
		title.setTextColor(getResources().getColor(R.color.title_gray_color));
		listView=(XListView)findViewById(R.id.page_list);
		
		listView.setOnItemClickListener(itemClickListener);
		newsAdapter=new NewsAdapter(this,newslist);
		listView.setAdapter(newsAdapter);
		listView.setDivider(null);//去除分隔线
		// Both handlers remember the old page first, so NewlistResult can roll back when the reply
		// is empty.
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				oldPageIndex=page;
				page=1;
				RequestsData();
			}

			@Override
			public void onLoadMore() {
				oldPageIndex=page;
				page=page+1;
				RequestsData();
			}
		});
		chageFocus();
		// onResume's delayed cache request and RequestsData both go through this presenter, whose
		// replies come back through this activity.
		singleChannelPresenter=new SingleChannelPresenter();
		singleChannelPresenter.setiSingleChannelActivity(this);
	}
	
	   //新闻列表点击事件
    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(isBack==false){
		        // The adapter is read at position minus one; clicks do nothing while isBack is
		        // set.
		        if(newsAdapter.getItem(position-1)!=null){
			        Intent intent=new Intent(AppApplication.getApp(),DetailsActivity.class);  
					intent.putExtra("news", newsAdapter.getItem(position-1));
					intent.putExtra("channel_id",channel_id);
			        startActivityForResult(intent,MyActivity.RECEIVERRESULT);
			        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		        }
			}
			
		}
	}; 
	
	    //请求新闻列表
	public void RequestsData(){
		// For channel 3, page 2 this appends "&channelId=3&page=2" to BaseURL; the presenter is
		// given the same channel and page.
		String Url=BaseURL+"&channelId="+channel_id+"&page="+page;
		singleChannelPresenter.setchannel(channel_id,page);
		singleChannelPresenter.getNewsList(Url);
	}
	
	@Override
	public void NewlistResult(String result){
		// An empty reply only stops both indicators and puts page back to oldPageIndex.
		if(listView!=null&&!result.equals("")){
			// Page 1 means a refresh: the new items are merged by RefreshCount and the adapter is
			// rebound, with load-more switched back on.
			if(page==1){//刷新
				ArrayList<NewsEntity> list=SetNewsList(result);
				RefreshCount(list);
				newsAdapter.setNewslist(newslist);
				listView.setAdapter(newsAdapter);
				listView.stopRefresh();
				listView.setOnItemClickListener(itemClickListener);
				listView.setPullLoadEnable(true);
			}else if(page>1){//加载更多
				listView.stopLoadMore();
				ArrayList<NewsEntity> list=SetNewsList(result);
				// Only items whose newsId isn't already shown are appended: a page of ids 5, 6, 7
				// over a list holding 7 adds 5 and 6.
				if(IsCacheData==false){
					if(list.size()>0){
						ArrayList<NewsEntity> refreshList=new ArrayList<NewsEntity>();
						int count=list.size();
						for(int i=0;i<count;i++){
							if(!isItemExistList(list.get(i), newslist)){
								refreshList.add(list.get(i));
							}
						}
				    	newsAdapter.addItem(refreshList);
					}
				}else{
					//如果是缓存数据。点下一页则直接替换原来的
					if(list.size()>0){
						newslist=list;
						newsAdapter.setNewslist(newslist);	
					}
				}
			}
			// Resetting both flags makes the next refresh compare against newslist and the next
			// load-more append.
			EnterRefresh=false;
	    	IsCacheData=false;
		}else{
		   listView.stopRefresh();
		   listView.stopLoadMore();
		   page=oldPageIndex;
		}	
	}
	
	public ArrayList<NewsEntity> SetNewsList(String result){
		String falg="";
		JSONArray jsonArray=null;
		ArrayList<NewsEntity> list=new ArrayList<NewsEntity>();
		// Parse errors are only printed; falg stays empty, so no items are returned and a later
		// page is stepped back.
		try{
			JSONObject jsonObject = JSONObject.parseObject(result);
			falg=jsonObject.getString("flag");
			jsonArray = jsonObject.getJSONArray("data");
		}catch (Exception e) {e.printStackTrace(); }
		// Each element of "data" becomes one NewsEntity in the same order.
		if("success".equals(falg)){
		  for (int i = 0; i < jsonArray.size(); i++){
		    NewsEntity news =new NewsEntity();
			JSONObject object = jsonArray.getJSONObject(i);
			news.setNewsId(object.getInteger("newsId"));
			news.setNewsSign(object.getString("sign"));
			news.setNewsSource(object.getString("source"));
			news.setNewsTitle(object.getString("title"));
			news.setNewsTime(object.getString("createTime"));
			news.setPicOne(object.getString("image"));
			list.add(i,news);
		   }
		  //返回的数组个数为0时，恢复页码号
		  if(jsonArray.size()==0&&page>1){
			  // An empty later page moves page back by one, so the next load-more asks for the
			  // same page again.
			  page--;
		  }
		}else if(page>1){
			page--;//恢复页码号
		}
		return list;
	}
	
	/**
	 * Matches by newsId equality, scanning the whole list each call.
	 */
	public boolean isItemExistList(NewsEntity item,ArrayList<NewsEntity> list){
    	boolean flag=false;
    	for(NewsEntity item1:list){
    		if(item.getNewsId().equals(item1.getNewsId())){//存在相同的对象item
    			flag=true;
    		}
    	}
    	return flag;	
    }
    
    /**
     * Counts items of list absent from the reference list (CacheList on first entry, otherwise
     * newslist). Example: newslist 1,2,3 and reply 4,1,2 give count 1, and newslist becomes
     * 4,1,2,3. Nothing changes while the page isn't showing.
     */
    public void RefreshCount(ArrayList<NewsEntity> list){
    	int count=0;
    	ArrayList<NewsEntity> refreshList=new ArrayList<NewsEntity>();
    	int len=list.size();
    	boolean flag=false;
    	for(int i=0;i<len;i++){
    		if(EnterRefresh){//第一次进入刷新
    		    flag=isItemExistList(list.get(i),CacheList);
    		}else{
    		    flag=isItemExistList(list.get(i),newslist);	
    		}
    		if(flag==false){
    			count++;
    			refreshList.add(list.get(i));
    		}
    	 }
    	//页面正处于该资讯状态
		if(isShowing==true){
			//刷新时合并数据
	    	if(count==0){//没有新数据时
	    		// No new items: on first entry the reply still replaces the shown list.
	    		toastText.setText(getString(R.string.refresh_text1));
	    		if(EnterRefresh){//第一次进入刷新
	    			newslist.removeAll(newslist);
					newslist=list;
				}
	    	}else{
	    		// The count of new items is formatted into the refresh hint.
	    		toastText.setText(String.format(getString(R.string.refresh_text),count));
	    		if(EnterRefresh){//第一次进入刷新
	    			newslist.removeAll(newslist);
					newslist=list;
					
				}else{
					//否则合并并旧数据到新数据
					len=newslist.size();
					for(int i=0;i<len;i++){
						refreshList.add(newslist.get(i));
					}
					newslist.removeAll(newslist);
					newslist=refreshList;
				}
	    	}
	    	
	    	toastLayout.setVisibility(View.VISIBLE);
	    	// The hint hides after 2000 ms, but only if the page is still showing.
	    	Handler handler=new Handler();
	        handler.postDelayed(new Runnable(){
	 	           public void run(){
	 	        	  if(isShowing==true){
	 	        		 toastLayout.setVisibility(View.GONE);
	 	        	  }
	 	           }
	 	 	},2000);
		}	 	
    }
	
	/**
	 * Any value other than 0 or 1 leaves the label unchanged.
	 */
	public void chageFocus(){
		switch(selected){
		case 0:
			FocusBtn.setText(R.string.focus_on);
			break;
		case 1:	
			FocusBtn.setText(R.string.cannel_focus);
			break;
		}	
	}
	
	//点击返回按钮
	@Override
	public void onBackPressed() {
		if(isBack==false){
			if(selected!=oldSelected){
				saveChannel();
			}
			Intent intent=new Intent(getApplicationContext(),MyActivity.class);
			// channel_id is passed as the result code to MyActivity's result handling.
			setResult(channel_id, intent);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			super.onBackPressed();	
		}	
	}
	
	//保存频道
	public void saveChannel(){
		channelPresenter.saveSingleChannel(item);
	}

	@Override
	public void relustCacheList(ArrayList<NewsEntity> list) {
	   CacheList=list;
	   // Offline, the cache becomes the shown list and IsCacheData is set; the list's EnterRefresh
	   // is called in both cases.
	   if(singleChannelPresenter.isConnect()==false){//断网
		   newslist=list;
		   newsAdapter=new NewsAdapter(this,newslist);
		   listView.setAdapter(newsAdapter);
		   listView.setOnItemClickListener(itemClickListener);
		   IsCacheData=true;//缓存数据
	   }
	   listView.EnterRefresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// With isShowing false, RefreshCount skips the hint and merge, and the delayed hide does
		// nothing.
		isShowing=false;
		if(AppApplication.getApp().isDebug() == false){
			MobclickAgent.onPageEnd("SingleChannelActivity");
		    MobclickAgent.onPause(this);
	    }	
	}

	@Override
	protected void onResume() {
		super.onResume();
		isShowing=true;
		toastLayout.setVisibility(View.GONE);
		// Channel 1 hides the follow button.
		if(channel_id==1){//新闻，则不显示关注
			FocusBtn.setVisibility(View.GONE);
		}else{
			FocusBtn.setVisibility(View.VISIBLE);
		}
		// An empty list restarts at page 1 in first-entry mode and loads the cache after 600 ms;
		// otherwise the existing rows are just redrawn.
		if(newslist.size()==0||listView==null){		
			listView=(XListView)findViewById(R.id.page_list);
			page=1;
			EnterRefresh=true;
			//延迟加载缓存数据
		    Handler handler=new Handler();
		    handler.postDelayed(new Runnable(){
			    public void run(){
			    	singleChannelPresenter.getCahceNewsList(channel_id,page);
		   	    }
			},600);
		}else{
		    newsAdapter.notifyDataSetChanged();
		}
		if(AppApplication.getApp().isDebug() == false){
			MobclickAgent.onPageStart("SingleChannelActivity");
		    MobclickAgent.onResume(this);
	    }
	}
}
