/*
 * Fragment base for a tab bar of exactly two RadioButtons, tab0 and tab1, over a ViewPager. The
 * pager adapter uses the child fragment manager, so the pages belong to this fragment. Checking a
 * button moves the pager and swaps the tab-bar background between left and right drawables, and
 * swiping the pager checks the matching button. On both paths currentIndex is set first, so
 * neither side triggers the other again.
 */
package com.torneza.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torneza.bo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: BaseRadioTwoTabsPagerFragment
 * @Description: 通过RadioGroup实现导航的Fragment基类
 */
public abstract class BaseRadioTwoTabsPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener {
	
	protected RadioGroup mTabBar;
	private ViewPager mPager;
	protected TabsAdapter mAdapter;
	protected int currentIndex;
	private int[] mTabIds;
	protected RadioButton[] mTabButtons;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_radiogroup_pager, container, false);
		initTabViews(view);
		return view;
	}
	
	private void initTabViews(View view){
		mTabBar = (RadioGroup) view.findViewById(R.id.tabs);
		mPager = (ViewPager) view.findViewById(R.id.pager);
		this.mAdapter = new TabsAdapter(this);
		mPager.setAdapter(mAdapter);
		mPager.addOnPageChangeListener(this);
		mTabBar.setOnCheckedChangeListener(this);
		
		// The binarySearch in onCheckedChanged needs these ids in ascending order, so R.id.tab0
		// must be smaller than R.id.tab1.
		mTabIds = new int[]{R.id.tab0,R.id.tab1};
		mTabButtons=new RadioButton[]{(RadioButton) view.findViewById(R.id.tab0),
				(RadioButton) view.findViewById(R.id.tab1)};

		addTabs();
		
		// This check runs onCheckedChanged with index 0; the pager stays put because currentIndex
		// is already 0, but the left background is still applied.
		mTabBar.check(mTabIds[0]);
	}
	
	/**
	 * Expects at least two titles; the first goes to tab0 and the second to tab1.
	 */
	protected void setTabTitle(String[] title){
		mTabButtons[0].setText(title[0]);
		mTabButtons[1].setText(title[1]);
	}
	
	protected abstract void addTabs();

	public static class TabsAdapter extends FragmentStatePagerAdapter {
		private Context context;
		private final List<TabInfo> mTabs = new ArrayList<>();

		public TabsAdapter(BaseFragment fragment) {
			super(fragment.getChildFragmentManager());
			// Pages are instantiated with the host activity as context, so the fragment must be
			// attached when the adapter is built.
			this.context = fragment.getActivity();
		}

		public void addTab(Class<?> clss, Bundle args) {
			TabInfo info = new TabInfo(clss, args);
			mTabs.add(info);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			TabInfo info = mTabs.get(position);
			return Fragment.instantiate(context, info.clss.getName(), info.args);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		public static class TabInfo {
			public final Class<?> clss;
			public final Bundle args;

			public TabInfo(Class<?> _clss, Bundle _args) {
				clss = _clss;
				args = _args;
			}
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		if(currentIndex!=position){
			currentIndex=position;
			mTabBar.check(mTabIds[position]);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = Arrays.binarySearch(mTabIds, checkedId);
		if (index != -1) {
			if (currentIndex != index) {
	            currentIndex=index;
				mPager.setCurrentItem(index);
			}
			// The background is set on every check, including checks that come from a swipe
			// through onPageSelected, so it follows the page shown.
			switch (checkedId) {
			case R.id.tab0:
				mTabBar.setBackgroundResource(R.drawable.bg_nav_tab_left);
				break;
			case R.id.tab1:
				mTabBar.setBackgroundResource(R.drawable.bg_nav_tab_right);
				break;
			}
		}
	}

}
