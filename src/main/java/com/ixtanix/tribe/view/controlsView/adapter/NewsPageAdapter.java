/*
 * Pages news fragments while keeping one "true"/"false" flag per position in listChange.
 * setFragment swaps in a new list and flags every position "true". Any later instantiateItem call
 * on a flagged position that gets back an initialised fragment from the FragmentManager swaps it
 * for the current list's fragment under the same tag, then clears the flag. getItemPosition
 * returning POSITION_NONE makes each notifyDataSetChanged re-instantiate every page.
 */
package com.ixtanix.tribe.view.controlsView.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ixtanix.tribe.view.fragment.Newsfragment;

import java.util.ArrayList;

public class NewsPageAdapter extends FragmentPagerAdapter {
	private ArrayList<Newsfragment> fragmentslist;
	private ArrayList<String> listChange;

	private FragmentManager fm;
	private int removeIndex = -1;

	public NewsPageAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
		listChange = new ArrayList<String>();
	}

	public NewsPageAdapter(FragmentManager fm, ArrayList<Newsfragment> fragments) {
		super(fm);
		this.fm = fm;
		fragmentslist = fragments;
		listChange = new ArrayList<String>();
	}

	@Override
	public Newsfragment getItem(int position) {

		return fragmentslist.get(position);
	}

	@Override
	public int getCount() {
		return fragmentslist.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void setFragment(ArrayList<Newsfragment> fragments, ViewPager mVp) {
		this.fragmentslist = fragments;
		// An empty list keeps the old flags.
		if (fragmentslist.size() != 0) {
			ArrayList<String> listTemp = new ArrayList<String>();

			for (Newsfragment newsfragment : fragmentslist) {
				listTemp.add("true");
			}
			listChange = listTemp;
		}
		notifyDataSetChanged();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		Newsfragment newsfragment = (Newsfragment) super.instantiateItem(
				container, position);
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment from super is kept when the flag is missing or not "true", or the fragment
		// reports it is not initialised yet. Any existing flag is then set to "false".
		if (listChange.isEmpty() || listChange.get(position) == null
				|| !listChange.get(position).equals("true")
				|| !newsfragment.IsInit) {
			if (!listChange.isEmpty() && listChange.get(position) != null) {
				listChange.set(position, "false");
			}
		} else {
			// 列表已更换时用新的fragment替换旧的
			String tag = newsfragment.getTag();
			ft.remove(newsfragment);
			newsfragment = getItem(position);
			ft.add(container.getId(), newsfragment, tag);
			ft.commitAllowingStateLoss();
			// Applies the swap at once, so the fragment returned below is already added to the
			// container.
			fm.executePendingTransactions();
			listChange.set(position, "false");
		}
		ft.attach(newsfragment);
		return newsfragment;
	}

	public void addFrament(Newsfragment fragment) {
		fragmentslist.add(fragment);
		// A rebuilt pager flags every page; the new one is flagged too, so it replaces whatever
		// page was kept at its position before.
		if (!listChange.isEmpty()) {
			// While flags are empty, new fragments get none, so the fragment from super is kept
			// for them.
			listChange.add("true");
		}
		notifyDataSetChanged();
	}

	/**
	 * Only records the index and refreshes pages; the fragment list and flags are unchanged.
	 */
	public void remove(int positon, FragmentManager fm) {
		removeIndex = positon;
		notifyDataSetChanged();
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

}
