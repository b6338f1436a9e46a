/*
 * Activity base that pairs a RadioGroup tab bar with a ViewPager, where each RadioButton child
 * maps by position to one pager page and one tab-bar background. onCreate collects the buttons and
 * their ids, lets the subclass register pages through addTab, then checks the first button.
 * Checking a button moves the pager, and swiping the pager checks the matching button. On both
 * paths currentIndex is updated before the other side changes, so the two listeners do not drive
 * each other again.
 */
package com.torneza.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torneza.bo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: BaseRadioTabsPagerActivity
 * @Description: 通过RadioGroup实现导航的Activity基类
 */
public abstract class BaseRadioTabsPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener {
	
	protected RadioGroup mTabBar;
	private ViewPager mPager;
	protected TabsAdapter mAdapter;
	protected int currentIndex;
	private int[] mTabIds;
	protected RadioButton[] mTabButtons;
	/**
	 * Background drawables in addTab call order; entry i must belong to button i for
	 * onCheckedChanged to pick the right one.
	 */
	private List<Integer> mTabBackgrounds;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		mTabBar = (RadioGroup) findViewByIdExt(R.id.tabs);
		mPager = (ViewPager) findViewByIdExt(R.id.pager);
		this.mAdapter = new TabsAdapter(this);
		mPager.setAdapter(mAdapter);
		mPager.addOnPageChangeListener(this);
		mTabBar.setOnCheckedChangeListener(this);
		
		mTabIds = new int[mTabBar.getChildCount()];
		mTabButtons=new RadioButton[mTabBar.getChildCount()];
		mTabBackgrounds = new ArrayList<Integer>();
		for (int i = 0; i < mTabBar.getChildCount(); i++) {
			RadioButton tabView = (RadioButton) mTabBar.getChildAt(i);
			mTabButtons[i]=tabView;
			mTabIds[i] = tabView.getId();
		}

		addTabs();
		
		// currentIndex starts at 0, so this first check finds the index unchanged and neither
		// moves the pager nor sets a background.
		mTabBar.check(mTabIds[0]);
	}
	
	protected void setContentView(){
		setContentView(R.layout.fragment_radiogroup_pager);
	}

	/**
	 * Pages and backgrounds are appended in call order while the button is picked by tabIndex, so
	 * calls must come with tabIndex 0, 1, 2 and so on to keep all three aligned.
	 */
	protected void addTab(int tabIndex, @StringRes int tabTextResID, Class<?> cls, Bundle bundle, @DrawableRes int resID) {
		mTabButtons[tabIndex].setText(tabTextResID);
		mTabBackgrounds.add(resID);
		mAdapter.addTab(cls, bundle);
	}
	
	protected abstract void addTabs();

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// binarySearch needs mTabIds in ascending order, so the child button ids must increase
		// in layout order.
		int index = Arrays.binarySearch(mTabIds, checkedId);
		if (index != -1 && currentIndex != index) {
			currentIndex=index;
			mPager.setCurrentItem(index);
			mTabBar.setBackgroundResource(mTabBackgrounds.get(index));
		}
	}

	public static class TabsAdapter extends FragmentStatePagerAdapter {
		private Context context;
		private final List<TabInfo> mTabs = new ArrayList<>();

		public TabsAdapter(BaseActivity activity) {
			super(activity.getSupportFragmentManager());
			this.context = activity;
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
			// A new fragment is created by class name with the stored arguments each time the
			// adapter asks for a page.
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
}
