/*
 * Binds a list of NewsEntity search results to list rows and highlights, in red, the first
 * case-insensitive literal match of the search keyword in each title. getView reuses rows through
 * a ViewHolder kept as the view tag. It marks a title as selected when the listener passed to
 * setItemSubLinenter reports that news id as read. It then switches the row between a tall layout
 * with a thumbnail from the shared ImageLoader and a short text-only layout. That listener must be
 * set before rows are bound, because getView calls isRead on every bind. getMakeTime turns each
 * timestamp into a relative label, and addItem appends further results.
 */
package com.ixtanix.tribe.view.controlsView.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.tool.DataTool;
import com.ixtanix.tribe.tool.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchListAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * The constructor replaces this empty list with the caller's list reference, so addItem
	 * appends to the caller's own list.
	 */
	private ArrayList<NewsEntity> list = new ArrayList<>();
	private LayoutInflater inflater;
	private ItemSubLinenter itemSubLinenter;
	/**
	 * The same display options are used for every thumbnail request this adapter makes.
	 */
	DisplayImageOptions options;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The keyword is compiled into a new pattern on every getView call.
	 */
	private String searchString;

	/**
	 * 适配器构造
	 * 
	 * @param activity
	 *            （当前上下文Activity）
	 * @param list
	 *            （列表数据集合）
	 * @param searchString
	 *            （搜索关键字）
	 */
	public SearchListAdapter(Activity activity, ArrayList<NewsEntity> list,
			String searchString) {
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(activity);
		options = Options.getListOptions();
		this.searchString = searchString;
	}

	/** 获得适配器的大小 */
	@Override
	public int getCount() {
		// A null list reports zero rows.
		return list != null ? list.size() : 0;
	}

	/** 通过下标获得指定内容 */
	@Override
	public NewsEntity getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/** 适配器核心绑定 */
	@Override
	public View getView(int position, View view, ViewGroup parnet) {
		final ViewHolder mholderView;
		if (view == null) {
			// The row is inflated with no parent, and the holder is built once per new row.
			view = inflater.inflate(R.layout.list_item, null);
			mholderView = new ViewHolder();
			mholderView.item_layout = (RelativeLayout) view
					.findViewById(R.id.item_layout);
			mholderView.item_linear_layout = (LinearLayout) view
					.findViewById(R.id.list_item_LinearLayout);
			mholderView.list_item_title_layout = (LinearLayout) view
					.findViewById(R.id.list_item_title_layout);
			mholderView.item_title = (TextView) view
					.findViewById(R.id.title_textView);
			mholderView.public_time = (TextView) view.findViewById(R.id.news_time);
			mholderView.item_source = (TextView) view.findViewById(R.id.new_local);
			mholderView.right_image = (ImageView) view
					.findViewById(R.id.right_image);
			mholderView.delete_btn = (LinearLayout) view
					.findViewById(R.id.list_item_delete);
			mholderView.hot_image = (ImageView) view.findViewById(R.id.hot_image);
			mholderView.load_image = (ImageView) view
					.findViewById(R.id.time_load_image);
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			view.setTag(mholderView);
		} else {
			mholderView = (ViewHolder) view.getTag();
		}
		// With an empty list, the row is returned unbound.
		if (list.size() > 0) {
			NewsEntity news = getItem(position);
			String str = news.getNewsTitle();
			// 创建一个 Pattern 对象，关键字按字面匹配
			Pattern pattern = Pattern.compile(Pattern.quote(searchString),
					Pattern.CASE_INSENSITIVE);

			// 现在创建 matcher 对象
			Matcher matcher = pattern.matcher(str);
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			// The selected state is refreshed on every bind, so a recycled row never keeps the
			// read state of its previous item.
			mholderView.item_title.setSelected(itemSubLinenter.isRead(news
					.getNewsId()));

			// Only the first match is coloured. For keyword "an" in "Banana", the span covers
			// characters 1 to 3, and the later "an" stays plain. With EXCLUSIVE_INCLUSIVE, text
			// inserted at the span's end would also be red.
			if (matcher.find()) {
				style.setSpan(new ForegroundColorSpan(Color.RED),
						matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				mholderView.item_title.setText(style);
			} else {
				// Plain text is set so that a recycled row drops any span left from an earlier
				// title.
				mholderView.item_title.setText(str);
			}

			mholderView.item_source.setText(news.getNewsSource());

			mholderView.public_time.setText(getMakeTime(news.getNewsTime()));
			// The delete button and load indicator are hidden on every bind because recycled rows
			// may still show them.
			mholderView.delete_btn.setVisibility(View.GONE);
			mholderView.load_image.setVisibility(View.GONE);
			// 添加热点和荐小图标
			if (!news.getNewsSign().equals("")) {
				mholderView.hot_image.setVisibility(View.VISIBLE);
				mholderView.hot_image.setImageResource(getAltMarkResID(news
						.getNewsSign()));
			} else {
				mholderView.hot_image.setVisibility(View.GONE);
			}

			// Rows with an image get an 89dp height, a 17.5dp title top margin and two title
			// lines. The else branch sets a 60dp height, a 12dp margin and one line. Both branches
			// set all three values, so a recycled row never keeps the other layout.
			if (!news.getPicOne().equals("")) {
				try {
					mholderView.item_linear_layout.getLayoutParams().height = DataTool
							.dip2px(activity, 89);
					LinearLayout.LayoutParams myRLParams = (LinearLayout.LayoutParams) mholderView.list_item_title_layout
							.getLayoutParams();
					myRLParams.topMargin = DataTool.dip2px(activity,
							17.5f);
					mholderView.right_image.setVisibility(View.VISIBLE);

					// A final copy of the holder is captured by the listener callbacks below.
					final ViewHolder holder = mholderView;
					imageLoader
							.displayImage(news.getPicOne(),
									mholderView.right_image, options,
									new ImageLoadingListener() {

										// The indicator shows when loading starts and hides only
										// on completion, so after a failure or cancel it stays
										// visible.
										@Override
										public void onLoadingStarted(
												String imageUri, View view) {
											// 加载前
											holder.load_image
													.setVisibility(View.VISIBLE);
										}

										@Override
										public void onLoadingFailed(
												String imageUri, View view,
												FailReason failReason) {
											// 加载失败
										}

										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) {
											// 加载成功
											holder.load_image
													.setVisibility(View.GONE);
										}

										@Override
										public void onLoadingCancelled(
												String imageUri, View view) {
											// 加载取消
										}
									});
					mholderView.item_title.setMaxLines(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				LinearLayout.LayoutParams myRLParams = (LinearLayout.LayoutParams) mholderView.list_item_title_layout
						.getLayoutParams();
				myRLParams.topMargin = DataTool.dip2px(activity, 12);
				mholderView.item_linear_layout.getLayoutParams().height = DataTool
						.dip2px(activity, 60);
				mholderView.right_image.setVisibility(View.GONE);
				mholderView.item_title.setMaxLines(1);
			}
		}

		return view;
	}

	/**
	 * 通过字符串信息，获得图像资源
	 * 
	 * @param sign
	 *            （label信息）
	 * @return （图像资源ID）
	 */
	public int getAltMarkResID(String sign) {
		int id;
		// Exactly "hot" selects hot_image, and every other value selects jian_image.
		if (sign.equals("hot")) {
			id = R.drawable.hot_image;
		} else {
			id = R.drawable.jian_image;
		}
		return id;
	}

	/** 追加数据 */
	public void addItem(ArrayList<NewsEntity> addList) {
		// Items are appended in order with no duplicate check, then the list is redrawn.
		for (int i = 0; i < addList.size(); i++) {
			list.add(addList.get(i));
		}
		notifyDataSetChanged();
	}

	/** 外部监听接口 */
	public interface ItemSubLinenter {
		/**
		 * Returns whether the given news id counts as read, which drives the title's selected
		 * state.
		 */
		public boolean isRead(int newsId);
	}

	/** 设置外部监听 */
	public void setItemSubLinenter(ItemSubLinenter itemSubLinenter) {
		this.itemSubLinenter = itemSubLinenter;
	}

	/*** 转换时间变量 */
	public String getMakeTime(String Timey) {
		// The input string is returned unchanged when parsing fails or the item's year is earlier
		// than the current year.
		String time = Timey;

		// The current time is formatted with this same minute-precision pattern and reparsed, so
		// both sides are compared field by field in the local time zone.
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			long ln = sdf2.parse(Timey).getTime();
			String Time = sdf2.format(System.currentTimeMillis());

			// The year is read from the first four characters rather than from the parsed date.
			int y = Integer.valueOf(Timey.substring(0, 4));
			int d = sdf2.parse(Timey).getDate();
			int h = sdf2.parse(Timey).getHours();
			int m = sdf2.parse(Timey).getMinutes();
			int mouth = sdf2.parse(Timey).getMonth();

			int sy = Integer.valueOf(Time.substring(0, 4));
			int sd = sdf2.parse(Time).getDate();
			int sh = sdf2.parse(Time).getHours();
			int sm = sdf2.parse(Time).getMinutes();
			int sm2 = sdf2.parse(Time).getMonth();

			// The checks compare field differences only. Take an item at 10:05 on the current day.
			// At 12:30, sh-h is 2, giving hours_ago with 2. An item at 12:10 at 12:30 gives 0
			// hours and minutes_ago with 20. An item at 12:30 gives just. An item from an earlier
			// month of the same year is formatted as MM-dd HH:mm.
			if (sy - y < 1) {
				if (sm2 - mouth < 1 && sd - d < 1) {
					if (sh - h >= 1) {
						time = String.format(
								activity.getString(R.string.hours_ago), sh - h);
					} else if (sh - h < 1) {
						if (sm - m < 1) {
							time = activity.getString(R.string.just);
						} else {
							time = String.format(
									activity.getString(R.string.minutes_ago),
									sm - m);
						}
					}
				} else {
					time = sdf.format(ln);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Caches the child views of one row so rebinding does not search the layout again.
	 */
	static class ViewHolder {
		RelativeLayout item_layout;
		TextView item_title, public_time, item_source;
		LinearLayout delete_btn, item_linear_layout, list_item_title_layout;
		ImageView hot_image, right_image, load_image;
	}
}
