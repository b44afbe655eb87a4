/*
 * Pages through a list of image fragments. setFragment swaps in a new list. It first removes the
 * old fragments from the FragmentManager in a transaction that is applied at once. getItemPosition
 * then tells the pager every page is gone, so all pages are rebuilt from the new list.
 */
package com.ixtanix.tribe.view.controlsView.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.ixtanix.tribe.view.fragment.ImageItemFragment;

import java.util.ArrayList;

public class ImageShowAdapter extends FragmentPagerAdapter {
	private  ArrayList<ImageItemFragment> fragmentslist;
	private FragmentManager fm;

	/**
	 * This constructor sets neither fm nor the list. getCount and a setFragment call with a
	 * non-empty list then need the other constructor.
	 */
	public ImageShowAdapter(FragmentManager fm) {
		super(fm);
	}

	public ImageShowAdapter(FragmentManager fm,
			ArrayList<ImageItemFragment> fragments) {
		super(fm);
		this.fm = fm;
		fragmentslist = fragments;
	}

	@Override
	public ImageItemFragment getItem(int position) {
		return fragmentslist.get(position);
	}

	@Override
	public int getCount() {
		return fragmentslist.size();
	}

	/**
	 * POSITION_NONE makes the pager re-instantiate its pages after setFragment removed the old
	 * fragments.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	public void setFragment(ArrayList<ImageItemFragment> fragments) {
		// Old fragments are removed only when the incoming list is non-empty. An empty list just
		// replaces the reference.
		if (fragments.size() != 0) {
			FragmentTransaction ft = fm.beginTransaction();
			for (Fragment f : fragmentslist) {
				ft.remove(f);
			}
			ft.commit();
			// executePendingTransactions applies the removals right away, before
			// notifyDataSetChanged makes the pager instantiate pages again.
			fm.executePendingTransactions();
		}
		fragmentslist = fragments;
		notifyDataSetChanged();
	}
}
