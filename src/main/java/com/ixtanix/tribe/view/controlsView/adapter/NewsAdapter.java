/*
 * Shows news entries in a list, reusing rows through ViewHolder. Each bind fills the title, source
 * and a relative time from getMakeTime. It marks the title selected when NewsListPresenter reports
 * the news as read, except on the collection page. It shows the delete button in edit mode. It
 * switches between a tall row with a thumbnail loaded by Universal Image Loader and a short
 * text-only row. A delete tap only reports the position to DeleteLinsten; the list shrinks only
 * when deleteItem is called.
 */
package com.ixtanix.tribe.view.controlsView.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.presenter.NewsListPresenter;
import com.ixtanix.tribe.tool.DataTool;
import com.ixtanix.tribe.tool.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
	ArrayList<NewsEntity> newslist;
	Activity activity;
	LayoutInflater inflater = null;
	boolean isEdit = false;
	private DeleteLinsten deleteLinsten;
	// 标示是否在收藏页面，如果是在收藏页面就不调用判断是否已经读过方法
	boolean isCollectPage = false;
	/**
	 * getInstance returns the library's process-wide loader, which has to be initialised with a
	 * configuration before displayImage works.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	// 新闻的数据导入
	private NewsListPresenter newsListPresenter;

	

	public NewsAdapter(Activity activity, ArrayList<NewsEntity> newslist) {
		this.newslist = newslist;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		options = Options.getListOptions();
		newsListPresenter=new NewsListPresenter(activity);
	}

	@Override
	public int getCount() {
		return newslist == null ? 0 : newslist.size();
	}

	@Override
	public NewsEntity getItem(int position) {
		// Out-of-range positions give null, but getView dereferences the result, so it relies on
		// valid positions.
		return newslist != null && newslist.size() != 0
				&& position < newslist.size() && position > -1 ? newslist
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mholderView=null;
		// The row is inflated and its views looked up once, then cached in the tag. Every later
		// bind for a recycled row must reset all state it sets.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			mholderView=new ViewHolder();
			mholderView.item_layout=(RelativeLayout)convertView.findViewById(R.id.item_layout);
			mholderView.item_linear_layout=(LinearLayout)convertView.findViewById(R.id.list_item_LinearLayout);
			mholderView.list_item_title_layout=(LinearLayout)convertView.findViewById(R.id.list_item_title_layout);
			mholderView.item_title=(TextView)convertView.findViewById(R.id.title_textView);
			mholderView.public_time=(TextView)convertView.findViewById(R.id.news_time);
			mholderView.item_source=(TextView)convertView.findViewById(R.id.new_local);
			mholderView.right_image=(ImageView)convertView.findViewById(R.id.right_image);
			mholderView.delete_btn=(LinearLayout)convertView.findViewById(R.id.list_item_delete);
			mholderView.hot_image=(ImageView)convertView.findViewById(R.id.hot_image);
			mholderView.load_image=(ImageView)convertView.findViewById(R.id.time_load_image);
			convertView.setTag(mholderView);
		}else{
			mholderView=(ViewHolder)convertView.getTag();
		}
		
		// With an empty list the row keeps its recycled contents, and only the delete listener is
		// rebound.
		if (newslist.size() > 0) {

			NewsEntity news = getItem(position);
			mholderView.item_title.setText(news.getNewsTitle());
			mholderView.item_source.setText(news.getNewsSource());
			mholderView.public_time.setText(getMakeTime(news.getNewsTime()));
			// The title's selected state carries the read flag.
			mholderView.item_title.setSelected(isRead(news.getNewsId()));
			// The spinner is hidden on every bind so a recycled row doesn't keep the previous
			// row's spinner. onLoadingStarted shows it again for a new load.
			mholderView.load_image.setVisibility(View.GONE);
			if (isEdit) {
				mholderView.delete_btn.setVisibility(View.VISIBLE);
			} else {
				mholderView.delete_btn.setVisibility(View.GONE);
			}
			// 新闻的标记
			if (!news.getNewsSign().equals("")) {
				mholderView.hot_image.setVisibility(View.VISIBLE);
				mholderView.hot_image.setImageResource(getAltMarkResID(news
						.getNewsSign()));
			} else {
				mholderView.hot_image.setVisibility(View.GONE);
			}

			if (!news.getPicOne().equals("")) {
				try {
						// A final copy is needed so the anonymous listener can capture the holder.
						final ViewHolder holder=mholderView;
						// 有图片时加高条目并显示右边图片
						mholderView.item_linear_layout.getLayoutParams().height = DataTool
								.dip2px(activity, 89);
						LayoutParams params = (LayoutParams) mholderView.list_item_title_layout
								.getLayoutParams();
						params.topMargin = DataTool.dip2px(activity, 17.5f);
						mholderView.right_image.setVisibility(View.VISIBLE);
						imageLoader.displayImage(news.getPicOne(),
								mholderView.right_image, options,
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(
											String imageUri, View view) {
										holder.load_image
												.setVisibility(View.VISIBLE);

									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										holder.load_image
												.setVisibility(View.GONE);

									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {
									}

								});
						mholderView.item_title.setMaxLines(2);
				} catch (Exception e) {
					e.printStackTrace();
					}
			}else{
				LayoutParams params = (LayoutParams) mholderView.list_item_title_layout
						.getLayoutParams();
				params.topMargin = DataTool.dip2px(activity, 12f);
				mholderView.item_linear_layout.getLayoutParams().height=DataTool.dip2px(activity, 60f);
				mholderView.right_image.setVisibility(View.GONE);
				mholderView.item_title.setMaxLines(1);
			}
		}
		// The listener is rebound on each bind so it captures this row's current position, not the
		// one the recycled view first held.
		mholderView.delete_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteLinsten != null) {
					deleteLinsten.delete(position);
				}
			}
		});
		return convertView;
	}

	public void addItem(ArrayList<NewsEntity> list) {
		// Appends in order to the current list, which must be non-null.
		for (int i = 0; i < list.size(); i++) {
			newslist.add(list.get(i));
		}
		notifyDataSetChanged();
	}

	public void setIsEdit(boolean flag) {
		isEdit = flag;
		notifyDataSetChanged();
	}

	public void setDeleteLinsten(DeleteLinsten linsten) {
		deleteLinsten = linsten;
	}

	public void deleteItem(int position) {
		newslist.remove(position);
		notifyDataSetChanged();
	}
	/**
	 * Only "hot" gets the hot icon; any other non-empty sign gets jian_image.
	 */
	public int getAltMarkResID(String sign) {
		int resID;
		if (sign.equals("hot")) {
			resID = R.drawable.hot_image;
		} else {
			resID = R.drawable.jian_image;
		}
		return resID;
	}
	// 设置当前这页新闻是否是属于收藏的
	public void setIsCollectPage(boolean flag) {
		isCollectPage = flag;
	}

	// 判断该新闻是否已经读过
	public boolean isRead(int Id) {
		// On the collection page nothing is shown as read, and the presenter is not queried.
		if (isCollectPage) {
			return false;
		}
		return newsListPresenter.isRead(Id);
	}
	
	public void setNewslist(ArrayList<NewsEntity> mlist){
		 this.newslist = mlist;
		notifyDataSetChanged();	
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm" and returns relative text for the same day or "MM-dd HH:mm" for an
	 * earlier day this year. A parse failure, or a different year, returns the input unchanged.
	 * Example: now 15:10, news 13:50 gives thisHour-hour = 2, the two-hours-ago string. News 15:05
	 * at 15:40 gives 35 minutes ago, and the same minute gives "just".
	 */
	public String getMakeTime(String dateText) {
		String time = dateText;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
			long newsTime = sdf.parse(dateText).getTime();
			// Now is formatted and reparsed with the same pattern, so both sides are compared at
			// minute precision.
			String thisTime = sdf.format(System.currentTimeMillis());
			int year = Integer.valueOf(dateText.substring(0, 4));
			int day = sdf.parse(dateText).getDate();
			int hour = sdf.parse(dateText).getHours();
			int minute = sdf.parse(dateText).getMinutes();
			int Month = sdf.parse(dateText).getMonth();
			int thisYear = Integer.valueOf(thisTime.substring(0, 4));
			int thisDay = sdf.parse(thisTime).getDate();
			int thisHour = sdf.parse(thisTime).getHours();
			int thisMinute = sdf.parse(thisTime).getMinutes();
			int thisMonth = sdf.parse(thisTime).getMonth();
			if ((thisYear - year) < 1) {
				// 本年
				if ((thisMonth - Month) < 1 && (thisDay - day) < 1) {
					// 本日
					if ((thisHour - hour) >= 1) {
						// 本日 本小时前
						time = String.format(
								activity.getString(R.string.hours_ago),
								(thisHour - hour));
					} else if ((thisHour - hour) < 1) {
						if ((thisMinute - minute) < 1) {
							// 本日 本小时本分钟前
							time = activity.getString(R.string.just);
						} else {
							// 本日 本小时分钟前
							time = String.format(
									activity.getString(R.string.minutes_ago),
									(thisMinute - minute));
						}
					}
				} else {
					// 本日之前
					time = sdf2.format(newsTime);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder{
		TextView item_title;
		TextView public_time;//发布时间
		TextView item_source;//新闻来源
		ImageView  right_image;//新闻右边图片
		ImageView hot_image;// 新闻左上角标记
		ImageView load_image;
		RelativeLayout  item_layout;
		LinearLayout list_item_title_layout;
		LinearLayout   item_linear_layout;
		LinearLayout  delete_btn;
		
	}
	/**
	 * Receives the position of a row whose delete button was tapped.
	 */
	public interface DeleteLinsten {
		void delete(int position);
	}

}
