/*
 * Pager adapter that builds a new ImageView for each page from a drawable resource id and removes
 * it when the pager destroys that page. The view itself serves as the page key.
 */
package com.ixtanix.tribe.view.controlsView.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One full-screen image per guide page; a tap on the last page runs overClickListener.
 */
public class HuaweiPagerViewAdapter extends PagerAdapter {
	private ArrayList<Integer> images;
	private Context context;
	/**
	 * Must be set before the last page is built; a later value does not reach a last page that
	 * already exists.
	 */
	public View.OnClickListener overClickListener;

	public HuaweiPagerViewAdapter(ArrayList<Integer> images, Context context) {
		this.images = images;
		this.context = context;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		// FIT_XY stretches each image to the page and ignores its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(images.get(position));
		if (position == images.size() - 1) {
			image.setOnClickListener(overClickListener);
		}
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
